/*
 * Holds a supplier's two discount pairs under info with a status code. All four values are
 * doubles, and each defaults to 0.0 when the server sends none, as in the sample.
 */
package com.wellebex.bean;

public class SupplierInfoBean {
    /**
     * info : {"discountAmount":0,"discountAmount2":0,"discountCondition":0,"discountCondition2":0}
     * status : 0
     */

    public int status;
    public Info info;

    public class Info {
        /**
         * discountAmount : 0.0
         * discountAmount2 : 0.0
         * discountCondition : 0.0
         * discountCondition2 : 0.0
         */

        public double discountAmount;
        public double discountAmount2;
        public double discountCondition;
        public double discountCondition2;
    }
}
