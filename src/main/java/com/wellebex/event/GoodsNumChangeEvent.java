/*
 * Mutable holder for a goods ID, its changed quantity and a modify flag, each set and read
 * separately; unset fields stay 0 or false.
 */
package com.wellebex.event;

public class GoodsNumChangeEvent {

    private int goodNum; //商品更改后的数量
    private int goodsId; //商品ID
    private boolean isModify;//是否更改商品类别里的商品数量

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

}
