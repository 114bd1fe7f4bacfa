/*
 * One service flow record; Gson fills its fields by matching JSON key names.
 */
package com.wellebex.bean;

/**
 * 服务流水
 */
public class WaterflowBean {
    public String serviceName;
    public String orderNo;
    public long createTime;
    public double totalPrice;
    public double commission;
}
