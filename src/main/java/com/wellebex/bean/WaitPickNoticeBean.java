/*
 * Holds express items awaiting a pickup notice. Each DataBean has the express number, a spec code,
 * the partner short name, a shelf position code, a receive time string, the receiver mobile and a
 * numeric expressId. It also holds LastExpressInfo, a nested record with its own express number,
 * partner name, position code and receive date.
 */
package com.wellebex.bean;

import java.util.List;

public class WaitPickNoticeBean extends BaseBean {

    /**
     * data : [{"expressNo":"0030201","expressSpec":"TB001","lastExpressInfo":{"expressNo":"0030201","partnerName":"申通快递","positionCode":"O右讲手注仇","receiveDate":"2018-07-11 14:12:20"},"partnerSimpleName":"中通","positionCode":"A100A","receiveDate":"2018-07-12 15:22:48","expressId":54179},{"expressNo":"123","expressSpec":"TB001","lastExpressInfo":{"expressNo":"0030201","partnerName":"申通快递","positionCode":"O右讲手注仇","receiveDate":"2018-07-11 14:12:20"},"partnerSimpleName":"圆通","positionCode":"A249L","receiveDate":"2018-07-12 15:22:48","expressId":54180},{"expressNo":"77771","expressSpec":"TB001","lastExpressInfo":{"expressNo":"0030201","partnerName":"申通快递","positionCode":"O右讲手注仇","receiveDate":"2018-07-11 14:12:20"},"partnerSimpleName":"申通","positionCode":"A420R","receiveDate":"2018-07-12 15:22:48","expressId":54181},{"expressNo":"0030201","expressSpec":"TB001","lastExpressInfo":{"expressNo":"0030201","partnerName":"申通快递","positionCode":"O右讲手注仇","receiveDate":"2018-07-11 14:12:20"},"partnerSimpleName":"申通","positionCode":"z掩基谬","receiveDate":"2018-07-12 15:22:48","expressId":54182},{"expressNo":"77778","expressSpec":"TB001","lastExpressInfo":{"expressNo":"0030201","partnerName":"申通快递","positionCode":"O右讲手注仇","receiveDate":"2018-07-11 14:12:20"},"partnerSimpleName":"中通","positionCode":"娜x垢行","receiveDate":"2018-07-12 15:22:48","expressId":54183},{"expressNo":"111","expressSpec":"TB001","lastExpressInfo":{"expressNo":"0030201","partnerName":"申通快递","positionCode":"O右讲手注仇","receiveDate":"2018-07-11 14:12:20"},"partnerSimpleName":"韵达","positionCode":"至{取买","receiveDate":"2018-07-12 15:22:48","expressId":54184},{"expressNo":"777458","expressSpec":"TB001","lastExpressInfo":{"expressNo":"0030201","partnerName":"申通快递","positionCode":"O右讲手注仇","receiveDate":"2018-07-11 14:12:20"},"partnerSimpleName":"韵达","positionCode":"速几速控","receiveDate":"2018-07-12 15:22:48","expressId":54185},{"expressNo":"999","expressSpec":"TB001","lastExpressInfo":{"expressNo":"0030201","partnerName":"申通快递","positionCode":"O右讲手注仇","receiveDate":"2018-07-11 14:12:20"},"partnerSimpleName":"百世汇通","positionCode":"A染粘阶","receiveDate":"2018-07-12 15:22:48","expressId":54186},{"expressNo":"777","expressSpec":"TB001","lastExpressInfo":{"expressNo":"0030201","partnerName":"申通快递","positionCode":"O右讲手注仇","receiveDate":"2018-07-11 14:12:20"},"partnerSimpleName":"中通","positionCode":"完蝴儿按","receiveDate":"2018-07-12 15:22:48","expressId":54187}]
     */

    public List<DataBean> data;

    /**
     * Inner class; expressNo is a String, so leading zeros such as those in 0030201 are kept.
     */
    public class DataBean {
        /**
         * expressNo : 0030201
         * expressSpec : TB001
         * lastExpressInfo : {"expressNo":"0030201","partnerName":"申通快递","positionCode":"O右讲手注仇","receiveDate":"2018-07-11 14:12:20"}
         * partnerSimpleName : 中通
         * positionCode : A100A
         * receiveDate : 2018-07-12 15:22:48
         * expressId : 54179
         */

        public String expressNo;
        /**
         * expressSpec is a code string (TB001 in the sample), not a number.
         */
        public String expressSpec;
        public String partnerSimpleName;
        /**
         * positionCode is free text, and the sample mixes letters, digits and other characters in
         * it, so it cannot be treated as a number.
         */
        public String positionCode;
        /**
         * receiveDate stays a yyyy-MM-dd HH:mm:ss string; this class does no date parsing.
         */
        public String receiveDate;
        public String receiverMobile;
        /**
         * expressId is the numeric record id (54179 through 54187 in the sample). It is separate
         * from expressNo, which can repeat: 0030201 appears in two rows.
         */
        public int expressId;
        /**
         * In the sample, every row carries an identical LastExpressInfo, so it does not identify
         * its row. It stays null when the server omits it.
         */
        public LastExpressInfo lastExpressInfo;

        /**
         * Uses partnerName where the outer row uses partnerSimpleName, so the two levels name the
         * partner under different keys.
         */
        public class LastExpressInfo {
            /**
             * expressNo : 0030201
             * partnerName : 申通快递
             * positionCode : O右讲手注仇
             * receiveDate : 2018-07-11 14:12:20
             */

            public String expressNo;
            public String partnerName;
            public String positionCode;
            public String receiveDate;
        }
    }
}
