/*
 * Empty marker object with no state; only its type conveys meaning.
 */
package com.wellebex.event;

/**
 * 刷新默认地址
 *
 */
public class OrderPayReflashDefaultAddressEvent {

    public OrderPayReflashDefaultAddressEvent() {
    }
}
