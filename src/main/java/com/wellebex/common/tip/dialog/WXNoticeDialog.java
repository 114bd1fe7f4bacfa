/*
 * Shows a fixed text explaining how a WeChat notification rate maps to a score, in a dialog 70% as
 * wide as the screen. It takes no input and has no callbacks.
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
 * <p>
 * 微信通知率评分标准说明
 */
public class WXNoticeDialog extends AlertDialog {


    public WXNoticeDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weixin_notice);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Uses the screen width cached on the application class; for example, 1080 gives 756.
        wl.width = (int) (BaseApplication.mScreenWidth * 0.70f);
        window.setAttributes(wl);
        ((TextView) findViewById(R.id.tv_standard)).setText("微信通知率≥95%，得15分\n"
                + "85%≤微信通知率＜95%，得10分\n" + "75%≤微信通知率＜85%，得7分\n"
                + "55%≤微信通知率＜75%，得5分\n" + "40%≤微信通知率＜55%，得3分\n"
                + "微信通知率＜40%，得0分");
    }


}
