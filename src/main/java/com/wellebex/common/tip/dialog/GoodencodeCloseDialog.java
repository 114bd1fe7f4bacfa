/*
 * Asks the user to confirm switching off shelf-number mode. onCreate fills the shared prompt
 * layout with fixed text, and onClick sends the right button to confirm() and the left one to
 * cancel() on the optional listener, then always dismisses.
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
 * 关闭货架号模式的确认
 */
public class GoodencodeCloseDialog extends AlertDialog implements View.OnClickListener {

    private onGoodencodeCloseClickListener mListener;

    public GoodencodeCloseDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
    }

    /**
     * Optional; it can be set before or after show(), since it is read only when a button is
     * clicked.
     */
    public void setOnGoodencodeCloseClickListener(onGoodencodeCloseClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        window.setAttributes(params);
        // The back key and outside taps do not close it, so the dialog ends only through one of
        // its two buttons.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_content)).setText("关闭货架号模式后，快件将不再按货架号展示，确定关闭吗？");
        ((TextView) findViewById(R.id.tv_left)).setText("取消");
        ((TextView) findViewById(R.id.tv_right)).setText("关闭");
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            if (v.getId() == R.id.tv_right) {
                mListener.confirm();
            } else {
                mListener.cancel();
            }
        }
        dismiss();
    }

    public interface onGoodencodeCloseClickListener {
        void cancel();

        void confirm();
    }
}
