/*
 * Cashier screen: sets its layout and the 收银台 title, then calls BaseFragment's showBack.
 */
package com.wellebex.cashier;

import com.wellebex.R;
import com.wellebex.common.base.BaseFragment;

/**
 * 收银台
 */
public class CashierFragment extends BaseFragment {

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_cashier);
        setTitleBar("收银台");
        showBack();
    }
}
