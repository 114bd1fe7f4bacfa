/*
 * Shows a choice between scanning and filtering, plus a cancel button, and reports the choice
 * through its own OnClickListener. onCreate inflates the layout and routes all three clicks to
 * this class's onClick. It also sizes the window to 80% of the screen width with wrapped height
 * and blocks cancelling by the back button or an outside touch.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.wellebex.R;
import com.wellebex.common.lib.tools.AppUtils;

public class UrgePickDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Refers to the OnClickListener interface declared in this class.
     */
    private OnClickListener onClickListener;

    public UrgePickDialog(Context context) {
        super(context, R.style.MsgDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_urge_pick, null);
        setContentView(contentView);
        findViewById(R.id.llScan).setOnClickListener(this);
        findViewById(R.id.llFilter).setOnClickListener(this);
        contentView.findViewById(R.id.tvCancel).setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (AppUtils.getScreenWidth(getContext()) * 0.8f);
        window.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // Scan and filter call the listener before dismissing, with no null check, so
        // setOnClickListener must be called before either can be tapped. Cancel only dismisses.
        switch (v.getId()){
            case R.id.llFilter:
                onClickListener.onFilter();
                dismiss();
                break;
            case R.id.llScan:
                onClickListener.onScan();
                dismiss();
                break;
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }

    public interface OnClickListener {
        void onFilter();

        void onScan();
    }

}
