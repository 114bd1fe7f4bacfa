/*
 * Holds a status, info and a data block of counts: tasks, finished, unfinished, problems, unsaved
 * and times. The block also has a flag for whether a user name must be filled in, and details of
 * the last item. All three levels implement Serializable, and the nested classes are static, so
 * the whole tree serializes with no enclosing-instance reference.
 */
package com.wellebex.bean;

import java.io.Serializable;

public class ExpressCheckBean implements Serializable {
    public int status;
    public String info;


    public DataBean data;
    public static  class DataBean implements Serializable{

        public int taskNum;
        public String receiverName;
        public  int isNeedFillInUserName;
        public String expressVID;
        public int unFinishNumber;
        public int finishNumber;
        public int times;
        public int deviceUnSaveNum;
        public int problemNumber;
        public LastExpressInfo lastExpressInfo;

        public static class LastExpressInfo implements Serializable{
            public String expressNo;
            public String partnerName;
            public String positionCode;
            public String receiveDate;
        }
    }

}
