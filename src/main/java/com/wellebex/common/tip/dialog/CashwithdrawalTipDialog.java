/*
 * Shows a fixed-width tip dialog about cash-withdrawal limits. It displays the formatted maximum
 * amount and chooses the first tip's wording from the two flags given to the constructor. Tapping
 * the acknowledge text closes it. The flags are read only in onCreate, so they must be supplied
 * through the constructor before the dialog is first shown.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.SomeTools;

public class CashwithdrawalTipDialog extends Dialog {

    private double maxCash;
    private boolean isPlatformFee;
    private boolean isMonthJie;

    public CashwithdrawalTipDialog(Context context, double maxCash, boolean isPlatformFee, boolean isMonthJie) {
        super(context, R.style.MsgDialogStyle);
        this.maxCash = maxCash;
        this.isPlatformFee = isPlatformFee;
        this.isMonthJie = isMonthJie;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cashwithdrawal_tip);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the screen width stored in BaseApplication, truncated to int; for
        // example, 1080 px gives 864.
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        dialogWindow.setAttributes(lp);
        TextView tv_max_cash = (TextView) findViewById(R.id.tv_max_cash);
        TextView tv_know = (TextView) findViewById(R.id.tv_know);
        TextView tv_tip_one = (TextView) findViewById(R.id.tv_tip_one);
        TextView tv_tip_two = (TextView) findViewById(R.id.tv_tip_two);
        TextView tv_tip_three = (TextView) findViewById(R.id.tv_tip_three);

        tv_max_cash.setText(SomeTools.doubleFormat(maxCash));
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without the platform fee only one tip is visible, so it is centred and has no number.
        // With the fee, the first tip gets a "1." prefix and tips two and three are shown below
        // it.
        if (!isPlatformFee) {
            if (!isMonthJie) {
                tv_tip_one.setText("单笔提现金额不可超过本月剩余提现额度");
            } else {
                // This is an exact double comparison. Only a maxCash of exactly 0 selects the
                // no-balance wording, while a value such as 0.001 selects the insufficient-quota
                // wording.
                if (maxCash == 0) {
                    tv_tip_one.setText("月结账户没有可提现余额");
                } else {
                    tv_tip_one.setText("月结账户可提现额度不足");
                }
            }
            tv_tip_one.setGravity(Gravity.CENTER);
        } else {
            tv_tip_one.setText("1.单笔提现金额不可超过本月剩余提现额度");
        }
        tv_tip_two.setVisibility(isPlatformFee ? View.VISIBLE : View.GONE);
        tv_tip_three.setVisibility(isPlatformFee ? View.VISIBLE : View.GONE);
    }
}
