/*
 * Shows the monthly-withdrawal layout with the shared mention_now title and a back control, and
 * has no other logic.
 */
package com.wellebex.user.mention;

import android.os.Bundle;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;

/**
 * 月度提现界面
 *
 */
public class MonthMentionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_mention);
        setTitleBar(R.string.mention_now);
        showBack();
    }
}
