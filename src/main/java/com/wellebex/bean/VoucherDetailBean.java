/*
 * Holds one voucher's detail under data: amount and condition, a validity window in epoch
 * milliseconds, a scope type, instructions and remark, and canReceive and canUse codes. goodsList
 * holds the goods it names, each with a goods id and a thumbnail URL.
 */
package com.wellebex.bean;

import java.util.List;

public class VoucherDetailBean extends BaseBean {

    /**
     * data : {"goodsList":[{"goodsId":2262},{"goodsId":2263},{"goodsId":2600}],"beginTime":1533539700000,"endTime":1536131699000,"instructions":"线上线下","orderVoucherId":84,"scopeType":2,"supplierId":6,"useDateContent":"线上使用","voucherAmount":10,"voucherCondition":100,"voucherName":"学习","voucherType":1,"canReceive":3,"canUse":0}
     * success : true
     */

    public boolean success;
    public DataBean data;

    public static class DataBean {
        /**
         * goodsList : [{"goodsId":2262},{"goodsId":2263},{"goodsId":2600}]
         * beginTime : 1533539700000
         * endTime : 1536131699000
         * instructions : 线上线下
         * orderVoucherId : 84
         * scopeType : 2
         * supplierId : 6
         * useDateContent : 线上使用
         * voucherAmount : 10.0
         * voucherCondition : 100.0
         * voucherName : 学习
         * voucherType : 1
         * canReceive : 3
         * canUse : 0
         */

        public long beginTime;
        /**
         * beginTime and endTime are epoch milliseconds stored as longs; a value like 1536131699000
         * would overflow an int.
         */
        public long endTime;
        public String instructions;
        public int orderVoucherId;
        public String remark;
        /**
         * scopeType is an integer code; it is 2 in the sample, where goodsList holds three goods.
         */
        public int scopeType;
        public int supplierId;
        public String useDateContent;
        public double voucherAmount;
        public double voucherCondition;
        public String voucherName;
        public int voucherType;
        public int canReceive;
        public int canUse;
        public List<GoodsListBean> goodsList;

        /**
         * thumbnailUrl is not in the sample entries, so it stays null unless the server sends it.
         */
        public static class GoodsListBean {
            /**
             * goodsId : 2262
             */

            public String thumbnailUrl;
            public int goodsId;
        }
    }
}
