/*
 * State-free marker object; creating one conveys the signal through its type alone.
 */
package com.wellebex.event;

/**
 * 搜索界面商品数量改变通知商品列表模块
 *
 */
public class ShopGoodChangeEvent {
    public ShopGoodChangeEvent() {
    }
}
