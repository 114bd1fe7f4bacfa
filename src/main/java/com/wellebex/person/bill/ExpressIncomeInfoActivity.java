/*
 * Shows every detail of one income record passed in the expressIncomeInfo extra, as the adapter
 * sends it. onCreate first looks up all views and builds the explain dialog, then setData fills
 * the views from the record. The record must therefore be present, and the views found, before
 * setData runs.
 */
package com.wellebex.person.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.ExpressIncomeRecordBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.PositionAndSendDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExpressIncomeInfoActivity extends BaseActivity {

    private TextView tvCompany;
    private TextView tvCourierNum;
    private TextView tvExpressNum;
    private TextView tvPhone;
    private TextView tvReceiverTime;
    private TextView tvTakeTime;
    private TextView tvTakeType;
    private TextView tvIncome;
    private TextView tvRemark;
    private ExpressIncomeRecordBean.Rows bean;
    /**
     * This format shows the full date and time, unlike the list, which shows only the time of day.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private TextView tvExpressPosition;
    private ImageView ivSendType;
    private LinearLayout llExplain;
    private PositionAndSendDialog mPositionAndSendDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_incomeinfo);
        showBackBlue();
        bean = (ExpressIncomeRecordBean.Rows) getIntent().getSerializableExtra("expressIncomeInfo");
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvCourierNum = (TextView) findViewById(R.id.tv_courier_num);
        tvExpressNum = (TextView) findViewById(R.id.tv_express_num);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvReceiverTime = (TextView) findViewById(R.id.tv_receive_time);
        tvTakeTime = (TextView) findViewById(R.id.tv_take_time);
        tvTakeType = (TextView) findViewById(R.id.tv_take_type);
        tvIncome = (TextView) findViewById(R.id.tv_income);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        tvExpressPosition = (TextView) findViewById(R.id.expressPosition);
        ivSendType = (ImageView) findViewById(R.id.send_type_iv);
        llExplain = (LinearLayout) findViewById(R.id.ll_explain);
        mPositionAndSendDialog = new PositionAndSendDialog(this);
        setData();
    }

    private void setData() {
        tvCompany.setText(bean.partnerSimpleName);
        tvCourierNum.setText(bean.courierNo);
        tvExpressNum.setText(bean.expressNo);
        tvPhone.setText(bean.receiverMobile);
        // Both timestamps are treated as epoch milliseconds.
        tvReceiverTime.setText(mSimpleDateFormat.format(new Date(bean.receiveDate)));
        tvTakeTime.setText(mSimpleDateFormat.format(new Date(bean.tookTime)));
        // Maps type codes 1 to 6 to fixed labels; for example, type 4 picks the fourth label, and
        // any other code yields null, which leaves the text view empty.
        String takeType = bean.type == 1 ? "正常领取"
                : bean.type == 2 ? "商户异常领取"
                : bean.type == 3 ? "客服领取"
                : bean.type == 4 ? "超时取件"
                : bean.type == 5 ? "已逾期" : bean.type == 6 ? "退件完成" : null;
        tvTakeType.setText(takeType);
        // Unlike the list row, the amount has no plus sign and ends with the yuan unit.
        tvIncome.setText(SomeTools.doubleFormat(bean.money) + "元");
        tvRemark.setText(bean.remark);
        tvExpressPosition.setText(bean.positionCode);
        // expressNoAfter5 must be non-null here; only the exact value DX selects the message icon,
        // and every other value, including an empty string, selects the other icon.
        if (bean.expressNoAfter5.equals("DX")) {
            ivSendType.setImageResource(R.drawable.ic_send_message);
        } else {
            ivSendType.setImageResource(R.drawable.ic_send_weixin);
        }

        // The dialog is built once in onCreate and shown again on each tap.
        llExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPositionAndSendDialog.show();
            }
        });
    }
}
