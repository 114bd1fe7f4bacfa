/*
 * Carries no data; receivers tell it apart solely by its class.
 */
package com.wellebex.event;

/**
 * 通知刷新收货地址列表
 *
 */

public class ReceiptAddressRefreshEvent {
    public ReceiptAddressRefreshEvent() {
    }
}
