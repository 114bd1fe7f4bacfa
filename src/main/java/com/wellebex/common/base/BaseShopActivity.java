/*
 * Adds nothing to BaseActivity; both members just call super.
 */
package com.wellebex.common.base;

public class BaseShopActivity extends BaseActivity {

    public BaseShopActivity() {
        super();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
