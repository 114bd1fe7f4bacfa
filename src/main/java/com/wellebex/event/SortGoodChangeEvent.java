/*
 * No fields or logic; an instance stands only for its type.
 */
package com.wellebex.event;

/**
 * 商品列表数量有改变
 *
 */
public class SortGoodChangeEvent {
    public SortGoodChangeEvent() {
    }
}
