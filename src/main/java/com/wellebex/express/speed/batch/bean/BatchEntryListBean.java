/*
 * Models a list response in which status and info describe the outcome and data holds one DataBean
 * per express item, each with a nested LastExpressInfo.
 */
package com.wellebex.express.speed.batch.bean;

import java.util.List;

public class BatchEntryListBean {

    public List<DataBean> data;
    public int status;
    public String info;

    public static class DataBean {

        public String expressNo;
        public String expressSpec;
        public String serviceProcessStatus;
        public LastExpressInfo lastExpressInfo;
        public String vid;
        public String partnerSimpleName;
        public String positionCode;
        public String receiveDate;
        public String receiverName;
        public int taskId;
        public String receiverMobile;
        public int userId;

        /**
         * Declared as an inner class rather than a static one, so each instance needs an enclosing
         * DataBean.
         */
        public class LastExpressInfo {

            public String positionCode;
            public String partnerName;
            public String receiveDate;
            public String expressNo;
        }
    }
}
