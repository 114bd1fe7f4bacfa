/*
 * Shows the merchant's points breakdown and current level, read from static fields on
 * BaseApplication, with an OK button that closes the dialog. The values are copied into the text
 * views only in onCreate, which runs once for each dialog instance. Showing the same instance
 * again therefore keeps the values from its first creation.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class MerchantLvDialog extends AlertDialog {
    private Activity mContext;

    private TextView tv_ok;
    private TextView tv_express_number, tv_purchase_number, tv_service_number, tv_evaluate_number, tv_noappointment_number, tv_now_merchantlv;

    public MerchantLvDialog(Activity context) {
        super(context, R.style.windowsBlack_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_gety_dialog);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        // The OK button only closes the dialog. Cancelability is not changed, so back press and
        // outside touch follow the theme's defaults.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MerchantLvDialog.this.dismiss();
            }
        });
        tv_express_number = (TextView) findViewById(R.id.tv_express_number);//快递积分
        tv_purchase_number = (TextView) findViewById(R.id.tv_purchase_number);//采购积分
        tv_service_number = (TextView) findViewById(R.id.tv_service_number);//代收点积分
        tv_evaluate_number = (TextView) findViewById(R.id.tv_evaluate_number);//评价积分
        tv_noappointment_number = (TextView) findViewById(R.id.tv_noappointment_number);//未约快递扣除积分
        tv_now_merchantlv = (TextView) findViewById(R.id.tv_now_merchantlv);//当前等级

        tv_express_number.setText("" + BaseApplication.expressIntegral);
        tv_purchase_number.setText("" + BaseApplication.purchaseIntegral);
        tv_service_number.setText("" + BaseApplication.serviceIntegral);
        tv_evaluate_number.setText("" + BaseApplication.evaluateIntegral);
        tv_noappointment_number.setText("" + BaseApplication.noappointmentIntegral);
        // The level is shown after a fixed label and asterisk, while the other values are shown
        // bare.
        tv_now_merchantlv.setText("*当前等级：" + BaseApplication.merchantLv);
    }
}
