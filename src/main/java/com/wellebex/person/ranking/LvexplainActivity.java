/*
 * Shows the user level explanation screen by inflating its static layout and setting the title bar
 * text; it holds no state and no logic of its own.
 */
package com.wellebex.person.ranking;

import android.os.Bundle;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;

/**
 * 用户等级
 */
public class LvexplainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lv_explain);
        setTitleBar("等级说明");
    }
}
