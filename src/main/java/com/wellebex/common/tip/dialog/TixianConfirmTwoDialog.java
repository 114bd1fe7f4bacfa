/*
 * Shows a second withdrawal confirmation with the amount and a notice chosen by the amount's size,
 * then reports a confirm tap. onCreate finds the views and routes cancel and confirm taps to
 * onClick. onClick dismisses the dialog on either tap and calls the listener, if one is set, only
 * for confirm. setData relies on the views found in onCreate, so it belongs after the dialog is
 * created.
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
import com.wellebex.common.lib.tools.SomeTools;

public class TixianConfirmTwoDialog extends Dialog implements View.OnClickListener {

    private TextView tvMoney;
    private TextView tvTixianTip;
    private TextView tvCancel;
    private TextView tvConfirm;

    private onTixianDialogClickListener mOnDialogClickListener;

    public TixianConfirmTwoDialog(@NonNull Context context) {
        super(context, R.style.MsgDialogStyle);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tixian_two);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvTixianTip = (TextView) findViewById(R.id.tv_tixian_tip);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sizes the window to 80% of the screen width stored in BaseApplication.
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.confirm();
                }
                break;
        }
    }

    public void setData(double amount) {
        tvMoney.setText(SomeTools.doubleFormat(amount));
        // The boundary value 800 itself gets the plain confirmation text. Anything above it, such
        // as 800.01, gets the two-line notice about tax on the part over 800.
        if (amount <= 800) {
            tvTixianTip.setText("确认金额无误后，点击确定即可发起提现");
        } else {
            tvTixianTip.setText("依据国家规定超过800元的部分\n需缴纳20%的劳动报酬所得税");
        }
    }

    public void setOnTixianDialogClickListener(onTixianDialogClickListener listener) {
        mOnDialogClickListener = listener;
    }

    public interface onTixianDialogClickListener {
        void confirm();
    }
}
