/*
 * Wraps one count, lastNumber (160 in the sample), under data in a static nested DataBean.
 */
package com.wellebex.bean;

public class SurplusPickBean extends BaseBean {

    /**
     * data : {"lastNumber":160}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * lastNumber : 160
         */

        public int lastNumber;
    }
}
