/*
 * Shows the user's withdrawal center with two account tabs, basic and monthly, and routes the user
 * to withdrawal, card binding, platform fee payment, pending income settlement and deposit refund.
 * onStart fires four independent requests: withdrawal credit, fee packages, payment config and
 * pending income. onResume calls getData, and its response chains into getMonthFinance, so the
 * monthly request is only sent after a basic response that carries a row. Responses write shared
 * fields such as fsKey, statusKey, monthKey, refundStatus and the balances, and onClick reads them
 * to pick a dialog or activity. The type field, switched by the tab clicks, selects which account
 * settlement, records and binding refer to.
 */
package com.wellebex.person.cash;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.ExpressKeyDataBean;
import com.wellebex.bean.MonthlyFinanceBean;
import com.wellebex.bean.PlantformFeePackagesInfo;
import com.wellebex.bean.SettlementIncomeBean;
import com.wellebex.bean.UnionPayConfigBean;
import com.wellebex.bean.UserFinance;
import com.wellebex.bean.UserFinanceRow;
import com.wellebex.bean.UserFinanceStatus;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.lib.tools.pay.UnionPayUtils;
import com.wellebex.common.tip.dialog.ApplyReturnCashDialog;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.MarginRefundDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.common.tip.dialog.OneKeySettlementDialog;
import com.wellebex.common.tip.dialog.PaymentDialog;
import com.wellebex.home.web.UniteShareWebActivity;
import com.wellebex.home.web.WebActivity;
import com.wellebex.user.bind.BindCardActivity;
import com.wellebex.user.mention.DepositRecordActivity;
import com.wellebex.user.mention.MentionActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CashCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references looked up with findViewById in onCreate, alongside the ButterKnife-bound
     * fields below; they must be assigned before any response callback writes to them.
     */
    private TextView mTVMentionPerson, mTVAccountBalance, mTVMentionIng, mTVBond, mBtnApply, mBtnBind, tvJiaofeiBtn, tixianEduTv, tvFuWU, tvPingtaifuwufei, tvWaitProfit, tvOnekeySettlement, tvEnsureStatus;
    /**
     * fsKey holds the card and ID binding review key, statusKey the basic account withdrawal key
     * and monthKey the monthly account withdrawal key; all three stay null until their responses
     * arrive and are passed on to BindCardActivity.
     */
    private String chineseName, bankCard, cardName, statusKey, fsKey, monthKey;
    /**
     * Current tab: 1 for the basic account, 2 for the monthly account; it starts at 1, so the
     * basic tab is the default selection.
     */
    private int type = 1;
    /**
     * Cleared on the first switch to the monthly tab so the transfer button query runs once per
     * activity instance.
     */
    private boolean isQueryFirst = true;
    /**
     * tixianEdu is the withdrawal credit clamped at zero, usableBalance the basic balance,
     * monthUsableBalance the monthly usable balance, and ketixianyue the monthly usable balance
     * minus its unsettled part.
     */
    private double tixianEdu, usableBalance, monthUsableBalance, ketixianyue;
    /**
     * Stays null until a config response with status 200 arrives; it is handed to PaymentDialog as
     * is.
     */
    private UnionPayConfigBean unionPayConfigBeanS;
    private LinearLayout llPlatformFee,llTitle;
    /**
     * True only when the platform fee is enabled, the pay button is shown and no payment date
     * exists; it is forwarded to MentionActivity for both account types.
     */
    private boolean isOpenPlatformFeeAndNoPay;
    private List<PlantformFeePackagesInfo.PlantformFeePackageInfo> plantformFeePackagesInfo;
    /**
     * Pending incomes formatted to two decimals by operationIncome("get"); "0.00" disables the
     * settlement button, and null means no amount has loaded yet.
     */
    private String inCome, monthInCome;
    /**
     * A value of -1 blocks both withdrawal paths with a dialog asking the user to finish the
     * shop's withdrawal setup.
     */
    private int withdrawalMethod;
    /**
     * 1 and 4 mark a deposit refund in progress; either value blocks basic withdrawal and grays
     * the apply button.
     */
    private int refundStatus;
    /**
     * When true the deposit status view offers a refund; when false refundStatus decides what that
     * view shows.
     */
    private boolean isDepositRefund;

    @BindView(R.id.rlGoBind)
    RelativeLayout rlGoBind;
    @BindView(R.id.rl_quota)
    RelativeLayout rlQuota;
    @BindView(R.id.ll_basic_balance)
    LinearLayout llBasicBalance;
    @BindView(R.id.ll_month_balance)
    LinearLayout llMonthBalance;
    @BindView(R.id.ll_basic_profit)
    LinearLayout llBasicProfit;
    @BindView(R.id.ll_month_profit)
    LinearLayout llMonthProfit;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_bottom_btip)
    TextView tvBottomBtip;
    @BindView(R.id.tv_bottom_mtip)
    TextView tvBottomMtip;
    @BindView(R.id.rlTransferMoney)
    RelativeLayout rlTransferMoney;
    @BindView(R.id.tvCanTixian)
    TextView tvCanTixian;
    @BindView(R.id.tvLookOver)
    TextView tvLookOver;
    @BindView(R.id.tv_basic_account)
    TextView tv_basic_account;
    @BindView(R.id.view_basic_account)
    View view_basic_account;
    @BindView(R.id.tv_month_account)
    TextView tv_month_account;
    @BindView(R.id.view_month_account)
    View view_month_account;
    @BindView(R.id.tv_month_tip)
            TextView tvMonthTip;
    @BindView(R.id.tv_month_money)
            TextView tvMonthMoney;
    @BindView(R.id.tv_month_ab)//可用余额
            TextView tvMonthAb;
    @BindView(R.id.tv_basic_tip)
            TextView tvBasicTip;
    @BindView(R.id.tv_month_mention)//提现按钮
            TextView tvMonthMention;
    @BindView(R.id.tv_month_mentioning)//申请中
            TextView tvMonthMentioning;
    /**
     * Assigned from every finance response before the null check, so it holds null after a
     * response without a row; it is read when the deposit status view is clicked and is passed to
     * BindCardActivity as a serializable extra.
     */
    private UserFinanceRow mUserFinanceRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_cash);
        ButterKnife.bind(this);
        setTitleBar("提现管理");
        showBack();
        showHeadRightButton("记录", 0, this);
        llTitle= (LinearLayout) findViewById(R.id.ll_title);
        // The tab title row is shown only for business model "D", and that model also gets the
        // longer tip below, which adds that one-key settlement covers both the basic and the
        // monthly account.
        llTitle.setVisibility(BaseApplication.getLoginData().row.businessModel.equals("D")?View.VISIBLE:View.GONE);
        if (BaseApplication.getLoginData().row.businessModel.equals("D")) {
            tvBasicTip.setText("每日的取件收益将先记录在待结算收益中，次日凌晨由系统自动结算到您的账户余额。您也可以点击一键结算，当前待结算收益将实时进入账户余额\n（一键结算将同时结算基础账户与月结账户收益）");
        } else {
            tvBasicTip.setText("每日的取件收益将先记录在待结算收益中，次日凌晨由系统自动结算到您的账户余额。您也可以点击一键结算，当前待结算收益将实时进入账户余额");
        }
        mTVMentionPerson = (TextView) findViewById(R.id.tv_mention_people);
        mTVAccountBalance = (TextView) findViewById(R.id.tv_account_balance);
        mTVMentionIng = (TextView) findViewById(R.id.tv_mention_ing);
        mTVBond = (TextView) findViewById(R.id.tv_bond);
        mBtnApply = (TextView) findViewById(R.id.btn_mention);
        mBtnBind = (TextView) findViewById(R.id.btn_bind_card);
        tixianEduTv = (TextView) findViewById(R.id.tixianedu_tv);
        // Underlines the credit amount so it reads as a link; its click opens the level privileges
        // web page.
        tixianEduTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tixianEduTv.getPaint().setAntiAlias(true);
        tixianEduTv.setOnClickListener(this);
        llPlatformFee = (LinearLayout) findViewById(R.id.ll_platform_fee);
        tvPingtaifuwufei = (TextView) findViewById(R.id.tv_pingtaifuwufei);
        tvFuWU = (TextView) findViewById(R.id.tv_fuwu);
        tvJiaofeiBtn = (TextView) findViewById(R.id.tv_jiaofei);
        tvJiaofeiBtn.setOnClickListener(this);
        tvWaitProfit = (TextView) findViewById(R.id.tv_wait_profit);
        tvOnekeySettlement = (TextView) findViewById(R.id.tv_onekey_settlement);
        tvOnekeySettlement.setOnClickListener(this);
        tvEnsureStatus = (TextView) findViewById(R.id.tv_ensure_status);
        tvEnsureStatus.setOnClickListener(this);
        tv_basic_account.setOnClickListener(this);
        tv_month_account.setOnClickListener(this);
        tvMonthMention.setOnClickListener(this);
        tvLookOver.setOnClickListener(this);
    }

    /**
     * 查询用户提现授信额度
     */
    private void getCreditWidth() {
        // The loading dialog is hidden in both callbacks, so this request manages its own dialog
        // independently of getData.
        showLoadingDialog();
        JSONObject object = new JSONObject();
        try {
            object.put("userId", BaseApplication.getLoginData().row.id);
            // The userId is sent as a JSON object string in the params query parameter of a GET
            // request.
            HttpTool.get("https://service-host.example/app/user/getUsableWithdrawCredit.htm?params=" + object
                    .toString(), new HttpGetListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    hideLoadingDialog();
                }

                @Override
                public void onResponse(String json) {
                    hideLoadingDialog();
                    try {
                        JSONObject object = new JSONObject(json);
                        // Only a status of 200 reads info.usableWithdrawCredit; any other status
                        // shows a zero amount, and a negative credit such as -12.5 is clamped to 0
                        // before it is formatted with the 元 suffix.
                        if (object.getInt("status") == 200) {
                            JSONObject jsonObject = object.getJSONObject("info");
                            tixianEdu = jsonObject.getDouble("usableWithdrawCredit");
                            if (tixianEdu < 0) {
                                tixianEdu = 0;
                            }
                            tixianEduTv.setText(SomeTools.doubleFormat(tixianEdu) + "元");
                        } else {
                            tixianEduTv.setText("0.00元");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every start, so credit, fee packages, payment config and pending income reload
     * whenever the screen becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getCreditWidth();
        getPlatformFeePackages();
        unionMsgPayConfig();
        operationIncome("get");
    }

    /**
     * Refreshing on each resume means the balances and statuses update after returning from the
     * withdrawal, binding or payment screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Registers only the apply button and bind row listeners; every other click target is wired in
     * onCreate.
     */
    @Override
    public void initData() {
        mBtnApply.setOnClickListener(this);
        rlGoBind.setOnClickListener(this);
    }

    private void getData() {
        // This dialog is hidden on a network error, on a response without a row, or later in
        // getMonthFinance's callbacks, which finish the chain started here.
        showLoadingDialog();
        HttpTool.post(HttpTool.getUrl("https://service-host.example/app/user/getUserFinanceV3.htm?params=", "userId", "" + BaseApplication.getLoginData()
                .row.id), new HttpGetListener() {
            private double subDouble;

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DiaLogTools.showDialogNoNetError(CashCenterActivity.this);
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String json) {
                UserFinance userFinance = HttpTool.parseJson(json, UserFinance.class);
                UserFinanceRow row = userFinance.row;
                mUserFinanceRow = userFinance.row;
                if (row == null) {
                    hideLoadingDialog();
                    return;
                }
                chineseName = row.chineseName;
                String idCard = row.idCard;
                usableBalance = row.usableBalance;
                bankCard = row.bankCard;
                cardName = row.cardName;
                withdrawalMethod = row.withdrawalMethod;

                double applyBalance = row.applyBalance;
                double deposit = row.deposit;
                subDouble = SomeTools.subDouble(usableBalance, applyBalance);
                mTVAccountBalance.setText(SomeTools.doubleFormat(usableBalance) + "元");
                // Negative deposit or pending amounts leave the previous text in place instead of
                // showing a negative value.
                if (deposit >= 0) {
                    mTVBond.setText(SomeTools.doubleFormat(deposit) + "元");
                }
                if (applyBalance >= 0) {
                    mTVMentionIng.setText(SomeTools.doubleFormat(applyBalance) + "元");
                }
                if (chineseName != null && !chineseName.equals("元")) {
                    mTVMentionPerson.setText(chineseName);
                }
                UserFinanceRow.FinanceStatus financeStatus = row.financeStatus;
                fsKey = financeStatus.key;
                // Maps the binding review key to a label and color: 0 and 3 unbound, 1 under
                // review, 2 bound, 4 and 5 rejected; any other key leaves the label unchanged.
                switch (fsKey) {
                    case "0":
                    case "3":
                        mBtnBind.setText("立即绑定");
                        mBtnBind.setTextColor(getResources().getColor(R.color.color_009eff));
                        break;
                    case "1"://审核中
                        mBtnBind.setText("审核中");
                        mBtnBind.setTextColor(getResources().getColor(R.color.color_25D494));
                        break;
                    case "2"://成功
                        mBtnBind.setText("绑定成功");
                        mBtnBind.setTextColor(getResources().getColor(R.color.color_66));
                        break;
                    case "4":
                    case "5":
                        mBtnBind.setText("审核驳回");
                        mBtnBind.setTextColor(getResources().getColor(R.color.color_FFA92D));
                        break;
                }
                UserFinanceStatus status = row.status;
                statusKey = status.key;

                // Keys 1 (applying) and 2 (paying out) disable basic withdrawal, while 0, 3 and 4
                // enable it; mention() checks the same keys again on click.
                switch (statusKey) {
                    case "1"://申请中
                        mBtnApply.setText("申请中");
                        mBtnApply.setEnabled(false);
                        break;
                    case "2":
                        mBtnApply.setText("打款中");
                        mBtnApply.setEnabled(false);
                        break;
                    case "0":
                    case "3":
                    case "4":
                        mBtnApply.setText("立即提现");
                        mBtnApply.setEnabled(true);
                        break;
                }

                boolean platformFee = row.platformFee;
                // Reset on every response so a fee paid since the last load no longer marks the
                // user as unpaid.
                isOpenPlatformFeeAndNoPay = false;
                if (platformFee) {
                    llPlatformFee.setVisibility(View.VISIBLE);
                    // The pay button starts disabled and is enabled only when no payment date
                    // exists or the expiry is near.
                    tvJiaofeiBtn.setEnabled(false);
                    boolean displayPlatformFeePayButton = row.displayPlatformFeePayButton;
                    if (displayPlatformFeePayButton) {
                        String payPlatformFeeDate = row.payPlatformFeeDate;
                        if (payPlatformFeeDate.equals("")) {
                            tvPingtaifuwufei.setText("未缴纳");
                            tvJiaofeiBtn.setEnabled(true);
                            isOpenPlatformFeeAndNoPay = true;
                        } else {
                            // payPlatformFeeDate holds an expiry time in epoch milliseconds; the
                            // pay button is enabled when fewer than three days (259,200,000 ms)
                            // remain, e.g. an expiry two days ahead gives 172,800,000 and enables
                            // it, and a past expiry gives a negative value and enables it too.
                            long currentTime = Long.valueOf(payPlatformFeeDate) - System.currentTimeMillis();
                            if (currentTime < 3 * 24 * 60 * 60 * 1000) {
                                tvJiaofeiBtn.setEnabled(true);
                            }
                            payPlatformFeeDate = getStringTime(payPlatformFeeDate);
                            tvPingtaifuwufei.setText(payPlatformFeeDate + "到期");
                        }
                    } else {
                        tvPingtaifuwufei.setText("(暂无需缴纳)");
                    }
                } else {
                    llPlatformFee.setVisibility(View.GONE);
                }

                refundStatus = row.refundStatus;
                isDepositRefund = row.isDepositRefund;

                // The deposit status view is made visible first and hidden only when no refund is
                // offered and no refund is in progress; with isDepositRefund true it stays visible
                // with its layout text.
                tvEnsureStatus.setVisibility(View.VISIBLE);
                if (!isDepositRefund) {
                    if (refundStatus == 1) {
                        tvEnsureStatus.setText("退款中");
                        mBtnApply.setBackgroundResource(R.drawable.background_btn_gray);
                    } else if (refundStatus == 4) {
                        tvEnsureStatus.setText("申请中");
                        mBtnApply.setBackgroundResource(R.drawable.background_btn_gray);
                    } else {
                        tvEnsureStatus.setVisibility(View.GONE);
                    }
                }

                // Requested only after the basic data is applied; its callbacks hide the loading
                // dialog opened by getData.
                getMonthFinance();
            }
        });
    }

    /**
     * Parses the epoch millisecond string and formats it as year-month-day in the default locale
     * and time zone.
     */
    private String getStringTime(String payPlatformFeeDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long lcc_time = Long.valueOf(payPlatformFeeDate);
        return sdf.format(new Date(lcc_time));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlGoBind:
                Intent intent = new Intent(CashCenterActivity.this, BindCardActivity.class);
                // The binding screen receives all three status keys, the withdrawal method, the
                // current tab and the whole finance row; keys still null before the responses
                // arrive are passed as null.
                intent.putExtra("key", fsKey);
                intent.putExtra("weekTxKey", statusKey);
                intent.putExtra("monthTxKey", monthKey);
                intent.putExtra("withdrawalMethod", withdrawalMethod);
                intent.putExtra("type", type);
                intent.putExtra("putData", mUserFinanceRow);
                startActivity(intent);
                break;
            case R.id.tixianedu_tv:
                Intent intent1 = new Intent(CashCenterActivity.this, WebActivity.class);
                intent1.putExtra("title", "等级特权");
                // The current time in milliseconds is appended as t, so each opened URL differs,
                // together with the user id.
                intent1.putExtra("url", "http://service-host.example/html/app/djtq.html?t=" + System.currentTimeMillis() + "&userId=" + BaseApplication.getLoginData().row.id);
                startActivity(intent1);
                break;
            case R.id.tv_jiaofei:
                // The package list stays null when the request failed or returned a non-200
                // status, so this dialog covers both the not-yet-loaded and the empty case.
                if (plantformFeePackagesInfo == null || plantformFeePackagesInfo.size() == 0) {
                    new MsgDialog(CashCenterActivity.this, "提示", "暂无可用套餐", false, null).show();
                    return;
                }
                PaymentDialog paymentDialog = new PaymentDialog(CashCenterActivity.this, plantformFeePackagesInfo, unionPayConfigBeanS);
                paymentDialog.show();
                break;
            case R.id.btn_mention:
                // Basic withdrawal is checked in order: a zero or negative balance, then a pending
                // deposit refund (status 1 or 4), then the binding and status checks inside
                // mention().
                if (usableBalance <= 0) {
                    new MsgDialog(this, "提示", "您没有余额可以提现！", false).show();
                    return;
                }
                if (refundStatus == 1 || refundStatus == 4) {
                    MsgDialog msgDialog = MsgDialog.bulidTipDialog(CashCenterActivity.this, "提示", "申请保证金退还期间，无法进行提现操作");
                    msgDialog.show();
                    return;
                }
                mention();
                break;
            case R.id.btn_head_right:
                // Opens the records screen with the current tab type.
                startActivity(DepositRecordActivity.class, "type", type);
                break;
            case R.id.tv_onekey_settlement:
                // The dialog shows the pending income of the current tab; confirming sends the
                // settle request, whose success reloads the pending income and the finance data.
                final OneKeySettlementDialog settlementDialog = new OneKeySettlementDialog(CashCenterActivity.this, type == 1 ? inCome : monthInCome);
                settlementDialog.setOnConfirmListener(new OneKeySettlementDialog.onConfirmListener() {
                    @Override
                    public void onConfirm() {
                        operationIncome("settle");
                    }
                });
                settlementDialog.show();
                break;
            case R.id.tv_basic_account:
                type = 1;
                tv_basic_account.setTextColor(getResources().getColor(R.color.color_009eff));
                view_basic_account.setVisibility(View.VISIBLE);
                tv_month_account.setTextColor(getResources().getColor(R.color.color_33));
                view_month_account.setVisibility(View.INVISIBLE);
                rlQuota.setVisibility(View.VISIBLE);
                llBasicProfit.setVisibility(View.VISIBLE);
                llMonthProfit.setVisibility(View.GONE);
                llBasicBalance.setVisibility(View.VISIBLE);
                llMonthBalance.setVisibility(View.GONE);
                tvBottomBtip.setVisibility(View.VISIBLE);
                tvBottomMtip.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                // Settlement is enabled only once the basic pending income has loaded and is not
                // "0.00".
                tvOnekeySettlement.setEnabled(inCome != null && !inCome.equals("0.00"));
                rlTransferMoney.setVisibility(View.GONE);
                break;
            case R.id.tv_month_account:
                type = 2;
                tv_basic_account.setTextColor(getResources().getColor(R.color.color_33));
                view_basic_account.setVisibility(View.INVISIBLE);
                tv_month_account.setTextColor(getResources().getColor(R.color.color_009eff));
                view_month_account.setVisibility(View.VISIBLE);
                rlQuota.setVisibility(View.GONE);
                llBasicProfit.setVisibility(View.GONE);
                llMonthProfit.setVisibility(View.VISIBLE);
                llBasicBalance.setVisibility(View.GONE);
                llMonthBalance.setVisibility(View.VISIBLE);
                tvBottomBtip.setVisibility(View.GONE);
                tvBottomMtip.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                // Same rule as for the basic tab, applied to the monthly pending income.
                tvOnekeySettlement.setEnabled(monthInCome != null && !monthInCome.equals("0.00"));
                // The transfer button visibility is queried only on the first switch to the
                // monthly tab; later switches reuse the visibility set by that response.
                if (isQueryFirst) {
                    isQueryFirst = false;
                    queryIsShowTransfer();
                }
                break;
            case R.id.tv_month_mention:
                // Monthly withdrawal checks the balance, then requires binding key "2" and a
                // configured withdrawal method; the monthly status key acts through the button's
                // enabled state set in getMonthFinance.
                if (monthUsableBalance <= 0) {
                    new MsgDialog(this, "提示", "您没有余额可以提现！", false).show();
                    return;
                }
                if (fsKey.equals("2")) {
                    if (withdrawalMethod == -1) {
                        MsgDialog2 dialog2 = new MsgDialog2(CashCenterActivity.this, "提示", "您的店铺尚未完成提现相关的设置，您可联系商户顾问为您完成设置", false);
                        dialog2.show();
                    } else {
                        Intent intent2 = new Intent(CashCenterActivity.this, MentionActivity.class);
                        intent2.putExtra("type", 2);
                        intent2.putExtra("monthUsableBalance", monthUsableBalance);
                        // Both the usable balance and the part that can be withdrawn now are
                        // passed, along with the basic credit, so the withdrawal screen can apply
                        // its limits.
                        intent2.putExtra("ketixianyue", ketixianyue);
                        intent2.putExtra("mentionWidth", tixianEdu);
                        intent2.putExtra("isOpenPlatformFeeAndNoPay", isOpenPlatformFeeAndNoPay);//套餐费是否未缴纳
                        startActivity(intent2);
                    }
                } else {
                    DiaLogTools.showDiaLogWarning(this, "身份证和银行卡未绑定成功，不可进行提现操作");
                }
                break;
            case R.id.tv_ensure_status:
                // A basic withdrawal in the applying (1) or paying (2) state blocks deposit
                // refund.
                if (mUserFinanceRow.status.key.equals("1") || mUserFinanceRow.status.key.equals("2")) {
                    MsgDialog msgDialog = MsgDialog.bulidTipDialog(CashCenterActivity.this, "提示", "提现期间，无法进行保证金退还操作");
                    msgDialog.show();

                } else {
                    if (isDepositRefund) {
                        // With a refund available, the withdrawable balance picks the dialog: zero
                        // or less shows the standard tip, between 0 and 200 shows the maximum
                        // amount, e.g. 150 gives a message with 150.00 that is refunded with the
                        // deposit, and 200 or more first shows ApplyReturnCashDialog.
                        if (mUserFinanceRow.withdrawableBalance <= 0) {
                            refundBailCashDialog(getString(R.string.bail_cash_draw_tip), getString(R.string.bail_cash_draw_tip_red));
                        } else if (mUserFinanceRow.withdrawableBalance > 0 && mUserFinanceRow.withdrawableBalance < 200) {
                            refundBailCashDialog(getString(R.string.bail_cash_draw_tip), "当前您账户的最大可提现金额为" + SomeTools.doubleFormat(mUserFinanceRow.withdrawableBalance) + "元。申请成功后，将连同保证金一并退还");
                        } else {
                            ApplyReturnCashDialog applyReturnCashDialog = new ApplyReturnCashDialog(this);
                            applyReturnCashDialog.setOnApplyCashClickListener(new ApplyReturnCashDialog.onApplyCashClickListener() {

                                @Override
                                public void stillReturn() {
                                    refundBailCashDialog(getString(R.string.bail_cash_draw_tip), getString(R.string.bail_cash_draw_tip_red));
                                }
                            });
                            applyReturnCashDialog.show();
                        }
                    } else {
                        // Without a refund option only the in-progress states 1 and 4 show an
                        // explanation; other values do nothing.
                        if (refundStatus == 1) {//退款中
                            MsgDialog msgDialog = MsgDialog.bulidTipDialog(CashCenterActivity.this, "提示", "您发起的保证金退还申请已通过商户顾问初审,现进入财务审核流程，请耐心等待，我们会尽快帮您处理");
                            msgDialog.show();
                        } else if (refundStatus == 4) {//申请中
                            MsgDialog msgDialog = MsgDialog.bulidTipDialog(CashCenterActivity.this, "提示", "您发起的保证金退还申请，商户顾问正在进行初步审批，审批完成后将进入财务审核流程");
                            msgDialog.show();
                        }
                    }
                }
                break;
            case R.id.tvLookOver:
                Intent intent3 = new Intent(CashCenterActivity.this, UniteShareWebActivity.class);
                intent3.putExtra("url", "http://service-host.example/html/app/waittingAllocated.html?userId=" + BaseApplication
                        .getLoginData().row.id);
                startActivity(intent3);
                break;
        }
    }

    /**
     * 提现提交保证金退还申请
     */
    private void refundBailCash() {
        showLoadingDialog();
        JSONObject object = new JSONObject();
        try {
            object.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the userId as JSON in the params query parameter; the server's info message is
        // shown as a toast whatever the status.
        HttpTool.post("https://service-host.example//app/user/submitDepositRefund.htm?params=" + object.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(CashCenterActivity.this);

            }

            @Override
            public void onResponse(String json) {
                hideLoadingDialog();
                ExpressKeyDataBean bean = HttpTool.parseJson(json, ExpressKeyDataBean.class);
                ToastUtils.showLongToast(CashCenterActivity.this, bean.info);
                // On success the local state is set to the applying state that getData would load,
                // so the status text, refundStatus and gray button match without a reload.
                if (bean.status == 200) {
                    tvEnsureStatus.setText("申请中");
                    refundStatus = 4;
                    isDepositRefund = false;
                    mBtnApply.setBackgroundResource(R.drawable.background_btn_gray);
                }
            }
        });
    }

    /**
     * Only the right button submits the refund request; the left button's handler is empty.
     */
    private void refundBailCashDialog(String title, String content) {
        MarginRefundDialog dialog = new MarginRefundDialog(this, "确定要退还保证金？", title, content);
        dialog.setOnActionListener(new MarginRefundDialog.OnActionListener() {
            @Override
            public void onRight() {
                //提现提交保证金退还申请
                refundBailCash();
            }

            @Override
            public void onLeft() {

            }
        });
        dialog.show();

    }

    public void mention() {
        // Returns without feedback while the finance data has not loaded, because fsKey is set
        // only by getData.
        if (TextUtils.isEmpty(fsKey))
            return;
        if (!fsKey.equals("2")) {
            DiaLogTools.showDiaLogWarning(this, "身份证和银行卡未绑定成功，不可进行提现操作");
            return;
        }
        // Only withdrawal keys 0, 3 and 4 allow a new request; 1 and 2 explain why not, and any
        // other key does nothing.
        if (statusKey.equals("0") || statusKey.equals("3") || statusKey.equals("4")) {
            if (withdrawalMethod == -1) {
                MsgDialog2 dialog2 = new MsgDialog2(CashCenterActivity.this, "提示", "您的店铺尚未完成提现相关的设置，您可联系商户顾问为您完成设置", false);
                dialog2.show();
            } else {
                Intent intent = new Intent(this, MentionActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("mentionWidth", tixianEdu);
                intent.putExtra("isOpenPlatformFeeAndNoPay", isOpenPlatformFeeAndNoPay);//套餐费是否未缴纳
                // Request code 520 returns through onActivityResult.
                startActivityForResult(intent, 520);
            }
        } else if (statusKey.equals("1")) {
            DiaLogTools.showDiaLogWarning(this, "目前正在提现");
        } else if (statusKey.equals("2")) {
            DiaLogTools.showDiaLogWarning(this, "目前正在打款");
        }
    }

    /**
     * 获取各套餐信息
     */
    private void getPlatformFeePackages() {
        // Sends userId, cityId and zoneId as one JSON string in the form field params; errors are
        // ignored, which leaves the package list unchanged.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("cityId", String.valueOf(BaseApplication.getLoginData().row.cityId));
        map.put("zoneId", String.valueOf(BaseApplication.getLoginData().row.zoneId));
        Map<String, String> params = new HashMap<String, String>();
        // With String keys, complex map key serialization makes no difference, so the output is an
        // ordinary JSON object.
        Gson gson = (new GsonBuilder()).enableComplexMapKeySerialization().create();
        String toJson = gson.toJson(map);
        params.put("params", toJson);
        HttpTool.postOne("https://service-host.example/app/scheme/platformFeePackages/list.htm", new HttpGetListener() {
            @Override
            public void onResponse(String json) {
                PlantformFeePackagesInfo info = HttpTool.parseJson(json, PlantformFeePackagesInfo.class);
                if (info.status == 200) {
                    plantformFeePackagesInfo = info.data;
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, params);

    }

    private void unionMsgPayConfig() {

        // Only a status of 200 stores the config; either callback also hides the loading dialog,
        // which can close a dialog opened by another request.
        HttpTool.getSubmit("https://service-host.example/app/unionpay/platformFee/config.htm?params=" + HttpTool.unionPayConfigParams(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(CashCenterActivity.this);
            }

            @Override
            public void onResponse(String json) {
                hideLoadingDialog();
                UnionPayConfigBean bean = HttpTool.parseJson(json, UnionPayConfigBean.class);
                if (bean.status == 200) {
                    unionPayConfigBeanS = bean;
                }
            }
        });
    }

    /**
     * 一键结算
     *
     * @param method get  settle
     */
    private void operationIncome(final String method) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("method", method);
        Map<String, String> params = new HashMap<String, String>();
        Gson gson = (new GsonBuilder()).enableComplexMapKeySerialization().create();
        String toJson = gson.toJson(map);
        params.put("params", toJson);
        HttpTool.postOne("https://service-host.example/app/user/finance/income.htm", new HttpGetListener() {
            @Override
            public void onResponse(String json) {
                // Returns early when the bound view field is null, so no view is touched in that
                // case.
                if (tvMonthMoney == null) {
                    return;
                }
                SettlementIncomeBean bean = HttpTool.parseJson(json, SettlementIncomeBean.class);
                if (bean.status == 200) {
                    if (method.equals("get")) {
                        // setScale(2, 6) rounds half-even to two decimals, so a zero amount
                        // becomes exactly "0.00", the string the settlement button checks against.
                        inCome = new BigDecimal(bean.data.basic).setScale(2, 6).toString();
                        tvWaitProfit.setText(inCome);
                        monthInCome = new BigDecimal(bean.data.monthly).setScale(2, 6).toString();
                        tvMonthMoney.setText(monthInCome);
                        // The button state follows the tab that is current when the response
                        // arrives, not the one current when the request was sent.
                        if (type == 1) {
                            tvOnekeySettlement.setEnabled(!inCome.equals("0.00"));
                        } else if (type == 2) {
                            tvOnekeySettlement.setEnabled(!monthInCome.equals("0.00"));
                        }
                    } else if (method.equals("settle")) {
                        ToastUtils.showLongToast(CashCenterActivity.this, "入账成功");
                        operationIncome("get");
                        getData();
                    }
                } else {
                    ToastUtils.showLongToast(CashCenterActivity.this, bean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Both get and settle failures show the no-network dialog.
                DiaLogTools.showDialogNoNetError(CashCenterActivity.this);
            }
        }, params);
    }

    /**
     * 获取月结账户信息
     */
    private void getMonthFinance() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        Map<String, String> params = new HashMap<String, String>();
        Gson gson = (new GsonBuilder()).enableComplexMapKeySerialization().create();
        String toJson = gson.toJson(map);
        params.put("params", toJson);
        HttpTool.postOne("https://service-host.example/app/user/getUserMonthlyFinance.htm", new HttpGetListener() {
            @Override
            public void onResponse(String json) {
                hideLoadingDialog();
                if (tvMonthAb == null) {
                    return;
                }
                MonthlyFinanceBean monthlyFinanceBean = HttpTool.parseJson(json, MonthlyFinanceBean.class);
                if (monthlyFinanceBean.status == 200) {
                    monthUsableBalance = monthlyFinanceBean.data.usableBalance;//可提现余额
                    // Withdrawable now is the usable balance minus the unsettled balance, e.g. 500
                    // usable and 120 unsettled give 380, shown in tvCanTixian and passed to
                    // MentionActivity.
                    ketixianyue = monthlyFinanceBean.data.usableBalance - monthlyFinanceBean.data.unsettledBalance;
                    tvMonthAb.setText(String.format("%s元", SomeTools.doubleFormat(monthlyFinanceBean.data.usableBalance)));
                    tvMonthMentioning.setText(String.format("%s元", SomeTools.doubleFormat(monthlyFinanceBean.data.applyBalance)));
                    // The button first follows whether today is within the withdrawal dates; keys
                    // 1 and 2 then force it off, while 0, 3 and 4 keep the date-based state.
                    tvMonthMention.setEnabled(monthlyFinanceBean.data.withinWithdrawalDate);//提现按钮
                    tvCanTixian.setText(String.format("%s元", SomeTools.doubleFormat(monthlyFinanceBean.data.usableBalance - monthlyFinanceBean.data.unsettledBalance)));//可提现金额
                    monthKey = monthlyFinanceBean.data.applyStatus.key;
                    switch (monthKey) {
                        case "0":
                        case "3":
                        case "4":
                            tvMonthMention.setText("立即提现");
                            break;
                        case "1"://申请中
                            tvMonthMention.setText("申请中");
                            tvMonthMention.setEnabled(false);
                            break;
                        case "2":
                            tvMonthMention.setText("打款中");
                            tvMonthMention.setEnabled(false);
                            break;
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
            }
        }, params);
    }

    /**
     * A status of 200 with data 1 shows the transfer row and any other data hides it; errors and
     * other statuses leave it as it was.
     */
    private void queryIsShowTransfer() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        Map<String, String> params = new HashMap<String, String>();
        Gson gson = (new GsonBuilder()).enableComplexMapKeySerialization().create();
        String toJson = gson.toJson(map);
        params.put("params", toJson);
        HttpTool.postOne("https://service-host.example/app/user/ifQueryTransferBtn.htm", new HttpGetListener() {
            @Override
            public void onResponse(String json) {
                if (rlTransferMoney == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getInt("status") == 200) {
                        int transferFlag = object.getInt("data");
                        rlTransferMoney.setVisibility(transferFlag == 1 ? View.VISIBLE : View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UnionPayUtils.unionPayRespond(data, this);
    }

    @Override
    public boolean enableButterKnife() {
        return true;
    }
}
