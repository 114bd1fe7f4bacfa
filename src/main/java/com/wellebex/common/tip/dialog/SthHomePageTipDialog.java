/*
 * Shows one of two fixed prompts about a delivery service, chosen by the boolean passed at
 * construction. With isSeven true it asks whether to switch the service off and offers cancel and
 * confirm. Otherwise it only reports that the service was switched off and offers a single
 * acknowledgement button. The confirm callback fires only in the first case, so the listener
 * matters only for isSeven dialogs and may be set any time before the tap.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class SthHomePageTipDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle, tvContent, tvTip, tvCancel, tvConfirm;
    private View view;
    /**
     * Fixed at construction and read by both onCreate and onClick, so it decides the text shown
     * and whether confirm reaches the listener.
     */
    private boolean isSeven;
    private onConfirmListener mOnConfirmListener;

    public SthHomePageTipDialog(@NonNull Context context, boolean isSeven) {
        super(context, R.style.MsgDialogStyle);
        this.isSeven = isSeven;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_sth_homepage);

        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvTip = findViewById(R.id.tv_tip);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        view = findViewById(R.id.view);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);


        // Width is 80% of the screen width stored in BaseApplication, so a 1080 px screen gives
        // 864 px. Height stays as the style sets it.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        window.setAttributes(lp);

        if (isSeven) {
            tvTitle.setText("是否关闭送件上门服务");
            tvContent.setText("您已有7天未收到配送件订单了，可以尝试调整时段或关闭服务 (连续15天无订单，服务将自动关闭 )");
            tvTip.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            tvCancel.setText("暂不关闭");
            tvConfirm.setText("关闭服务");
        } else {
            tvTitle.setText("送件上门服务已关闭");
            tvContent.setText("您已有15天未收到配送件订单了，系统已为您关闭了送件上门服务，点击前往设置可重新开通。");
            tvTip.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            // Hiding cancel leaves confirm as the only button in this case.
            tvCancel.setVisibility(View.GONE);
            tvConfirm.setText("知道了");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // For the closed-service notice a confirm tap only dismisses, even when a listener
                // is set.
                if (isSeven && mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm();
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing.
                dismiss();
                break;
        }
    }

    public void setOnConfirmListener(onConfirmListener onConfirmListener) {
        this.mOnConfirmListener = onConfirmListener;
    }

    public interface onConfirmListener {
        void onConfirm();
    }
}
