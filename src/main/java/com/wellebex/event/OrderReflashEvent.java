/*
 * Event carrying an array of statuses and one current status; the setter stores the array
 * reference itself, so later changes by the sender are visible to receivers.
 */
package com.wellebex.event;

/**
 * 通知订单列表刷新：status 为需要刷新的订单状态（tab），nowStatus 为操作所在的 tab
 */
public class OrderReflashEvent {
    private int[] status;
    private int nowStatus;

    public int[] getStatus() {
        return status;
    }

    public void setStatus(int[] status) {
        this.status = status;
    }

    public int getNowStatus() {
        return nowStatus;
    }

    public void setNowStatus(int nowStatus) {
        this.nowStatus = nowStatus;
    }
}
