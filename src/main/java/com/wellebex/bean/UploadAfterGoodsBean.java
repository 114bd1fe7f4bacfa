/*
 * Lists after-sale items to submit, each a sub-order item id with a requested quantity and refund
 * amount.
 */
package com.wellebex.bean;

import java.util.List;

public class UploadAfterGoodsBean {
    public List<AfterGoodsList> afterGoodsLists;

    public class AfterGoodsList{
        public double applyAmount;//申请实退金额
        public int applyNum;//申请售后数量
        public int itemsId;//子订单项Id

    }
}
