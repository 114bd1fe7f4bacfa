/*
 * A BaseBean response whose data holds the WeChat Pay app request fields: appid, partnerid,
 * prepayid, noncestr, timestamp and sign. It also holds a trade number, the payment-party flag and
 * the mini program path and user name.
 */
package com.wellebex.bean;

public class NewWeixinPayBean extends BaseBean {

    public Data data;

    public class Data {

        public String appid;
        public String partnerid;
        public long timestamp;
        public String prepayid;
        public String noncestr;
        public String sign;
        public String tradeSn;
        public String unionPartnerPay;
        public String miniAppCallPath;
        public String miniAppUserName;
    }
}
