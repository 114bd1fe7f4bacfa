/*
 * Asks whether to confirm the selected pickup requests in one step and shows how many are
 * selected. Only the right button reports back, through OnRightClick, and every click closes the
 * dialog.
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
 * 一键确认选中的取件申请
 */
public class OneKeyConfirmDialog extends AlertDialog implements View.OnClickListener {

    /**
     * The number of selected items, fixed at construction and formatted once in onCreate.
     */
    private int size;
    private OnButtonClickListener mListener;

    public OneKeyConfirmDialog(Context context, int size) {
        super(context, R.style.windowsBlack_dialog);
        this.size = size;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_onekey_confirm);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        window.setAttributes(params);
        ((TextView) findViewById(R.id.tv_content)).setText(String.format("确定一键确认选中的%d件快递吗？", size));
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The left button gets no callback; both buttons fall through to dismiss.
        if (v.getId() == R.id.tv_right && mListener != null) {
            mListener.OnRightClick();
        }
        dismiss();
    }

    public interface OnButtonClickListener {
        void OnRightClick();
    }
}
