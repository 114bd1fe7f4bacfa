/*
 * Holds a voucher pick response: orderVoucherId, voucherUserId, and the canReceive and canUse
 * codes. canUse is not in the sample, so it stays 0 unless it is sent.
 */
package com.wellebex.bean;

public class VoucherPickBean extends BaseBean {

    /**
     * data : {"canReceive":0,"orderVoucherId":84,"voucherUserId":131}
     * success : true
     */

    public boolean success;
    public DataBean data;

    public static class DataBean {
        /**
         * canReceive : 0
         * orderVoucherId : 84
         * voucherUserId : 131
         */

        public int canReceive;
        public int orderVoucherId;
        public int voucherUserId;
        public int canUse;
    }
}
