/*
 * Adds one block of figures to BaseBean: a fee date as a long, a balance, a message count, and
 * per-service int values with remaining counts. shareDeliveryService is the only boolean among
 * them.
 */
package com.wellebex.bean;


public class ExpressPageDataBean extends BaseBean {



    public Data data;

    public class Data {
        public long payPlatformFeeDate;
        public int waitingTakePersonNumber;
        public double usableBalance;
        public int sendNumberRemaining;
        public int msgNum;
        public int sendService;
        public int d2dService;
        public int d2dNumberRemaining;
        public boolean shareDeliveryService;
        public int shareDeliveryNumberRemaining;
    }
}
