/*
 * Shows a non-cancellable confirmation with two buttons. The left button only closes it, and the
 * right one closes it and then calls the listener's onRightClick. The first 20 characters of the
 * fixed message are coloured with color_33. Views are bound with ButterKnife after setContentView,
 * so the fields are null before onCreate.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.common.lib.tools.AppUtils;

/**
 * 超时三级  三级弹窗
 */
public class TimeoutThreeTipDialog extends AlertDialog {
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    private Context mContext;

    public TimeoutThreeTipDialog(Context mContext) {
        super(mContext, R.style.windowsBlack_dialog);
        this.mContext = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timeout_threetip);
        ButterKnife.bind(this);

        SpannableString builder = new SpannableString("进行确定操作后，快件变更为已领取状态，但超时收益及此件的补贴将无法进入您的账户余额");
        // The span runs from index 0 to a fixed end index of 20, exclusive, so it colours the
        // first 20 characters. Any edit to the message text means this bound has to be checked
        // again.
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_33)), 0, 20
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContent.setText(builder);


        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button only closes the dialog and reports nothing.
                dismiss();
            }
        });

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before onRightClick runs.
                dismiss();
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (AppUtils.getScreenWidth(mContext) * 0.8f);
        window.setAttributes(lp);
        // Back press and outside taps are ignored, so one of the two buttons must be tapped.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    private onClickDialogListener listener;

    public void setOnClickDialogListener(onClickDialogListener l) {
        this.listener = l;
    }

    public interface onClickDialogListener {
        void onRightClick();
    }
}
