/*
 * Record list tab that requests records with status code 0.
 */
package com.wellebex.service.record.serviceorder;

/**
 * 已下单
 */
public class PlaceOrderFragment extends BaseRecordFragment {

    public PlaceOrderFragment() {
    }

    @Override
    int getStatus() {
        return 0;
    }
}
