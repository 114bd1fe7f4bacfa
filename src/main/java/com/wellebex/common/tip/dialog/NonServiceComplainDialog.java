/*
 * Two-button dialog that reports which button was pressed and then closes. onCreate inflates
 * dialog_non_service at 75% of the screen width and makes the dialog non-cancelable, so back
 * presses and taps outside do not close it, while both buttons do.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class NonServiceComplainDialog extends Dialog {
    private Activity mContext;

    public NonServiceComplainDialog(@NonNull Activity context) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
    }

    /**
     * Read when a button is clicked, so setting it at any time before a tap is enough.
     */
    public OnButtonClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.dialog_non_service, null, false);
        setContentView(mainView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Uses 75% rather than 80%; a 1080 px screen gives 810 px.
        lp.width = (int) (BaseApplication.mScreenWidth * 0.75F);//宽度
        dialogWindow.setAttributes(lp);
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first and then dismiss; with no listener the button still
                // closes the dialog.
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismiss();
            }
        });
        findViewById(R.id.tvRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnRightClick();
                }
                dismiss();
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
    public interface OnButtonClickListener {
        void onCancelClick();

        void OnRightClick();
    }
}
