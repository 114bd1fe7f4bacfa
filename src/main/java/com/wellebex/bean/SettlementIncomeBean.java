package com.wellebex.bean;

public class SettlementIncomeBean extends BaseBean{

    /**
     * data : {"basic":50000,"monthly":2752}
     * message : 请求成功
     * status : 200
     * success : true
     */


    public DataBean data;

    public static class DataBean {
        /**
         * basic : 50000
         * monthly : 2752
         */

        public double basic;
        /**
         * Double, although the sample values are whole numbers.
         */
        public double monthly;
    }
}
