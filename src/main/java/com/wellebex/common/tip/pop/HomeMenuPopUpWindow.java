/*
 * Home-screen menu pop-up with two entries, one starting CreateExpressGroupActivity and one
 * starting ExpressPickActivity, plus a close icon; every click dismisses the window afterwards.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.wellebex.R;
import com.wellebex.express.pick.ExpressPickActivity;
import com.wellebex.express.speed.CreateExpressGroupActivity;

/**
 * 首页底部菜单：快递入库、快递取件，与驿站页的两个入口相同
 */
public class HomeMenuPopUpWindow extends PopupWindow implements View.OnClickListener {

    private Activity mActivity;

    public HomeMenuPopUpWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_home_menu, null);
        setContentView(view);
        view.findViewById(R.id.ll_express_input).setOnClickListener(this);
        view.findViewById(R.id.ll_express_delivery).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // Focusable lets the back key close the window, and outside-touchable lets a tap outside
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_express_input) {
            // Started from the stored Activity, so no new-task flag is needed.
            mActivity.startActivity(new Intent(mActivity, CreateExpressGroupActivity.class));
        } else if (id == R.id.ll_express_delivery) {
            mActivity.startActivity(new Intent(mActivity, ExpressPickActivity.class));
        }
        // The close icon matches neither branch and only reaches this dismiss.
        dismiss();
    }
}
