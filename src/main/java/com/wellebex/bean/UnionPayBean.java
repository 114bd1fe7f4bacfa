/*
 * Carries a UnionPay-related response whose data is one raw string.
 */
package com.wellebex.bean;

/**
 * 银联相关解析
 *
 */
public class UnionPayBean extends BaseBean {
    public String data;
}
