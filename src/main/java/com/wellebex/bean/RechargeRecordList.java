/*
 * Holds recharge records with status and info. toString prints the rows list, and each record
 * prints its id, date, express number and mobile, but not its price.
 */
package com.wellebex.bean;

import java.util.List;

public class RechargeRecordList {

    public int status;
    public String info;
    public List<RechargeRecord> rows;

    public class RechargeRecord{
        public int id;
        public String rechargeDate;
        public String expressNo;
        /**
         * price is kept as a String, not a number.
         */
        public String price;
        public String mobile;

        @Override
        public String toString(){
            return "RechargeRecord [id=" + id + ", rechargeDate=" + rechargeDate + ", expressNo=" + expressNo
                    + ", mobile=" + mobile + "]";
        }
    }

    @Override
    public String toString(){
        return "RechargeRecord [RechargeRecord="+rows +", status="+ status +"]";
    }

}
