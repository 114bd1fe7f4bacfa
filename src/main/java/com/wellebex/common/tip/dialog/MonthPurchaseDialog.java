/*
 * Shows a fixed-content dialog from a layout with no views bound or listeners set, and widens its
 * window to 70% of the screen width recorded in BaseApplication.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class MonthPurchaseDialog extends AlertDialog {
    public MonthPurchaseDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_month_purchase);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // For example, a 1080 px screen gives 756 px; the int cast truncates any fraction.
        p.width = (int) (BaseApplication.mScreenWidth * 0.7F); // 宽度设置为屏幕的0.7倍
        dialogWindow.setAttributes(p);
    }
}
