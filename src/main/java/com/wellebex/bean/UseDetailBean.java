/*
 * Holds usage rows, each with its own id and a user id, express, total and reissue counts, a
 * remark, and two timestamps.
 */
package com.wellebex.bean;

import java.util.List;

public class UseDetailBean extends BaseBean {

    /**
     * rows : [{"id":48,"userId":36,"createTime":1530841800000,"statisticalTime":1530835200000,"expressNum":2,"totalNum":88,"reissueNum":100,"remark":null}]
     */

    public List<Rows> rows;

    public class Rows {
        /**
         * id : 48
         * userId : 36
         * createTime : 1530841800000
         * statisticalTime : 1530835200000
         * expressNum : 2
         * totalNum : 88
         * reissueNum : 100
         * remark : null
         */

        public int id;
        public int userId;
        /**
         * createTime and statisticalTime are epoch milliseconds, so they are longs; a value like
         * 1530835200000 is far beyond the int range.
         */
        public long createTime;
        public long statisticalTime;
        public int expressNum;
        public int totalNum;
        public int reissueNum;
        public String remark;

    }
}
