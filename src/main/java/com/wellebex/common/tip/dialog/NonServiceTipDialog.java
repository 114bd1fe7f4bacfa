/*
 * Shows one message with a confirm button that closes the dialog. The constructor stores the
 * message, onCreate places it in tvContent, and the window is set to 80% of the screen width.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class NonServiceTipDialog extends Dialog {

    private String mContent;

    public NonServiceTipDialog(@NonNull Context context, String content) {
        super(context, R.style.MsgDialogStyle);
        // Applied once in onCreate; nothing in this class changes it afterward.
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nonservice_tip);
        ((TextView) findViewById(R.id.tvContent)).setText(mContent);
        TextView tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //这里设置宽度
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A 1080 px screen gives 864 px; setAttributes pushes the new width to the window.
        params.width = (int) (BaseApplication.mScreenWidth * 0.8F);
        window.setAttributes(params);
    }
}
