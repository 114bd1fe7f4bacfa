/*
 * Shows a fixed warning before a deposit return request: the account's withdrawable balance is
 * over 200 yuan, and continuing will freeze the balance. The left button closes the dialog and
 * then notifies the listener to go ahead with the return. The right button only closes it. The
 * window is 80% of the screen width and ignores back presses and outside touches, so the dialog
 * closes only through a button.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.AppUtils;

public class ApplyReturnCashDialog extends Dialog {

    private Context mContext;
    private onApplyCashClickListener mOnApplyCashClickListener;

    public ApplyReturnCashDialog(@NonNull Context context) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
    }

    /**
     * 设置点击左侧按钮（继续申请退还）的回调
     *
     * @param onOKClickListener listener
     */
    public void setOnApplyCashClickListener(onApplyCashClickListener onOKClickListener) {
        this.mOnApplyCashClickListener = onOKClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_applyreturn_cash);
        TextView tvContent = findViewById(R.id.tvContent);
        TextView tvLeft = findViewById(R.id.tv_left);
        TextView tvRight = findViewById(R.id.tv_right);
        // The span offsets below are character indices into this literal. 15 to 18 covers "200"
        // and 26 to 30 covers "提现操作", so any edit to the text means recounting them.
        SpannableString ss = new SpannableString("当前您账户的最大可提现金额超过200元，建议您先进行提现操作。若继续发起保证金退还申请，账户余额将被冻结，无法进行提现操作");
        //设置指定位置文字的前景颜色
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 15, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), 26, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(ss);
        // Dismisses first, then calls stillReturn only if a listener was set; with no listener the
        // click just closes the dialog.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnApplyCashClickListener != null)
                    mOnApplyCashClickListener.stillReturn();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // For example, a 1080 px wide screen gives an 864 px dialog.
        p.width = (int) (AppUtils.getScreenWidth(getContext()) * 0.8f);
        dialogWindow.setAttributes(p);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 对话框的监听器
     */
    public interface onApplyCashClickListener {
        void stillReturn();
    }

}
