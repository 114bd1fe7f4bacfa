/*
 * Record list tab that requests records with status code 5.
 */
package com.wellebex.service.record.serviceorder;

/**
 * 完成
 */
public class CompleteFragment extends BaseRecordFragment {

    public CompleteFragment() {
    }

    @Override
    int getStatus() {
        return 5;
    }

}
