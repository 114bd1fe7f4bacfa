/*
 * Event with three int fields (order id, process id and formOrderListToAdapterStatus), each behind
 * a plain getter and setter; a field that is never set reads as 0.
 */
package com.wellebex.event;

/**
 * 通知订单详情刷新；orderId 为 0 时按当前订单刷新
 */
public class OrderDetailEvent {
    private int orderId;
    private int processId;
    private int formOrderListToAdapterStatus;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getProcessId() {
        return processId;
    }

    public void setProcessId(int processId) {
        this.processId = processId;
    }

    public int getFormOrderListToAdapterStatus() {
        return formOrderListToAdapterStatus;
    }

    public void setFormOrderListToAdapterStatus(int formOrderListToAdapterStatus) {
        this.formOrderListToAdapterStatus = formOrderListToAdapterStatus;
    }
}
