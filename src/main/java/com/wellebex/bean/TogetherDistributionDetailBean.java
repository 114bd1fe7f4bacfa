/*
 * Holds one transfer record under data: its id, the partner short name, the number of items moved,
 * and the sender and receiver nicknames. It also holds knightTel. creatTime keeps the payload's
 * spelling and is a formatted yyyy-MM-dd HH:mm:ss string, not epoch milliseconds.
 */
package com.wellebex.bean;

public class TogetherDistributionDetailBean extends BaseBean {

    /**
     * data : {"creatTime":"2018-12-18 20:38:53","id":10,"partnerSimpleName":"中通快递","status":0,"transferNum":1}
     */

    public Data data;

    public class Data {
        /**
         * creatTime : 2018-12-18 20:38:53
         * id : 10
         * partnerSimpleName : 中通快递
         * status : 0
         * transferNum : 1
         */

        public String creatTime;
        /**
         * fromUserNickname and toUserNickname are not in the sample, so each stays null when the
         * server omits it.
         */
        public String fromUserNickname;
        public int id;
        public String partnerSimpleName;
        public int status;//划转状态,0未完成,1已完成
        public String toUserNickname;
        public int transferNum;
        public String knightTel;

    }
}
