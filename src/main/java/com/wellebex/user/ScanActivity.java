/*
 * Declares an activity with no members of its own, so everything it does comes from BaseActivity.
 */
package com.wellebex.user;

import com.wellebex.common.base.BaseActivity;

public class ScanActivity extends BaseActivity {
	
}
