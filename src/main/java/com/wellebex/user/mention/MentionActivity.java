/*
 * Screen for withdrawing money from one of two accounts. The mode comes from the launching intent:
 * type 1 is basic withdrawal from account 0, and anything else is monthly withdrawal from account
 * 1. Each onResume calls getData, which reloads the user's finance record into row and the card
 * fields. The confirm button runs comfirm for local checks, then dialogForMention asks the server
 * to calculate fees and shows one of two confirmation dialogs. Their callbacks call
 * tixianApplyConfirm with the money field that comfirm stored, and a status of 200 finishes the
 * screen.
 */
package com.wellebex.user.mention;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.UserFinance;
import com.wellebex.bean.UserFinanceRow;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.CashwithdrawalTipDialog;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.TixianConfirmDialog;
import com.wellebex.common.tip.dialog.TixianConfirmTwoDialog;
import com.wellebex.home.web.WebActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现界面
 *
 */
public class MentionActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTVBank;
    private TextView mTVNoMentionCash;
    private TextView mTVCardHolder;
    private TextView mTVCardNum;
    private EditText mEditMentionCash;
    private Button mBtnComfirm;
    private TixianConfirmDialog mTixianConfirmDialog;
    private TixianConfirmTwoDialog mTixianConfirmTwoDialog;
    private TextView tvTixianAggrement;
    private TextView tvTixianEdu;
    private LinearLayout llMaxCash;
    private TextView tvMaxCash;
    private ImageView ivQuestion;

    private String bankCard;
    private String cardName;
    /**
     * Stays -1 until a successful getData. In monthly mode it is sent with the submit request and
     * decides whether rlJHTip is shown.
     */
    private int cardType = -1;
    private String chineseName;
    private double usableBalance;
    /**
     * Null until the first status-200 finance response. comfirm and the question-icon click do
     * nothing while it is null, and the text watcher skips its limit check.
     */
    private UserFinanceRow row;
    private Handler mHandler = new Handler();
    /**
     * Set only by comfirm, which stores the trimmed input. Both dialog callbacks and the fee
     * response read it later, so comfirm must run before either dialog appears.
     */
    private String money;
    private LoadingDialog loading;

    /**
     * Read from the "type" extra. Only 1 selects basic mode, so a missing extra (-1) behaves as
     * monthly mode.
     */
    private int type = -1;
    private double tixianEdu;
    /**
     * Upper limit for a monthly withdrawal, taken from the intent. The "all" button and comfirm
     * both use it.
     */
    private double ketixianyue;
    private int account; //提现帐号:0-主帐号，1-月度营销帐号，2-资本营销帐号
    private int withdrawalMethod; // 提现方式：0-正常提现，1-提现到微信钱包 ，2-提现到银行卡

    @BindView(R.id.rl_all_tixian)
    RelativeLayout rlAllTixian; //月度提现-全部提现
    @BindView(R.id.ll_basic_cash)
    LinearLayout llBasicCash; //基础提现-月度营销帐号布局
    @BindView(R.id.ll_month_cash)
    LinearLayout llMonthCash; //月度营销帐号布局
    @BindView(R.id.tv_month_balance)
    TextView tvMonthBalance; // 月度营销账户可用余额
    @BindView(R.id.tv_all_tixian)
    TextView tvAllTixian;
    @BindView(R.id.tv_ketixianyue)
    TextView tvKetixianyue;
    @BindView(R.id.tv_month_tip)
    TextView tvMonthTip;
    @BindView(R.id.tv_cash_tip)
    TextView tvCashTip;
    @BindView(R.id.rlJHTip)
    RelativeLayout rlJHTip;//积攒达人

    private double monthUsableBalance;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mention);
        setTitleBar(R.string.mention_now);
        showBack();

        Intent intent = getIntent();
        // The same type value is passed on to ChangeMentionCardActivity and decides which of the
        // two flows the whole screen runs.
        type = intent.getIntExtra("type", -1);
        // The "mentionWidth" extra, -1 when absent. It is only displayed, and only in basic mode.
        tixianEdu = intent.getDoubleExtra("mentionWidth", -1);
        mTVNoMentionCash = (TextView) findViewById(R.id.tv_no_mention_cash);
        mTVCardHolder = (TextView) findViewById(R.id.tv_card_holder);
        mTVCardNum = (TextView) findViewById(R.id.tv_card_num);
        mTVBank = (TextView) findViewById(R.id.tv_bank);
        mEditMentionCash = (EditText) findViewById(R.id.edit_mention_cash);
        mBtnComfirm = (Button) findViewById(R.id.btn_determine);
        tvTixianAggrement = (TextView) findViewById(R.id.tv_tixian_aggrement);
        tvTixianEdu = (TextView) findViewById(R.id.tv_tixian_edu);
        llMaxCash = (LinearLayout) findViewById(R.id.ll_max_cash);
        tvMaxCash = (TextView) findViewById(R.id.tv_max_cash);
        ivQuestion = (ImageView) findViewById(R.id.iv_question);

        ivQuestion.setOnClickListener(this);
        tvTixianAggrement.setOnClickListener(this);
        mTVBank.setOnClickListener(this);
        mBtnComfirm.setOnClickListener(this);
        // tvAllTixian is one of the @BindView fields, so it must already be bound by the time this
        // line runs.
        tvAllTixian.setOnClickListener(this);

        // Both dialogs are built once and share the same callback. dialogForMention decides per
        // request which one to show, based on withdrawalMethod.
        mTixianConfirmDialog = new TixianConfirmDialog(MentionActivity.this);
        mTixianConfirmDialog.setOnTixianDialogClickListener(new TixianConfirmDialog.onTixianDialogClickListener() {
            @Override
            public void confirm() {
                tixianApplyConfirm(money); // 确定提现
            }
        });

        mTixianConfirmTwoDialog = new TixianConfirmTwoDialog(MentionActivity.this);
        mTixianConfirmTwoDialog.setOnTixianDialogClickListener(new TixianConfirmTwoDialog.onTixianDialogClickListener() {
            @Override
            public void confirm() {
                tixianApplyConfirm(money); // 确定提现
            }
        });

        mEditMentionCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables the button, even text that is not a valid amount. The
                // full validation happens in comfirm.
                if (mEditMentionCash.getText().toString().length() > 0) {
                    mBtnComfirm.setEnabled(true);


                    // The isDecimal guard stops Double.valueOf from throwing on partial input such
                    // as "1.". For example, with withdrawableBalance 500, typing 600 shows the
                    // hint and 450 hides it again. INVISIBLE keeps the hint's space in the layout.
                    if (type == 1 && row != null && isDecimal(mEditMentionCash.getText().toString())) {
                        //超过可提现余额
                        if (Double.valueOf(mEditMentionCash.getText().toString()) > row.withdrawableBalance) {
                            llMaxCash.setVisibility(View.VISIBLE);
                        } else {
                            llMaxCash.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    mBtnComfirm.setEnabled(false);
                }
            }
        });

        //基础提现
        if (type == 1) { //基础提现
            // Account 0 is sent as "account" in both the fee request and the submit request.
            account = 0;
            rlAllTixian.setVisibility(View.GONE);
            tvCashTip.setText("为保证提现效率及合理避税，建议200≤提现金额≤800");
            llBasicCash.setVisibility(View.VISIBLE);
            llMonthCash.setVisibility(View.GONE);
            tvTixianEdu.setText(String.format("%s元", SomeTools.doubleFormat(tixianEdu)));
            tvMonthTip.setVisibility(View.GONE);
        } else {  //月度提现
            account = 1;
            // In monthly mode the hint is removed from the layout, and the watcher never shows it
            // again because its check needs type 1.
            llMaxCash.setVisibility(View.GONE);
            rlAllTixian.setVisibility(View.VISIBLE);
            tvCashTip.setText("为保证提现效率，建行卡每次提现金额不低于10元，其他行提现金额不低于100元");
            llBasicCash.setVisibility(View.GONE);
            llMonthCash.setVisibility(View.VISIBLE);
            tvMonthTip.setVisibility(View.VISIBLE);
            // Both monthly figures come only from the intent. A missing extra is shown as the
            // formatted -1.
            monthUsableBalance = intent.getDoubleExtra("monthUsableBalance", -1);
            tvMonthBalance.setText(SomeTools.doubleFormat(monthUsableBalance));
            ketixianyue = intent.getDoubleExtra("ketixianyue", -1);
            tvKetixianyue.setText(SomeTools.doubleFormat(ketixianyue));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means a card changed in ChangeMentionCardActivity shows up
        // when the user comes back here.
        getData();
    }

    @Override
    public void initData() {
        // The keyboard opens after Constants.delayTime. onStop cancels the pending post if the
        // screen stops before then.
        mHandler.postDelayed(runnable, Constants.delayTime);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            CommonUtils.showInputKeyBoard(mEditMentionCash);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        if (runnable != null)
            mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_determine: //确定提现
                comfirm();
                break;
            case R.id.iv_question:
                // Does nothing until the finance record has loaded.
                if (row != null)
                    new CashwithdrawalTipDialog(this, row.withdrawableBalance, row.platformFee, false).show();
                break;
            case R.id.tv_all_tixian: //月度提现-全部提现
                // The caret is placed using the length of the same formatted string just inserted,
                // so the index always falls inside the text.
                mEditMentionCash.setText(SomeTools.doubleFormat(ketixianyue));
                mEditMentionCash.setSelection(SomeTools.doubleFormat(ketixianyue).length());
                CommonUtils.hideInputKeyBoard(mEditMentionCash);
                break;
            case R.id.tv_bank: //点击修改银行卡
                CommonUtils.hideInputKeyBoard(mEditMentionCash);
                updateBank();
                break;
            case R.id.tv_tixian_aggrement://提现协议
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "提现协议");
                intent.putExtra("url", "http://shop.example/html/app/withdraw-agreement.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * 修改银行卡
     */
    public void updateBank() {
        Intent intent = new Intent(this, ChangeMentionCardActivity.class);

        // The label still shows the placeholder that getData sets when there is no card, so
        // "isModify" is only sent when a card already exists.
        if (!mTVBank.getText().toString().trim().equals("添加银行卡")) { //银行卡不为空
            intent.putExtra("isModify", true);
        }
        intent.putExtra("withdrawalMethod", withdrawalMethod);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void getData() {
        showLoadingDialog();
        String url = "https://shop.example/app/user/getUserFinanceV3.htm?params=";
        url = HttpTool.getUrl(url, "userId", "" + BaseApplication.getLoginData().row.id);
        HttpTool.post(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                DiaLogTools.showDialogNoNetError(MentionActivity.this);
            }

            @Override
            public void onResponse(String result) {
                LogUtils.e("tag", "UserActivity");
                hideLoadingDialog();

                // Only status 200 updates state and views. For status 500 the server's "info" text
                // is shown, and any other status is ignored.
                UserFinance userFinance = HttpTool.parseJson(result, UserFinance.class);
                int status = userFinance.status;
                if (status == 200) {
                    row = userFinance.row;
                    chineseName = row.chineseName;
                    usableBalance = row.usableBalance;
                    bankCard = row.bankCard;
                    cardName = row.cardName;
                    cardType = row.cardType; //积分宝 6
                    withdrawalMethod = row.withdrawalMethod;

                    mTVNoMentionCash.setText(String.format("%s元", SomeTools.doubleFormat(usableBalance)));
                    mTVCardHolder.setText(chineseName);
                    // A null, "0" or empty card number counts as no card. In that case mTVCardNum
                    // is left as it was, which feeds the empty check in comfirm.
                    if (bankCard == null || bankCard.equals("0") || bankCard.equals("")) {
                        mTVBank.setText("添加银行卡");
                    } else {
                        mTVCardNum.setText(bankCard);
                        mTVBank.setText(cardName);
                    }

                    mTVNoMentionCash.setText(String.format("%s元", SomeTools.doubleFormat(usableBalance)));
                    mTVCardHolder.setText(chineseName);

                    String maxCashText = "本次最大可提现金额 " + SomeTools.doubleFormat(row.withdrawableBalance);
                    SpannableString maxCashSpan = new SpannableString(maxCashText);
                    // The first 9 characters are exactly the label before the space, so only the
                    // label gets the color and the amount keeps the default style.
                    maxCashSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_33)), 0, 9,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMaxCash.setText(maxCashSpan);
                    tvMaxCash.setVisibility(View.VISIBLE);
                    // Only in monthly mode: rlJHTip is hidden when cardType is 6 and shown for
                    // every other value.
                    if (type != 1) {
                        rlJHTip.setVisibility(cardType == 6 ? View.GONE : View.VISIBLE);
                    }
                }
                if (status == 500) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String info = object.getString("info");
                        BaseApplication.get().showToast(MentionActivity.this, info);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    /**
     * Accepts a whole number without leading zeros (or a single 0), optionally followed by a dot
     * and at least one digit. For example "12.5" and "0.5" pass, while "05", "1.", ".5" and ""
     * fail. matches() requires the whole string to fit.
     */
    public static boolean isDecimal(String pString) {
        Pattern pattern = Pattern.compile("([1-9]+[0-9]*|0)(\\.[\\d]+)?");
        Matcher matcher = pattern.matcher(pString);
        return matcher.matches();
    }

    /**
     * 确定提现
     */
    public void comfirm() {
        // An empty card number here sends the user to the rebind message below.
        String bank = mTVCardNum.getText().toString();
        money = mEditMentionCash.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            new MsgDialog(this, "提示", "请输入提现金额！", false, null).show();
            return;
        }
        if (!isDecimal(money)) {
            new MsgDialog(this, "提示", "请输入正确的提现金额！", false, null).show();
            return;
        }
        // While the finance record has not loaded, the method returns without any message.
        if (row == null) {
            return;
        }
        if (row.userStatus == 2) {
            MsgDialog.bulidTipDialog(this, "提示", "您的账户已被锁定，无法进行提现操作");
            return;
        }

        if (!bank.equals("") && !mTVBank.getText().equals("") && !mTVCardHolder.getText().equals("")) {
            if (type == 1) {
                // Basic mode: an amount above the server's withdrawableBalance opens the fee and
                // limit tip instead of continuing.
                if (Double.valueOf(mEditMentionCash.getText().toString()) > row.withdrawableBalance) {
                    new CashwithdrawalTipDialog(this, row.withdrawableBalance, row.platformFee, false).show();
                    return;
                }
            } else {
                // ketixianyue is passed through the display format first, so the comparison uses
                // the same value the "all" button inserts.
                double ketixian = Double.valueOf(SomeTools.doubleFormat(ketixianyue));
                if (Double.valueOf(mEditMentionCash.getText().toString()) > ketixian) {
                    new CashwithdrawalTipDialog(this, ketixian, false, true).show();
                    return;
                }
            }


            double mMoney = Double.parseDouble(money);
            // The minimum is 200 in basic mode. In monthly mode it is 10 when cardName equals that
            // literal and 100 otherwise. The check uses <, so the minimum itself passes: in
            // monthly mode with another card, 100 passes and 99.5 is rejected.
            if (mMoney < (type == 1 ? 200 : cardName.equals("建行") ? 10 : 100)) {
                new MsgDialog(this, "提示", "请输入大于" + (type == 1 ? 200 : (cardName.equals("建行") ? 10 : 100)) + "的提现金额！", false, null).show();
                return;
            }
            dialogForMention(money);
        } else {
            new MsgDialog(this, "提示", "请重新绑定您的银行卡", false, null).show();
        }
    }

    /**
     * 计算提现手续费
     */
    private void dialogForMention(final String money) {
        showLoadingDialog();
        Map<String, String> param = new HashMap<>();
        param.put("userId", "" + BaseApplication.getLoginData().row.id);
        param.put("account", String.valueOf(account));
        param.put("applyCash", money);

        Map<String, String> params = new HashMap<>();
        String jsonStr = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(param);
        params.put("params", jsonStr);

        HttpTool.postOne("https://shop.example/app/user/withdrawal/calc.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MentionActivity.this);
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        // withdrawalMethod 0 uses the dialog that takes only the amount. Any other
                        // method fills the other dialog with the amount and the first three
                        // entries of the "data" array.
                        if (withdrawalMethod == 0) {
                            mTixianConfirmTwoDialog.show();
                            mTixianConfirmTwoDialog.setData(Double.parseDouble(MentionActivity.this.money));
                        } else {
                            mTixianConfirmDialog.show();
                            mTixianConfirmDialog.setData(Double.parseDouble(MentionActivity.this.money),
                                    data.getString(0), data.getString(1), data.getString(2));
                        }
                    } else {
                        //提示信息
                        String info = jsonObject.getString("info");
                        // Any non-200 status shows the server's "info" text and offers no
                        // confirmation.
                        ToastUtils.showLongToast(MentionActivity.this, info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * 确定提现
     */
    private void tixianApplyConfirm(String money) {
        showLoadingDialog();
        Map<String, String> param = new HashMap<>();
        param.put("userId", "" + BaseApplication.getLoginData().row.id);
        param.put("account", String.valueOf(account));
        param.put("applyCash", money);
        if (type != 1) {
            param.put("cardType", String.valueOf(cardType));
        }

        Map<String, String> params = new HashMap<>();
        String jsonStr = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(param);
        params.put("params", jsonStr);

        HttpTool.postOne("https://shop.example/app/user/withdrawal/apply/submit.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MentionActivity.this);
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // The "info" toast is shown for every status, and only 200 closes the screen.
                    // If "info" is missing, getString throws and the screen stays open without any
                    // message.
                    String info = jsonObject.getString("info");
                    ToastUtils.showLongToast(MentionActivity.this, info);
                    if (status == 200) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    @Override
    public boolean enableButterKnife() {
        // Returns true. onCreate reads the @BindView fields above, so they must be bound for it to
        // work.
        return true;
    }
}
