/*
 * Shows the result of an expresser payment, success or failure, from extras put by one of two
 * static launchers. `initData` reads those extras and fills the views that `initView` looked up,
 * so `onCreate` must have run first. On failure, a reason mentioning customer service gets a
 * tappable view that opens a confirm dialog and then a phone call. On success, `finish` reports
 * `RESULT_OK` back to the launching activity.
 */
package com.wellebex.person.expresser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.tip.dialog.MsgDialog;

public class ExpresserPayResultActivity extends BaseActivity {
    private TextView mTVResult;
    private TextView mTVReason;
    private TextView mTVCallService;
    private TextView mTVCallServiceSuffix;
    private TextView mTVPayMoney;
    private TextView mTVExpresserNum;
    private TextView mTVPackage;
    private TextView mTVPackagePay;

    private boolean isSuccess;
    private MsgDialog msgDialog;

    private LinearLayout acountLl;
    private LinearLayout packageLl;
    private View line;

    /**
     * Starts the screen with `startActivityForResult` and request code 0, so the caller receives
     * the `RESULT_OK` that `finish` sets for a successful payment. The reason is passed as an
     * empty string because the success branch never reads it.
     */
    public static void startPaySuccess(Activity activity, String expresserNum, String mLpackage, String pay) {
        Intent intent = new Intent(activity, ExpresserPayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", true);
        bundle.putString("reason", "");
        bundle.putString("expresserNum", expresserNum);
        bundle.putString("mLpackage", mLpackage);
        bundle.putString("pay", pay);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,0);
    }

    /**
     * Uses plain `startActivity`, so no result is delivered back to the caller for a failed
     * payment.
     */
    public static void startPayFailure(Activity activity, String reason, String expresserNum, String mLpackage, String pay) {
        Intent intent = new Intent(activity, ExpresserPayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", false);
        bundle.putString("reason", reason);
        bundle.putString("expresserNum", expresserNum);
        bundle.putString("mLpackage", mLpackage);
        bundle.putString("pay", pay);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expresser_pay_result);
        setTitleBar("支付完成");
        showBack();
        initView();
    }

    private void initView() {
        mTVResult = (TextView) findViewById(R.id.tv_pay_result);
        mTVReason = (TextView) findViewById(R.id.tv_reason);
        mTVCallService = (TextView) findViewById(R.id.tv_call_service);
        mTVCallServiceSuffix = (TextView) findViewById(R.id.tv_call_service_suffix);
        mTVPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        mTVExpresserNum = (TextView) findViewById(R.id.tv_expresser_num);
        mTVPackage = (TextView) findViewById(R.id.tv_package);
        mTVPackagePay = (TextView) findViewById(R.id.tv_package_pay);

        acountLl = (LinearLayout) findViewById(R.id.ll_account);
        packageLl = (LinearLayout) findViewById(R.id.ll_package);
        line=findViewById(R.id.account_divider);
    }

    @Override
    public void initData() {
        mTVCallService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callService();
            }
        });
        // Both launchers always put a bundle, so `getExtras` is not null when the screen is opened
        // through them.
        Bundle bundle = getIntent().getExtras();
        isSuccess = bundle.getBoolean("isSuccess");
        String reason = bundle.getString("reason");
        String expresserNum = bundle.getString("expresserNum");
        String mLpackage = bundle.getString("mLpackage");
        String pay = bundle.getString("pay");
        // On success the amount goes to `mTVPayMoney`. On failure that view is hidden and the
        // amount is shown in `mTVPackagePay` instead.
        if (isSuccess) {
            mTVResult.setTextColor(getResources().getColor(R.color.common_bg_color));
            mTVResult.setText("支付成功");
            mTVPayMoney.setText(pay);
        } else {
            mTVResult.setTextColor(getResources().getColor(R.color.color_ed5736));
            mTVResult.setText("支付失败");
            mTVPayMoney.setVisibility(View.GONE);
            // For a reason of the form "X" followed by the contact-service phrase, the reason view
            // shows the prefix plus "X" with no closing parenthesis. The call-service and suffix
            // views then appear after it. An empty reason falls to the else branch and shows the
            // prefix with empty parentheses.
            if (!TextUtils.isEmpty(reason) && reason.contains("联系客服")) {
                // The "contact service" part is shown as a separate clickable view instead
                String substring = reason.replace("联系客服", "");
                mTVReason.setText("(失败原因：" + substring);
                mTVCallService.setVisibility(View.VISIBLE);
                mTVCallServiceSuffix.setVisibility(View.VISIBLE);
            }
            else{
                mTVReason.setText("(失败原因：" + reason + ")");
            }
            mTVReason.setVisibility(View.VISIBLE);
            mTVPackagePay.setVisibility(View.VISIBLE);
            mTVPackagePay.setText(pay);
        }

        // A null or empty expresser number hides both the account and package rows and the divider
        // between them. In that case `mLpackage` is never displayed.
        if (TextUtils.isEmpty(expresserNum)) {
            acountLl.setVisibility(View.GONE);
            packageLl.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            mTVExpresserNum.setText(expresserNum);
            mTVPackage.setText(mLpackage);
        }
    }


    /**
     * The dialog is kept in a field so `finish` can dismiss it if it is still showing.
     */
    private void callService() {
        msgDialog = new MsgDialog(this, "是否致电示例客服", getResources()
                .getString(R.string.service_phone_value), true);
        msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnRightClick() {
                Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources()
                        .getString(R.string.service_phone_value1)));
                // `ACTION_CALL` needs the call-phone permission. If a `SecurityException` is
                // thrown, the same tel URI is sent with `ACTION_DIAL`, which opens the dialer
                // without placing the call.
                try {
                    startActivity(call);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, call.getData()));
                }
            }

            // The left button adds no action of its own here.
            @Override
            public void OnLeftClick() {

            }
        });
        msgDialog.show();

    }

    @Override
    public void finish() {
        // A dialog that is still showing is dismissed before the window goes away. The field is
        // cleared only in that case.
        if (null != msgDialog) {
            if (msgDialog.isShowing()) {
                msgDialog.dismiss();
                msgDialog = null;
            }
        }
        // Only a successful payment sets `RESULT_OK`. A failure leaves the default result, which
        // is `RESULT_CANCELED` unless set elsewhere.
        if (isSuccess) {
            setResult(RESULT_OK);
        }
        super.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isSuccess){
            setResult(RESULT_OK);
        }
        finish();
    }
}
