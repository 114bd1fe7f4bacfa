/*
 * Holds a status, info and one row describing a single item. The row carries its number and state,
 * receiver, price and free flag, courier details, and timeout values.
 */
package com.wellebex.bean;

import java.io.Serializable;


public class ExpressByCode {


    public int status;
    public ExpressByCodeRow row;
    public String info;

    /**
     * The row class has no toString of its own, so it prints here in Object's default form of
     * class name and hash.
     */
    @Override
    public String toString() {
        return "ExpressByCode [status=" + status + ", row=" + row  + ", info=" + info + "]";
    }

    public class ExpressByCodeRow implements Serializable {
        public int id;
        public String expressNo;
        public String expressStatus;
        public String note;
        public String receiverMobile;
        public String receiverName;
        public boolean isFree;
        public double price;
        public String extNote;
        public String expressSpecName;
        public boolean modifyMobile;
        public String receiveDate;
        public String type;
        public boolean isMember;
        public String courierNo;
        public String partnerId;
        public boolean timeoutTook;
        public int timeOutTookHours;
        public int timeoutCouponNum;
        public String expireTips;
        public String courierTel;
        public String msgOrWx;
        public String positionCode;
        public int untookCountOfReceiver;
        public String courierName;
        public String tookTime;
        public int overtimeHours;
        public int overtimeMethod;
        /**
         * This value is held as an int, unlike price, which is a double.
         */
        public int timeOutTookPayMoney;
    }
}
