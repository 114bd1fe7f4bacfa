/*
 * Static tip dialog explaining how the scan-to-pick-up rate is scored. It fills a title, a
 * four-tier score table and the rate formula into fixed labels, and narrows the window to 70% of
 * the screen width.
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
 * 扫码取件率的评分规则提示
 */
public class ScanpickRateTipDialog extends AlertDialog {

    public ScanpickRateTipDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scanpick_rate);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080-pixel screen width gives a 756-pixel dialog.
        params.width = (int) (BaseApplication.mScreenWidth * 0.7f);
        window.setAttributes(params);
        TextView tvProjectName = findViewById(R.id.tv_project_name);
        TextView tvStandard = findViewById(R.id.tv_standard);
        TextView tvCalculation = findViewById(R.id.tv_calculation);
        tvProjectName.setText("扫码取件率");
        // Each tier includes its lower bound: a 15% rate falls on the second line and earns 3
        // points, and exactly 20% earns 5.
        tvStandard.setText("扫码取件率≥20%，得5分\n" +
                "20%＞扫码取件率≥10%，得3分\n" +
                "10%＞扫码取件率≥5%，得1分\n" +
                "扫码取件率＜5%，得0分");
        tvCalculation.setText("扫码取件率=本月扫码取件的取件量/本月总取件量");
    }
}
