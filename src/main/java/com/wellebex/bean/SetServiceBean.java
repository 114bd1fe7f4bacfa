/*
 * Holds service settings: a timeout pickup switch, a mobile number and a position.
 */
package com.wellebex.bean;

public class SetServiceBean extends BaseBean {

    public Data data;
    public class Data {
        // 超时取件服务开关（1开启，0关闭）
        public boolean openTimeoutTookPay;

        public String mobile;

        public int position;

    }
}
