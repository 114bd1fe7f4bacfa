/*
 * Reuses the express layout and root container but fills it with a CashierFragment when its views
 * are set up.
 */
package com.wellebex.express;

import com.wellebex.R;
import com.wellebex.cashier.CashierFragment;
import com.wellebex.common.base.BaseFragmentActivity;

public class ReceivablesActivity extends BaseFragmentActivity {
    @Override
    public void initViews() {
        setContentView(R.layout.activity_express);
        setFragmentViewId(R.id.root);
        changeFragment(new CashierFragment());
    }
}
