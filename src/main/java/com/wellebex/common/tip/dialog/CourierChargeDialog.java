/*
 * Shows a fixed recharge layout in a dialog that is 70% of the screen wide; it holds no state and
 * sets no listeners.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

/**
 * 快递员充值模块
 */
public class CourierChargeDialog extends AlertDialog {

    public CourierChargeDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_courier_charge);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width comes from the app-wide screen width, so a 1080 px screen gives 756 px; the
        // height keeps the style's default.
        params.width = (int) (BaseApplication.mScreenWidth * 0.7f);
        window.setAttributes(params);

    }
}
