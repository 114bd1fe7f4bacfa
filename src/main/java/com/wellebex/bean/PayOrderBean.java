/*
 * Wraps a pay-order reply whose data carries only the string orderString.
 */
package com.wellebex.bean;

public class PayOrderBean extends BaseBean{

    public Data data;

    public class Data{
        public String orderString;
    }
}
