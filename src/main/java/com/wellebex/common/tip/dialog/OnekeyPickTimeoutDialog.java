/*
 * Shows counts of selected and timed-out items, the timed-out fee, and, when the discount is
 * positive, a discount row, all taken from the constructor and read only in onCreate. The left
 * button only dismisses. The right button dismisses and then notifies the listener field, which
 * callers set either directly or through setOnButtonClickListener. The window is sized to 80% of
 * the screen width after the views are filled.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.SomeTools;

/**
 * Description: 一键领取展示超期
 */

public class OnekeyPickTimeoutDialog extends Dialog {

    private int selectedNum;
    private int timeoutNum;
    private double timeoutMoney;
    private double discountMoney;
    /**
     * Public, so callers may assign it directly instead of using the setter; when null, the right
     * button only dismisses.
     */
    public OnButtonClickListener listener;

    public OnekeyPickTimeoutDialog(@NonNull Context context, int selectedNum, int timeoutNum, double timeoutMoney, double discountMoney) {
        super(context, R.style.MsgDialogStyle);
        this.selectedNum = selectedNum;
        this.timeoutNum = timeoutNum;
        this.timeoutMoney = timeoutMoney;
        this.discountMoney = discountMoney;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_onekey_timeout);
        TextView tv_selected_num = findViewById(R.id.tv_selected_num);
        TextView tv_timeout_num = findViewById(R.id.tv_timeout_num);
        TextView tv_timeout_money = findViewById(R.id.tv_timeout_money);
        RelativeLayout rl_discount = findViewById(R.id.rl_discount);
        TextView tv_discount_money = findViewById(R.id.tv_discount_money);
        TextView tv_right = findViewById(R.id.tv_right);


        tv_selected_num.setText(String.valueOf(selectedNum));
        // The count is embedded between fixed text, unlike the selected count, which is set on its
        // own.
        tv_timeout_num.setText("共"+String.valueOf(timeoutNum)+"件超期，超期费用");
        tv_timeout_money.setText(SomeTools.doubleFormat(timeoutMoney));
        // The discount row appears only for a strictly positive discount; zero or a negative value
        // hides it with GONE so it takes no space.
        if (discountMoney > 0) {
            rl_discount.setVisibility(View.VISIBLE);
            tv_discount_money.setText(SomeTools.doubleFormat(discountMoney));
            // Exact double equality: when the discount equals the fee (e.g. 5.0 and 5.0), the
            // right button text is replaced, while a rounding difference such as 5.0 against
            // 4.9999 keeps the layout's own text.
            if (timeoutMoney == discountMoney){
                tv_right.setText("确定");
            }
        } else {
            rl_discount.setVisibility(View.GONE);
        }

        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, the reverse order of
                // OneKeySettlementDialog, so the callback runs after the dialog has started
                // closing.
                dismiss();
                if (listener != null) {
                    listener.OnRightClick();
                }
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        getWindow().setAttributes(params);
    }

    public void setOnButtonClickListener(OnButtonClickListener onRightClickListener) {
        this.listener = onRightClickListener;
    }

    public interface OnButtonClickListener {
        void OnRightClick();
    }
}
