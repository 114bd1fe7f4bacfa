/*
 * Event that carries one customer name in a public field, also reachable through a getter and
 * setter.
 */
package com.wellebex.event;

/**
 * 补录客户姓名
 */
public class SupplyCustomerEvent {

    public String customerName;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
