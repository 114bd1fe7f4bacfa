/*
 * Holds a cart check reply: overall overGoodsStock and overRestrictNum flags, plus goodsInfoList.
 * Each entry of goodsInfoList gives goodsId, goodsNum and its own overRestrictNum, as in the
 * sample.
 */
package com.wellebex.bean;

import java.util.List;

public class ShopCarGoodVerifyBean extends BaseBean {


    /**
     * success : true
     * data : {"goodsInfoList":[{"goodsId":357,"goodsNum":1,"overRestrictNum":false}],"overGoodsStock":false,
     * "overRestrictNum":false}
     */

    public boolean success;
    public DataBean data;

    public static class DataBean {
        /**
         * goodsInfoList : [{"goodsId":357,"goodsNum":1,"overRestrictNum":false}]
         * overGoodsStock : false
         * overRestrictNum : false
         */

        public boolean overGoodsStock;
        /**
         * The top-level overRestrictNum is kept apart from the per-item flags, and nothing here
         * combines them.
         */
        public boolean overRestrictNum;
        public List<GoodsInfoListBean> goodsInfoList;

        public static class GoodsInfoListBean {
            /**
             * goodsId : 357
             * goodsNum : 1
             * overRestrictNum : false
             */

            public int goodsId;
            public int goodsNum;
            public boolean overRestrictNum;
        }
    }
}
