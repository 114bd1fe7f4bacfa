package com.wellebex.bean;

public class PayPlatformIsShowBean extends BaseBean{

    /**{
       "data": {
       "alipay": "on",      // 支付宝是否显示 on/off
       "wechatpay": "on"    // 微信是否显示 on/off
       }
    }*/
    public DataBean data;

    public class DataBean{
        /**
         * Per the sample these hold the strings "on"/"off", so compare them as text, not as
         * booleans.
         */
        public String alipay;
        public String wechatpay;
    }
}
