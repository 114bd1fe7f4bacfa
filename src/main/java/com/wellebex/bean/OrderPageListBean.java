/*
 * Holds one page of orders in three nested levels. DataBean carries the paging counters and the
 * list. Each ListBean is one order with its money, status and count fields, and each
 * OrderGoodsItemsBean is one goods line of that order. Field names match the keys in the sample
 * comments, and there is no logic, so callers read the public fields directly.
 */
package com.wellebex.bean;

import java.util.List;

public class OrderPageListBean extends BaseBean{

    public boolean success;
    public DataBean data;

    public static class DataBean {
        /**
         * pageNum : 1
         * total : 3
         * pageSize : 20
         * totalPage : 1
         */

        public int pageNum;
        /**
         * In the sample, 3 records with a pageSize of 20 fit on one page, which matches the
         * totalPage of 1 shown.
         */
        public int total;
        public int pageSize;
        public int totalPage;
        public List<ListBean> list;

        public static class ListBean {
            /**
             * id : 1594
             * orderNo : 201911261749720003_1594
             * supplierId : 1
             * totalPrice : 95.6
             * discountAmount : 6.0
             * voucherAmount : 0.0
             * actualAmount : 89.6
             * expireTime : 1574762880000
             * payStatus : 0
             * orderExtendStatus : 3
             * orderNewStatus : 3
             * cashOnDeliveryType : 2
             * deliverStatus : 1
             * goodReturnStatus : 0
             * orderTime : 1574762880000
             * goodsNumTotal : 4
             * stockNumTotal : 4
             * refuseNumTotal : 0
             * applyProcessCount : 0
             * applyCancelCount : 0
             */

            public int id;
            public String orderNo;
            public int supplierId;
            public double totalPrice;
            public double discountAmount;
            public double voucherAmount;
            /**
             * In the sample, totalPrice 95.6 minus discountAmount 6.0 and voucherAmount 0.0 gives
             * the actualAmount of 89.6.
             */
            public double actualAmount;
            /**
             * expireTime and orderTime are long because sample values such as 1574762880000 exceed
             * the int maximum of 2147483647.
             */
            public long expireTime;
            public int payStatus;
            public int orderExtendStatus;
            public int orderNewStatus;
            public int cashOnDeliveryType;
            public int deliverStatus;
            public int goodReturnStatus;
            public long orderTime;
            public int goodsNumTotal;
            public int stockNumTotal;
            public int refuseNumTotal;
            public String supplierName;
            public int applyProcessCount;
            public int applyCancelCount;
            public double totalDiscount;//总优惠金额
            public double cashRefund;//退款现金
            public double balanceRefund;//退款余额
            public int processId;
            /**
             * The goods lines of this order; goodsNumTotal, stockNumTotal and refuseNumTotal sit
             * beside them as separate order-level counts.
             */
            public List<OrderGoodsItemsBean> orderGoodsItems;

            public static class OrderGoodsItemsBean {
                /**
                 * itemId : 1
                 * goodsId : 2
                 * itemsStatus : 0
                 * goodsNum : 2
                 * stockNum : 0
                 * refuseNum : 0
                 */

                public int itemId;
                public int goodsId;
                public int itemsStatus;
                public int goodsNum;
                public int stockNum;
                public int refuseNum;
                public String thumbnailUrl;
            }
        }
    }
}
