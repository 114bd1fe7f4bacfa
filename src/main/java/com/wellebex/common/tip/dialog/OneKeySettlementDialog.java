/*
 * Confirms a settlement by showing an income string with a fixed suffix, offering cancel and
 * confirm buttons that both route through this class's onClick. Confirm calls the optional
 * onConfirmListener before dismissing, while cancel only dismisses. The listener is read when the
 * click happens, so it can be set at any time before then.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class OneKeySettlementDialog extends Dialog implements View.OnClickListener {
    private String inCome;
    private TextView tvIncome;
    private TextView tvCancel;
    private TextView tvConfirm;
    /**
     * Optional; when null, confirm just closes the dialog.
     */
    private onConfirmListener mOnConfirmListener;

    public OneKeySettlementDialog(@NonNull Context context, String inCome) {
        super(context,R.style.MsgDialogStyle);
        this.inCome = inCome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_onekey_settlement);
        tvIncome = findViewById(R.id.tv_income);
        // The income is concatenated as given, so a null inCome renders as the text "null"
        // followed by the suffix.
        tvIncome.setText(inCome+"元");
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Same 80% screen-width sizing as OneKeyGrayDialog.
        params.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        getWindow().setAttributes(params);

    }

    @Override
    public void onClick(View view) {
        // Only the two buttons registered in onCreate reach here; any other id falls through with
        // no action.
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The listener runs first and dismiss follows, so the dialog closes whether or not
                // a listener is set.
                if (mOnConfirmListener!=null){
                    mOnConfirmListener.onConfirm();
                }
                dismiss();
                break;
        }
    }
    public  interface onConfirmListener{
        void onConfirm();
    }

    public void setOnConfirmListener(onConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }
}
