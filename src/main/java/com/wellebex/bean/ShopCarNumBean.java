/*
 * Holds a parsed cart summary: a success flag plus a DataBean with the count of goods joined, the
 * valid count and valid amount, and one GoodsInfoList entry per cart line. Each entry carries the
 * goods id, quantity, stock, sell price and two over-limit flags.
 */
package com.wellebex.bean;

import java.util.List;

public class ShopCarNumBean extends BaseBean {

    /**
     * data : {"goodsInfoList":[{"goodsId":1,"goodsNum":1,"goodsStock":3,"sellPrice":54,"overGoodsStock":1,"overRestrictNum":1}],"joinGoodsCount":1,"validCount":1,"validAmount":54}
     */

    public DataBean data;
    public boolean success;

    public static class DataBean {
        /**
         * goodsInfoList : [{"goodsId":1,"goodsNum":1,"goodsStock":3,"sellPrice":54,"overGoodsStock":1,"overRestrictNum":1}]
         * joinGoodsCount : 1
         * validCount : 1
         * validAmount : 54
         */

        public int joinGoodsCount;
        public int validCount;
        public double validAmount;
        /**
         * One entry per goods id; validCount and validAmount arrive as totals from the server and
         * are not recomputed from this list.
         */
        public List<GoodsInfoList> goodsInfoList;

        public class GoodsInfoList {


            public int goodsId;
            public int goodsNum;
            public int goodsStock;
            public double sellPrice;
            public boolean overGoodsStock;
            public boolean overRestrictNum;
        }
    }
}
