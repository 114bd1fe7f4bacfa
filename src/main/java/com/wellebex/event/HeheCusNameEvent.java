/*
 * Event that carries one customer name; the field is public, so the getter and setter are
 * optional.
 */
package com.wellebex.event;

/**
 * 新增客户姓名
 */
public class HeheCusNameEvent {

    public String customerName;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
