/*
 * Shows the outcome of a payment together with its breakdown. The static starters pack amounts,
 * flags and the payment form into intent extras under fixed keys, then start this screen for a
 * result with request code 0, which requires the context to be an Activity. onCreate inflates the
 * layout and looks up the views. initData then reads the same keys and fills those views, so it
 * depends on onCreate having run first. A successful new order also clears the paid goods from the
 * shared ShopCar, and the back key and the record link lead on to the home screen or the purchase
 * records.
 */
package com.wellebex.shop.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.shop.record.ShopRecordActivity;
import com.wellebex.shop.shophelper.shopholder.ShopCar;

/**
 * 支付结果
 */
public class PayResultActivity extends BaseActivity {

    private TextView mTVResult;
    private TextView mTVReason;
    private TextView mTVCallService;
    private TextView mTVCallServiceSuffix;
    private TextView mTVPayMoney;
    private TextView mTVAccountPay;
    private TextView mTVPayForm;
    private TextView mTVThirdPayMoney;
    private View thirdPayLl;
    private View detailView;
    private View mLLAccountPay;
    private View mAccountDivider;

    private MsgDialog msgDialog;

    /**
     * Filled from the extras in initData. isCancle is true only when the screen was opened through
     * startPayCancle, since the other starters never set that key and Bundle.getBoolean yields
     * false for a missing key.
     */
    private boolean isOld;
    private boolean isCancle;
    private boolean isSuccessed;

    private TextView couponPayTv;
    private TextView discountPayTv;

    /**
     * The keys written here must match those read in initData; any key left out reads back there
     * as 0 or null.
     */
    public static void startPayResultActivity(Context context, boolean isSuccess, boolean isOldOrder, double allMoney, double money, double couponMoney, double thirdPayMoney, double discountPrice, String payForm) {
        Intent intent = new Intent(context, PayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("allMoney", allMoney);
        //余额抵扣金额
        bundle.putDouble("accountPay", money);
        //优惠劵抵扣金额
        bundle.putDouble("couponPay", couponMoney);
        //优惠金额
        bundle.putDouble("discountPay", discountPrice);
        //支付方式
        bundle.putString("payForm", payForm);
        //第三方支付金额
        bundle.putDouble("thirdPayMoney", thirdPayMoney);
        bundle.putBoolean("isSuccessed", isSuccess);
        bundle.putBoolean("isOldOrder", isOldOrder);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    /**
     * This method takes money, thirdPayMoney, couponMoney in that order, while
     * startPayResultActivity takes couponMoney before thirdPayMoney, so the call swaps the two
     * into the right slots.
     */
    public static void startPaySuccess(Context context, boolean isOldOrder, double allMoney, double money, double thirdPayMoney, double couponMoney, double discountMoney, String payForm) {
        startPayResultActivity(context, true, isOldOrder, allMoney, money, couponMoney, thirdPayMoney, discountMoney, payForm);
    }

    public static void startPayFailure(Context context, boolean isOldOrder, double allMoney, double money, double thirdPayMoney, double couponMoney, double discountMoney, String payForm) {
        startPayResultActivity(context, false, isOldOrder, allMoney, money, couponMoney, thirdPayMoney, discountMoney, payForm);
    }

    /**
     * Only the total and the flags are stored, so in initData every partial amount reads as 0 and
     * payForm as null, which hides the third-party row.
     */
    public static void startPayCancle(Context context, boolean isOldOrder, double allMoney) {
        Intent intent = new Intent(context, PayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCancle", true);
        bundle.putBoolean("isSuccessed", false);
        bundle.putDouble("allMoney", allMoney);
        bundle.putBoolean("isOldOrder", isOldOrder);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);

        setTitleBar("支付完成");
        showBack();

        mTVResult = (TextView) findViewById(R.id.tv_pay_result);
        mTVReason = (TextView) findViewById(R.id.tv_reason);
        mTVCallService = (TextView) findViewById(R.id.tv_call_service);
        mTVCallServiceSuffix = (TextView) findViewById(R.id.tv_call_service_suffix);
        mTVPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        mLLAccountPay = findViewById(R.id.ll_account);
        mTVAccountPay = (TextView) findViewById(R.id.tv_account_pay);
        mAccountDivider = findViewById(R.id.account_divider);
        thirdPayLl = findViewById(R.id.third_pay_ll);
        mTVPayForm = (TextView) findViewById(R.id.tv_user_payform);
        mTVThirdPayMoney = (TextView) findViewById(R.id.tv_alipay_pay);
        couponPayTv = (TextView) findViewById(R.id.coupon_pay_tv);
        detailView = findViewById(R.id.detail_ll);
        discountPayTv = (TextView) findViewById(R.id.discount_pay_tv);
    }

    @Override
    public void initData() {
        mTVCallService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callService();
            }
        });
        // Opening the purchase records also finishes this screen, so the user does not come back
        // to it.
        findViewById(R.id.tv_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PayResultActivity.this, ShopRecordActivity.class));
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        isOld = bundle.getBoolean("isOldOrder");
        isCancle = bundle.getBoolean("isCancle");
        isSuccessed = bundle.getBoolean("isSuccessed");

        String allMoney = SomeTools.doubleFormat(bundle.getDouble("allMoney"));
        String accountPay = SomeTools.doubleFormat(bundle.getDouble("accountPay"));
        String couponPay = SomeTools.doubleFormat(bundle.getDouble("couponPay"));

        String discountPay = SomeTools.doubleFormat(bundle.getDouble("discountPay"));
        String payForm = bundle.getString("payForm");
        String thirdPayMoney = SomeTools.doubleFormat(bundle.getDouble("thirdPayMoney"));

        mTVPayMoney.setText(allMoney + "元");

        if (isSuccessed) {
            detailView.setVisibility(View.VISIBLE);
            mTVResult.setText("支付成功");
            mTVResult.setTextColor(getResources().getColor(R.color.common_bg_color));
            // A success removes the paid goods from the shared cart only when isOldOrder was
            // false.
            if (!isOld) {
                ShopCar.getInstance().clearPayGoods();
            }
        } else {
            mTVResult.setText("支付失败");
            // A plain failure leaves the detail section as the layout set it; only a cancellation
            // hides it.
            if (isCancle) {
                detailView.setVisibility(View.GONE);
            }
            mTVResult.setTextColor(getResources().getColor(R.color.color_ed5736));
            mTVReason.setVisibility(View.VISIBLE);
        }

        // The amount is formatted first and then parsed back, so this check relies on
        // SomeTools.doubleFormat returning text that parses as a number. A zero balance deduction
        // hides both the row and its divider.
        if (Double.parseDouble(accountPay) == 0) {
            mLLAccountPay.setVisibility(View.GONE);
            mAccountDivider.setVisibility(View.GONE);
        } else {
            mTVAccountPay.setText(accountPay + "元");
            mLLAccountPay.setVisibility(View.VISIBLE);
            mAccountDivider.setVisibility(View.VISIBLE);
        }

        couponPayTv.setText(couponPay + "元");

        // An empty or missing payment form, as on the cancel path, hides the third-party row;
        // otherwise the label is built from the form name.
        if (TextUtils.isEmpty(payForm)) {
            thirdPayLl.setVisibility(View.GONE);
        } else {
            mTVPayForm.setText(payForm + "支付金额");
            mTVThirdPayMoney.setText(thirdPayMoney + "元");
        }
        discountPayTv.setText(discountPay + "元");
    }

    private void callService() {
        // Each tap creates a new dialog that replaces any earlier one in the field, so
        // onBackPressed dismisses only the most recent one.
        msgDialog = new MsgDialog(this, "是否致电蓝店客服", getResources().getString(R.string.service_phone_value), true);
        msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {
            }

            @Override
            public void OnRightClick() {
                // ACTION_CALL dials without the dialer's confirmation. It needs the CALL_PHONE
                // permission, and on API 23+ without it startActivity throws SecurityException.
                // Without the permission, the dialer opens with the number instead.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.service_phone_value1)));  //直接拨打电话
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
            }
        });
        msgDialog.show();
    }

    /**
     * 点击系统返回键时所作的操作
     */
    @Override
    public void onBackPressed() {
        // The open dialog is dismissed before finishing, so its window is not left attached to a
        // finished activity.
        if (msgDialog != null && msgDialog.isShowing()) {
            msgDialog.dismiss();
            msgDialog = null;
        }
        // super.onBackPressed is not called. Instead the home screen is started and this one is
        // finished, so the back key never returns to the screen that started the payment flow.
        startActivity(new Intent(PayResultActivity.this, NewHomeActivity.class));
        finish();
    }
}
