/*
 * An order detail list response whose toString methods build short text: the status plus each
 * detail's id, name, total price, quantity and checked flag.
 */
package com.wellebex.bean;

import java.util.List;

public class OrderDetailsList {

    public int status;
    public List<OrderDetails> orderDetail;

    @Override
    public String toString() {
        // orderDetail must be non-null, and List.toString calls each entry's toString. For
        // example, the result can be "Status:1, details:[ID:5, name:Tea, totalPrice:9.5,
        // goodsNum:2, check:false]".
        return "Status:" + status + ", details:" + orderDetail.toString();
    }

    public class OrderDetails {

        public int id;
        public String goodsName;
        public String goodsLabels;
        public double totalPrice;
        public int goodsNum;
        public boolean checked;
        public int itemsStatus;
        public double price;

        @Override
        public String toString() {
            return "ID:" + id + ", name:" + goodsName + ", totalPrice:" + totalPrice + ", goodsNum:" + goodsNum + ", check:" + checked;
        }
    }
}
