/*
 * Asks the user to confirm switching on shelf-number mode with the shared prompt layout. onCreate
 * fills in fixed text; a click on the right button calls open() and one on the left calls
 * cancel(), each only when a listener is set, and the dialog is dismissed either way.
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
 * 开启货架号模式的确认
 */
public class GoodencodeOpenDialog extends AlertDialog implements View.OnClickListener {

    private onGoodencodeOpenDialogClickListener mListener;

    public GoodencodeOpenDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
    }

    /**
     * May stay null; clicks then only dismiss the dialog.
     */
    public void setOnGoodencodeOpenDialogClickListener(onGoodencodeOpenDialogClickListener listener) {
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
        // Not cancelable, so the back key and outside taps leave it open and the choice must come
        // from a button.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_content)).setText("开启货架号模式后，快件将按货架号展示，确定开启吗？");
        ((TextView) findViewById(R.id.tv_left)).setText("取消");
        ((TextView) findViewById(R.id.tv_right)).setText("开启");
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            if (v.getId() == R.id.tv_right) {
                mListener.open();
            } else {
                mListener.cancel();
            }
        }
        // Runs after the listener call, so the listener still sees the dialog showing.
        dismiss();
    }

    public interface onGoodencodeOpenDialogClickListener {
        void cancel();

        void open();
    }
}
