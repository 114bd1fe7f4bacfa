/*
 * Adds to BaseBean a list of rows. Each row is an in-or-out amount tied to one item, with its id,
 * number and expressNoAfter5, position code, receive and took timestamps, type, remark, partner,
 * receiver mobile and courier number.
 */
package com.wellebex.bean;

import java.io.Serializable;
import java.util.List;


public class ExpressIncomeRecordBean extends BaseBean {


    public List<Rows> rows;

    public class Rows implements Serializable{
        public boolean inorout;
        public double money;
        public String expressId;
        public String expressNo;
        public long receiveDate;
        public String expressNoAfter5;
        public String positionCode;
        public String typeName;
        public long tookTime;
        public String remark;
        public String partnerSimpleName;
        public int type;
        public String receiverMobile;
        public String courierNo;
    }
}
