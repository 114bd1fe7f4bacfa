/*
 * Turns the shared coupon screen into the history voucher list: it sets the title and back button,
 * turns off selection, reads the isHistoryIn intent extra (false when absent) and gives the
 * history list URL.
 */
package com.wellebex.shop;

import android.os.Bundle;

/**
 * <p>
 * <p>历史优惠券</p>
 */

public class HistoryCouponActivity extends BaseCouponActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitleBar("历史代金券");
        showHeadRightButton("", 0, null);
        isHistoryIn = getIntent().getBooleanExtra("isHistoryIn", false);
    }

    /**
     * History vouchers cannot be picked.
     */
    @Override
    boolean isCanSelected() {
        return false;
    }

    @Override
    String getCouponUrl() {
        return "https://api.example/app/supply/user/History/voucherList.htm?params=";
    }
}
