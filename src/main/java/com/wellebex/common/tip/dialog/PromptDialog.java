/*
 * Tells the user that the platform service fee has expired and must be paid before inbound entry.
 * onCreate fills the shared prompt layout with that message, and onClick passes the left or right
 * button to the optional listener before dismissing.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

/**
 * 平台服务费到期提示：左键取消，右键去资金中心
 */
public class PromptDialog extends AlertDialog implements View.OnClickListener {

    private onPromptDialogListener mListener;

    public PromptDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
    }

    public void setOnPromptDialogListener(onPromptDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        // Cancelable is left at its default here, so the back key can close the dialog without
        // either callback running.
        window.setAttributes(params);
        ((TextView) findViewById(R.id.tv_content)).setText("您的平台服务费已到期，请前往资金中心缴纳后再进行入库");
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons have this listener; each branch calls its own callback when one is
        // set and then dismisses.
        if (v.getId() == R.id.tv_left) {
            if (mListener != null) {
                mListener.onLeftClick();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_right) {
            if (mListener != null) {
                mListener.onRightClick();
            }
            dismiss();
        }
    }

    public interface onPromptDialogListener {
        void onRightClick();

        void onLeftClick();
    }
}
