/*
 * Shows a non-cancellable notice with two actions. Confirm only closes it, while the solve line
 * closes it and then calls the listener's onSolve. The solve text is a SpannableString whose last
 * six characters are coloured with color_66 and underlined so that they stand out. Views are bound
 * with ButterKnife inside onCreate, so both TextView fields are null until the dialog is created.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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
 * 超时一级
 */
public class TimeoutOneTipDialog extends AlertDialog {
    @BindView(R.id.tv_solve)
    TextView mTvSolve;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    private Context mContext;


    public TimeoutOneTipDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timeout_onetip);
        // Must come after setContentView, because the bindings look up their ids in the content
        // just set.
        ButterKnife.bind(this);

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvSolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means onSolve runs with this dialog already closed.
                dismiss();
                if (listener != null) {
                    listener.onSolve();
                }
            }
        });

        SpannableString builder = new SpannableString("若收件人明确表示无法通过扫码支付超时费用，可在协商后点此进行解决");
        // Both spans run from length minus 6 to length. The message has 32 characters, so they
        // cover indices 26 to 32. Editing the message changes which words get styled.
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_66)), builder.length() - 6, builder.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), builder.length() - 6, builder.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSolve.setText(builder);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the screen width from AppUtils, and height wraps the content.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (AppUtils.getScreenWidth(mContext) * 0.8f);
        window.setAttributes(lp);
        // Back press and outside taps are ignored, so one of the two actions must be used.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    private onClickDialogListener listener;

    public void setOnClickDialogListener(onClickDialogListener l) {
        this.listener = l;
    }

    public interface onClickDialogListener {
        void onSolve();
    }
}
