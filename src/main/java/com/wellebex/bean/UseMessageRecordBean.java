/*
 * Holds message records, each tying an express number to a partner id, a shelf position code, a
 * receiver mobile, a receive time string, a courier number and msgOrWx.
 */
package com.wellebex.bean;

import java.util.List;

public class UseMessageRecordBean extends BaseBean {

    /**
     * rows : [{"expressNo":"73720257063161","partnerId":"d1fe42cb146f422eb2f060a97c202ec7","positionCode":"11","receiveDate":"2018-07-10 15:16:08","courierNo":"1001159","msgOrWx":"null"}]
     */

    public List<Rows> rows;

    public class Rows {
        /**
         * expressNo : 73720257063161
         * partnerId : d1fe42cb146f422eb2f060a97c202ec7
         * positionCode : 11
         * receiveDate : 2018-07-10 15:16:08
         * courierNo : 1001159
         * msgOrWx : null
         */

        public String expressNo;
        /**
         * partnerId is a 32-character text id in the sample, so it is a String rather than a
         * number.
         */
        public String partnerId;
        public String positionCode;
        public String receiverMobile;
        public String receiveDate;
        public String courierNo;
        /**
         * The sample carries msgOrWx as the quoted text "null", which is a real four-letter string
         * and not a JSON null, so both forms can appear.
         */
        public String msgOrWx;
    }
}
