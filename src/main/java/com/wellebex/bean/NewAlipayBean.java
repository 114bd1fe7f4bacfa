/*
 * A BaseBean response whose data carries the order strings, an out trade number and the
 * payment-party flag as a string.
 */
package com.wellebex.bean;

public class NewAlipayBean extends BaseBean {

    public Data data;

    public class Data {

        public String orderInfo;
        public String outTradeNo;
        public String orderString;
        public String unionPartnerPay;//0：自营支付 1：第三方支付（代收款
    }
}
