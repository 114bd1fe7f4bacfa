/*
 * Shows a withdrawal confirmation with the requested amount, the combined deductions and the
 * amount actually received, then reports a confirm tap. onCreate looks up the views and wires
 * cancel and confirm to this class's onClick. setData fills the three texts and must be called
 * after onCreate has run, for example after show(), because the views are only found there. Both
 * buttons dismiss the dialog, and only confirm reaches the listener.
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

public class TixianConfirmDialog extends Dialog implements View.OnClickListener {


    private TextView mTvTixianMoney;
    private TextView mTvAdditionalTax;
    private TextView mTvActualAccount;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    private onTixianDialogClickListener mOnDialogClickListener;


    public TixianConfirmDialog(@NonNull Context context) {
        super(context, R.style.MsgDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tixian_confirm);
        mTvTixianMoney = (TextView) findViewById(R.id.tv_tixian_money);
        mTvAdditionalTax = (TextView) findViewById(R.id.tv_additional_tax);
        mTvActualAccount = (TextView) findViewById(R.id.tv_actual_account);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the width to 80% of the screen width held in BaseApplication; the height keeps its
        // existing value.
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

    /**
     * The amount is formatted by SomeTools.doubleFormat, while realAccount is shown exactly as
     * passed in.
     */
    public void setData(double amount, String poundage, String personalTax, String realAccount) {

        mTvTixianMoney.setText(SomeTools.doubleFormat(amount));
        // The tax and fee strings are parsed as numbers and summed before formatting. For example,
        // personalTax "10.5" and poundage "2" give 12.5, which is shown after a leading dash. A
        // null or non-numeric string throws here.
        mTvAdditionalTax.setText(String.format("—%s", SomeTools.doubleFormat(Double.valueOf(personalTax) + Double.valueOf(poundage))));
        mTvActualAccount.setText(realAccount);

    }

    public void setOnTixianDialogClickListener(onTixianDialogClickListener listener) {
        mOnDialogClickListener = listener;
    }

    public interface onTixianDialogClickListener {
        void confirm();
    }
}
