/*
 * Empty marker object; its class alone carries the refresh signal.
 */
package com.wellebex.event;

/**
 * 刷新客户管理界面
 *
 */

public class CustomerManagerRefreshEvent {
    public CustomerManagerRefreshEvent() {
    }
}
