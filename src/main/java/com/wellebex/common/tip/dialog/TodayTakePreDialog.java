/*
 * Shows a fixed explanatory dialog listing the score bands for the same-day pickup rate, from 15
 * points at 90% or more down to 0 points below 60%. It has no buttons or listeners. onCreate
 * inflates the layout, sets the window to 70% of the screen width and writes the six-line table
 * into tv_standard.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class TodayTakePreDialog extends AlertDialog {


    public TodayTakePreDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_today_take_pre);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (BaseApplication.mScreenWidth * 0.7f);
        window.setAttributes(lp);
        TextView tvStandard = (TextView) findViewById(R.id.tv_standard);
        tvStandard.setText("当日取件率≥90%，得15分\n" +
                "80%≤当日取件率＜90%，得10分\n" +
                "70%≤当日取件率＜80%，得7分\n" +
                "65%≤当日取件率＜70%，得5分\n" +
                "60%≤当日取件率＜65%，得3分\n" +
                "当日取件率＜60%，得0分");
    }

}
