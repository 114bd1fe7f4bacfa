/*
 * Mutable holder describing a quantity change for one cart item: the new count, an int source
 * code, a modify flag, and the shop group and item indexes that locate it. Values are set field by
 * field and nothing checks ranges, so an unset index reads as 0, the first group or item.
 */
package com.wellebex.event;

public class ShopCarEvent {
    private int goodNum; //商品更改后的数量
    private int fromWhere; //来自商品界面还是购物车界面
    private boolean isModify;//是否更改商品类别里的商品数量
    private int groupPosition;//购物车店铺的位置
    private int itemPosition;//购物车商品的位置

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

}
