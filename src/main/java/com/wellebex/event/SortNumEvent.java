/*
 * Mutable holder for a changed goods quantity with an int source code, a modify flag and a single
 * list position; setters store values unchecked, and unset fields read as 0 or false.
 */
package com.wellebex.event;

public class SortNumEvent {
    private int goodNum; //商品更改后的数量
    private int fromWhere; //来自商品界面还是购物车界面
    private boolean isModify;//是否更改商品类别里的商品数量
    private int position;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }


}
