/*
 * A paged order list response with current page, status, total and total pages. Each order carries
 * price and quantity totals, a derate amount, the supplier, an order number, status codes, times
 * and a list of items with thumbnails and quantities.
 */
package com.wellebex.bean;

import java.io.Serializable;
import java.util.List;

public class OrderList implements Serializable {

    public List<Order> orderList;

    public int currentPage;

    public int status;

    public int total;
    public int totalPage;
    /**
     * 订单状态：0:全部  1:待付款   2:待取件   3:已完成
     */
    public static final int STATUS_ZORE = 0;
    /**
     * These constants, with STATUS_ZORE, cover only the codes 0 to 3 listed above; any other int
     * has no named constant here.
     */
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_THREE = 3;

    /**
     * A Serializable inner class of a Serializable outer class, so serializing an Order also
     * writes its enclosing OrderList.
     */
    public class Order implements Serializable {

        public double totalPrice;
        public int goodsNumTotal;
        public int stockNumTotal;
        public double derateAmount;//减免金额
        public long completeTime;
        public int supplierId;
        public String orderNo;
        public List<OrderItem> orderGoodsItems;
        public int orderStatus;
        public int payStatus;
        public long orderTime;
        public int id;

        public class OrderItem implements Serializable {
            public int stockNum;
            public int goodsNum;
            public String thumbnailUrl;
        }
    }
}
