/*
 * Fills the base screen's fields from the launching intent and turns on row selection, using the
 * order voucher list address.
 */
package com.wellebex.shop;

import android.os.Bundle;

import com.wellebex.bean.VoucherBean;

import java.util.List;

public class CouponActivity extends BaseCouponActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already run, but the list is not loaded or drawn until onStart, which
        // runs after these fields are set.
        checkPosition = getIntent().getIntExtra("couponPosition", -1);
        orderId = getIntent().getIntExtra("orderId", -1);
        isCheck = getIntent().getBooleanExtra("isCheck", false);
        // A list passed in here skips the network request in onStart.
        coupons = (List<VoucherBean.DataBean.ListBean>) getIntent().getSerializableExtra("coupons");
        isPersonIn = getIntent().getBooleanExtra("isPersonIn", false);
        totalPrice = getIntent().getDoubleExtra("totalPrice", -1);
    }

    @Override
    boolean isCanSelected() {
        return true;
    }

    @Override
    String getCouponUrl() {
        return "https://shop.example/app/order/voucher/orderVoucherList.htm?params=";
    }
}
