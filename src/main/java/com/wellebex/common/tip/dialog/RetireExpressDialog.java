/*
 * Shows a return shipment's courier company and tracking number and lets the user cancel or call
 * the courier. The constructor only stores the values. onCreate inflates the layout and writes
 * them into two labels. onClick routes the cancel and call buttons.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.AppUtils;

/**
 * 退件快递信息，可拨打快递员电话
 */
public class RetireExpressDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Kept as an Activity because the call helper receives it when the call button is pressed.
     */
    private Activity mContext;
    private TextView tvCompany, tvExpressNum;
    private String sCompany, sExpressNum, courierPhone;

    public RetireExpressDialog(Activity context, String company, String expressNum, String courierPhone) {
        super(context, R.style.windowsBlack_dialog);
        sCompany = company;
        sExpressNum = expressNum;
        this.courierPhone = courierPhone;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_retire_express);
        tvCompany = findViewById(R.id.tv_company);
        tvExpressNum = findViewById(R.id.tv_express_num);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_call).setOnClickListener(this);

        // Values are concatenated as given, so a null company or number appears as the text "null"
        // after its label.
        tvCompany.setText("快递公司：" + sCompany);
        tvExpressNum.setText("快递单号：" + sExpressNum);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_call:
                // The call is requested first, then the dialog closes.
                AppUtils.callMobilePhone(mContext, courierPhone);
                this.dismiss();
                break;
        }
    }
}
