/*
 * Record list tab that requests records with status code 3.
 */
package com.wellebex.service.record.serviceorder;

// 进行中
public class CarryonFragment extends BaseRecordFragment {

    public CarryonFragment() {
    }

    @Override
    int getStatus() {
        return 3;
    }

}
