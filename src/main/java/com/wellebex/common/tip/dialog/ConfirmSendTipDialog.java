/*
 * Shows a modal confirmation dialog sized to 80 percent of the screen width. Its left button only
 * closes it, while its right button notifies an optional OnConfirmSendTipListener and then closes
 * it.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class ConfirmSendTipDialog extends Dialog {
    private Activity mContext;
    private OnConfirmSendTipListener mListener;

    public ConfirmSendTipDialog(Activity context) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_send, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 720 px wide screen gives a 576 px dialog.
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f); // 宽度
        dialogWindow.setAttributes(lp);
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The listener runs before dismiss, so it is called while the dialog is still showing;
        // with no listener set, the button just closes the dialog.
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.confirm();
                }
                dismiss();
            }
        });
        // Back presses and outside taps are ignored, so the dialog closes only through its two
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public interface OnConfirmSendTipListener{
        void confirm();
    }

    public void setOnConfirmSendTipListener(OnConfirmSendTipListener mListener) {
        this.mListener = mListener;
    }
}
