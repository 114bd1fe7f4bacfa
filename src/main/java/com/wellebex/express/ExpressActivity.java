/*
 * Activity that inflates the express layout and shows an ExpressDeliveryFragment inside its root
 * container during view setup.
 */
package com.wellebex.express;

import com.wellebex.R;
import com.wellebex.common.base.BaseFragmentActivity;

public class ExpressActivity extends BaseFragmentActivity {


    @Override
    public void initViews() {
        setContentView(R.layout.activity_express);
        setFragmentViewId(R.id.root);
        changeFragment(new ExpressDeliveryFragment()); //快递收件
    }
}
