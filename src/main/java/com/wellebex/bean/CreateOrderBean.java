/*
 * Adds an order result to BaseBean: supplier and order ids, an order number, an int msg, info text
 * and a cash-on-delivery flag.
 */
package com.wellebex.bean;

public class CreateOrderBean extends BaseBean {
    public Data data;

    public class Data {
        public int supplierId;
        public int orderId;
        public int msg;
        public String orderNo;
        public String info;
        public boolean cashOnDeliveryStatus;
    }
}
