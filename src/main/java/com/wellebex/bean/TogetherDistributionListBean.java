/*
 * Holds a page of express rows under data. Each Rows entry has an id and status code, the express
 * number, spec name, shelf position code, partner short name, an expressStatus string, the
 * receiver mobile and a modifyMobile flag. toPage is a single int.
 */
package com.wellebex.bean;

import java.util.List;

public class TogetherDistributionListBean extends BaseBean {

    /**
     * data : {"rows":[{"id":18,"status":0,"modifyMobile":false,"expressNo":"73717742703600","expressSpecName":"1线2层","positionCode":"1","partnerSimpleName":"中通","expressStatus":"pending_delivery"},{"id":20,"status":0,"modifyMobile":false,"expressNo":"73717756231600","expressSpecName":"1线2层","positionCode":"1","partnerSimpleName":"申通1","expressStatus":"pending_delivery"},{"id":17,"status":0,"modifyMobile":false,"expressNo":"73717735139600","expressSpecName":"1线2层","positionCode":"1","partnerSimpleName":"中通","expressStatus":"pending_delivery"},{"id":14,"status":0,"modifyMobile":false,"expressNo":"73717671354600","expressSpecName":"1线2层","positionCode":"1","partnerSimpleName":"韵达","expressStatus":"pending_delivery"},{"id":13,"status":0,"modifyMobile":false,"expressNo":"73717663035600","expressSpecName":"1线2层","positionCode":"2","partnerSimpleName":"中通","expressStatus":"pending_delivery"}],"toPage":[2,3,4,5,6]}
     */

    public Data data;

    public class Data {
        public List<Rows> rows;
        public int toPage;

        public class Rows {
            /**
             * id : 18
             * status : 0
             * modifyMobile : false
             * expressNo : 73717742703600
             * expressSpecName : 1线2层
             * positionCode : 1
             * partnerSimpleName : 中通
             * expressStatus : pending_delivery
             */

            public int id;
            public int status;
            /**
             * modifyMobile is false for every row in the sample; it is a plain boolean, so it also
             * defaults to false when missing.
             */
            public boolean modifyMobile;
            /**
             * expressNo is a String, so a long number such as 73717742703600 keeps every digit,
             * along with any leading zeros.
             */
            public String expressNo;
            public String expressSpecName;
            /**
             * positionCode is a String ("1" and "2" in the sample), so codes with letters fit as
             * well.
             */
            public String positionCode;
            public String partnerSimpleName;
            /**
             * expressStatus is held as raw text such as pending_delivery rather than as an enum,
             * so new values from the server still parse.
             */
            public String expressStatus;
            public String receiverMobile;

        }
    }
}
