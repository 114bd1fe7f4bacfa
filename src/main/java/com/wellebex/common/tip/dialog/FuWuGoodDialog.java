/*
 * Shows a fixed scoring explanation for the send service. onCreate inflates the shared rate
 * layout, sizes the window and fills its three labels with constant text, so nothing needs to be
 * set before show().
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

/**
 * 寄件服务的评分说明
 */
public class FuWuGoodDialog extends AlertDialog {

    public FuWuGoodDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scanpick_rate);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width follows the app-wide screen width, so 1080 px gives (int) 756 px; the height
        // stays as the layout defines it.
        params.width = (int) (BaseApplication.mScreenWidth * 0.7f);
        window.setAttributes(params);
        TextView tvProjectName = findViewById(R.id.tv_project_name);
        TextView tvStandard = findViewById(R.id.tv_standard);
        TextView tvCalculation = findViewById(R.id.tv_calculation);
        tvProjectName.setText("寄件服务");
        tvStandard.setText("按本月总发件数计分");
        tvCalculation.setText("总发件数=本月通过本店寄出的快件数");
    }
}
