/*
 * Holds an order number, status, info and msg. toString prints only the order number.
 */
package com.wellebex.bean;

public class GenerateOrder {

    public String orderNo;
    public int status;
    public String info;
    public int msg;

    @Override
    public String toString() {
        return "Order:" + orderNo;
    }

}
