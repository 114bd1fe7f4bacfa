/*
 * Holds a status and a list of coupons. Each coupon has validity start and end timestamps, a
 * condition and an amount, a usage state, and owner and order ids.
 */
package com.wellebex.bean;

import java.io.Serializable;
import java.util.List;

public class CouponsInfo {

    public int status;
    public List<Coupon> data;

    /**
     * Coupon is a Serializable inner class, and creating one requires an enclosing CouponsInfo
     * instance.
     */
    public class Coupon implements Serializable {
        public int id;
        public int platformId;
        public String microGoodsName;
        public String imgUrl;
        public double voucherCondition;
        public String voucherName;
        public String microGoodsNumber;
        public long validDateStart;
        public int orderId;
        public long validDateEnd;
        public int isUsed;
        public String source;
        public String mobile;
        public int voucherType;
        public long useDate;
        public double voucherAmount;
        public int userId;
        /**
         * Holds an array of color strings rather than a single value.
         */
        public String[] fontColor;
        public boolean isCheck;
        public boolean isCanUse;
    }
}
