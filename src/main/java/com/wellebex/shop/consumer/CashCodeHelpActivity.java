/*
 * Shows a static help page for the consumption cash-back code, with a title bar and a back button.
 */
package com.wellebex.shop.consumer;

import android.os.Bundle;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;

/**
 * 消费返现码说明
 */
public class CashCodeHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_code_help);
        setTitleBar("说明");
        showBack();
    }
}
