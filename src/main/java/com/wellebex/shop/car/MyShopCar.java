/*
 * Computes checked-item totals, counts and check states for one stall's goods list in the shopping
 * cart. It keeps no state of its own: every method works only on the list passed in, and for a
 * null list it returns 0 or false, or does nothing.
 */
package com.wellebex.shop.car;

import com.wellebex.bean.Good;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 购物车中一个档口的商品统计（勾选、数量、金额），数据为服务端购物车的商品列表
 */
public class MyShopCar {

    /**
     * Created lazily on the first getInstance call.
     */
    private static MyShopCar instance;

    public static MyShopCar getInstance() {
        if (instance == null) {
            instance = new MyShopCar();
        }
        return instance;
    }

    private MyShopCar() {
    }

    /**
     * 得到勾选的非流量商品的总价
     */
    public double getNormalGoodTotalMoney(List<Good> goodList) {
        double totalPrice = 0;
        if (goodList == null) {
            return 0;
        }
        for (Good good : goodList) {
            // Counts only checked rows with a positive quantity whose isFlow is 0. Example: 2
            // units at sellPrice 1.005 round to 1.00 each and add 2.00.
            if (good.isGoodsCheck == 1 && good.goodsNum > 0 && good.isFlow == 0) {
                totalPrice = totalPrice + good.goodsNum * roundPrice(good.sellPrice);
            }
        }
        return totalPrice;
    }

    /**
     * 得到勾选商品的总价
     */
    public double getTotalMoney(List<Good> goodList) {
        double totalPrice = 0;
        if (goodList == null) {
            return 0;
        }
        for (Good good : goodList) {
            if (good.isGoodsCheck == 1 && good.goodsNum > 0) {
                totalPrice = totalPrice + good.goodsNum * roundPrice(good.sellPrice);
            }
        }
        return totalPrice;
    }

    /**
     * 得到勾选的流量商品的总价
     */
    public double getFlowGoodTotalMoney(List<Good> goodList) {
        double totalPrice = 0;
        if (goodList == null) {
            return 0;
        }
        for (Good good : goodList) {
            if (good.isGoodsCheck == 1 && good.goodsNum > 0 && good.isFlow != 0) {
                // Counts rows with any nonzero isFlow; unlike the two totals above, it uses
                // sellPrice without rounding.
                totalPrice = totalPrice + good.goodsNum * good.sellPrice;
            }
        }
        return totalPrice;
    }

    /**
     * 得到勾选商品的总数量
     */
    public int getTotalCheckNumber(List<Good> goodList) {
        int number = 0;
        if (goodList == null) {
            return 0;
        }
        for (Good good : goodList) {
            // Sums quantities, not rows: two checked rows with 2 and 3 units give 5.
            if (good.isGoodsCheck == 1 && good.goodsNum > 0) {
                number = number + good.goodsNum;
            }
        }
        return number;
    }

    /**
     * 档口商品是否已全部勾选
     */
    public boolean isAllCheck(List<Good> goodList) {
        // An empty list is never reported as fully checked.
        if (goodList == null || goodList.size() == 0) {
            return false;
        }
        for (Good good : goodList) {
            if (good.isGoodsCheck != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 编辑状态下档口商品是否已全部选中删除
     */
    public boolean isGroupGoodsCheck(List<Good> goodList) {
        // A null or empty list counts as not selected.
        if (goodList == null || goodList.size() == 0) {
            return false;
        }
        for (Good good : goodList) {
            if (!good.isDeleteCheck) {
                return false;
            }
        }
        return true;
    }

    /**
     * 勾选或取消勾选档口的全部商品
     */
    public void checkAllGoods(List<Good> goodList, boolean isCheck) {
        if (goodList == null) {
            return;
        }
        for (Good good : goodList) {
            good.isGoodsCheck = isCheck ? 1 : 0;
        }
    }

    private double roundPrice(double price) {
        // HALF_EVEN to 2 places: 1.005 becomes 1.00 and 1.015 becomes 1.02.
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }
}
