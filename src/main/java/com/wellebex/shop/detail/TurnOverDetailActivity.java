/*
 * Shows one account movement passed in as the serializable "billDetails" extra: order number,
 * time, the balance before, the amount moved, the balance after, and a description. onCreate binds
 * the text views and makes the confirm button close the screen. initData then fills those views
 * from the extra, so the views must be bound before it runs.
 */
package com.wellebex.shop.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.BillList;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.SomeTools;

public class TurnOverDetailActivity extends BaseActivity {
    private Intent intent = null;
    private TextView mTVNum = null;
    private TextView mTVTime = null;
    private TextView mTVPreRunBalance = null;
    private TextView mTVRunBalance = null;
    private TextView mTVAfterRunBalance = null;
    private TextView mTVTitle = null;
    private TextView mTVDescription = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_over_detail);

        mTVNum = (TextView) findViewById(R.id.tv_shop_order_num);
        mTVTime = (TextView) findViewById(R.id.tv_time);
        mTVPreRunBalance = (TextView) findViewById(R.id.tv_pre_run_balance);
        mTVRunBalance = (TextView) findViewById(R.id.tv_run_balance);
        mTVAfterRunBalance = (TextView) findViewById(R.id.tv_after_run_balance);
        mTVTitle = (TextView) findViewById(R.id.tv_title);
        mTVDescription = (TextView) findViewById(R.id.tv_details);

        // The confirm button only closes the screen; nothing is returned to the caller.
        findViewById(R.id.tv_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        intent = getIntent();
        // initData needs the extra; without it billDetails is null and the first setText below
        // fails.
        BillList.Bill billDetails = (BillList.Bill) intent.getSerializableExtra("billDetails");
        // Appending "" turns each value into a String, so setText receives it as text.
        mTVNum.setText(billDetails.orderNo+"");
        // exTime is read as milliseconds and converted to a date string by
        // Constants.milliSecondToDate.
        mTVTime.setText(Constants.milliSecondToDate(billDetails.exTime) + "");

        // The balance before the movement, the amount moved and the balance after are each
        // formatted by SomeTools.doubleFormat before display.
        mTVPreRunBalance.setText(SomeTools.doubleFormat(billDetails.beforeMoney) + "");
        mTVRunBalance.setText(SomeTools.doubleFormat(billDetails.exMoney) + "");
        mTVAfterRunBalance.setText( SomeTools.doubleFormat(billDetails.afterMoney) + "");

        mTVDescription.setText(billDetails.description+"");
    }
}
