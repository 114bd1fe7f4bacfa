/*
 * Shows the pickup income and, when it applies, an overtime fee in a dialog that closes on the
 * acknowledge view. The constructor stores the flag and both amounts. onCreate decides whether the
 * overtime row is visible, fills both amounts and sizes the window.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

/**
 * 取件收入金额
 */

public class PickExpressProfitDialog extends AlertDialog {

    private TextView tvOuttimeProfit;
    private TextView tvPickProfit;
    private LinearLayout llOuttimeProfit;
    private TextView tvKnow;

    private boolean isTimeOut;
    private double expressPrice;
    private double overtiemFee;

    public PickExpressProfitDialog(Context context,boolean isTimeOut,double expressPrice,double overtiemFee) {
        super(context, R.style.windowsBlack_dialog);
        this.isTimeOut = isTimeOut;
        this.expressPrice = expressPrice;
        this.overtiemFee = overtiemFee;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_profit);
        llOuttimeProfit = (LinearLayout) findViewById(R.id.ll_outtime_profit);
        tvPickProfit = (TextView) findViewById(R.id.tv_pick_profit);
        tvOuttimeProfit = (TextView) findViewById(R.id.tv_outtime_profit);
        tvKnow = (TextView) findViewById(R.id.tv_know);
        // The overtime row appears only when both conditions hold; a timed-out pickup with a zero
        // or negative fee keeps it hidden.
        if(isTimeOut && overtiemFee > 0){
            llOuttimeProfit.setVisibility(View.VISIBLE);
        }else{
            llOuttimeProfit.setVisibility(View.GONE);
        }
        // The amounts are joined to the currency sign as doubles, so 5 shows as "￥5.0" and 2.5 as
        // "￥2.5".
        tvPickProfit.setText("￥" + expressPrice);
        // The fee text is set even when its row is hidden.
        tvOuttimeProfit.setText("￥" + overtiemFee);

        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window takes 80% of the stored screen width.
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f); // 宽度
        dialogWindow.setAttributes(lp);
    }


}
