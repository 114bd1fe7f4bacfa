/*
 * Shows and submits the user's bank-card binding form: identity-card number, account bank picked
 * from a popup list, card number and an SMS verification code, with the name and phone taken from
 * login data. initData fills the fields from the record passed in the intent and uses the numeric
 * "key" extra to set the form as editable, under review, bound or rejected. Clicks go through
 * onViewClicked to the bank picker, the code request and the submit call. From the bound state the
 * user can enter an edit mode, which onBackPressed undoes. Two UI-thread handlers share the
 * screen: one moves focus and the keyboard after a short delay, the other runs the 60-second
 * resend countdown.
 */
package com.wellebex.user.bind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.GetUseableBank;
import com.wellebex.bean.UserFinanceRow;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.pop.BankListPopWindow;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 绑定银行卡
 */
public class BindCardActivity extends BaseActivity {

    /**
     * ButterKnife assigns these fields in onCreate and sets them to null in unbind during
     * onDestroy, so no code may touch them after that.
     */
    @BindView(R.id.tvName)
    TextView tvName; // 姓名
    @BindView(R.id.etIdCard)
    EditText etIdCard; // 身份证
    @BindView(R.id.tvOpenAccountBank)
    TextView tvOpenAccountBank; // 开户行
    @BindView(R.id.etBankIdCard)
    EditText etBankIdCard; // 银行卡号
    @BindView(R.id.tvPhone)
    TextView tvPhone; // 手机号
    @BindView(R.id.tvVerifyCode)
    TextView tvVerifyCode; // 获取验证码
    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode; // 验证码
    @BindView(R.id.tvConfirm)
    TextView tvConfirm; // 提交
    @BindView(R.id.tvTip)
    TextView tvTip; // 提示
    @BindView(R.id.root)
    View root;
    @BindView(R.id.llStatus)
    LinearLayout llStatus; // 审核状态
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.llReject)
    LinearLayout llReject;
    @BindView(R.id.llVerifyCode)
    LinearLayout llVerifyCode; // 验证码输入区域
    @BindView(R.id.btn_head_right_text)
    TextView btn_head_right_text;
    @BindView(R.id.btn_head_right)
    LinearLayout btn_head_right;
    @BindView(R.id.btn_head_right_img)
    ImageView btn_head_right_img;
    @BindView(R.id.tvRejectReason)
    TextView tvRejectReason;

    private Unbinder unbinder;
    /**
     * Record passed in the intent under "putData". initData dereferences it without a null check,
     * and onBackPressed reads its cardType to restore the bank id.
     */
    private UserFinanceRow putData;
    /**
     * Sent as cardType on submit. It starts as putData.cardType and is replaced by whatever id the
     * bank picker reports.
     */
    private int bankId; // 开户行id
    /**
     * Stays null until the list request returns status 200; layout_bank checks it before building
     * the popup.
     */
    private GetUseableBank bank; // 开户行列表
    private String mobile;
    /**
     * True only between a permitted tap on the header button and the next back press. While true,
     * onBackPressed restores the form instead of leaving the screen.
     */
    private boolean isClickModify; // 是否点击修改绑定
    /**
     * Snapshot of the prefilled card values, used by onBackPressed to discard edits made in modify
     * mode.
     */
    private String saveBankName; // 暂时存储的开户行值
    private String saveBankCard; // 暂时存储的银行卡号
    /**
     * Created on first use and then reused, so it keeps the bank list, type and withdrawalMethod
     * it was built with.
     */
    private BankListPopWindow mBankListPopWindow; // 开户行列表弹框
    /**
     * Seconds left in the countdown. The value 60 also marks the countdown as idle: MyHandle
     * disables the button only on a tick that sees 60, and resets the value to 60 at the end.
     */
    private int waitTime = 60; // 倒计时时间
    private MyHandle myHandler;
    /**
     * Parsed from the "key" extra. Values 0 to 5 choose a layout in initData; -1 or any other
     * value leaves the form in its default editable state.
     */
    private int fsKey = -1; // 绑卡流程标识
    private int type; // 绑卡类型
    /**
     * Parsed from string extras. A value of 1 or 2 in either one blocks entering modify mode.
     */
    private int weekTxKey = -1;
    private int monthTxKey = -1;
    /**
     * Read from an int extra and passed, together with type, to the bank popup.
     */
    private int withdrawalMethod = -1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                etBankIdCard.requestFocus();
                CommonUtils.showInputKeyBoard(etBankIdCard);
            } else if (msg.what == 1) {
                ToastUtils.showLongToast(BindCardActivity.this, "发送成功！请查收验证码！");
                etVerifyCode.requestFocus();
                CommonUtils.showInputKeyBoard(etVerifyCode);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        unbinder = ButterKnife.bind(this);

        setTitleBar(R.string.bind_user_card);
        showBack();
    }

    @Override
    public void initData() {
        btn_head_right_text.setTextColor(getResources().getColor(R.color.color_009eff));

        // Created here, before any code request, so the success path in getPhoneCode always has a
        // handler to post the countdown to.
        myHandler = new MyHandle(BindCardActivity.this);
        // The login mobile is shown read-only and is the number getPhoneCode sends the code to.
        mobile = BaseApplication.getLoginData().row.mobile;
        tvPhone.setText(mobile);

        // 获取银行列表
        getDataForPopu();
        Intent intent = this.getIntent();
        // getParcelableExtra returns null when the extra is missing, and the next line would then
        // throw, so callers must always supply this record.
        putData = intent.getParcelableExtra("putData");

        // The name comes from the record when its function status key is "2", otherwise from the
        // login's signatory field. It is submitted as chineseName.
        if (putData.functionStatus.key.equals("2")) {
            tvName.setText(putData.chineseName);
        } else {
            tvName.setText(BaseApplication.getLoginData().row.signatory);
        }
        type = intent.getIntExtra("type", -1);
        String weekTx = intent.getStringExtra("weekTxKey");
        // Integer.valueOf throws NumberFormatException on non-numeric text, so these extras must
        // hold digits when present. A missing or empty extra keeps the value at -1.
        if (!TextUtils.isEmpty(weekTx)) {
            weekTxKey = Integer.valueOf(weekTx);
        }

        String monthTx = intent.getStringExtra("monthTxKey");
        if (!TextUtils.isEmpty(monthTx)) {
            monthTxKey = Integer.valueOf(monthTx);
        }

        String key = intent.getStringExtra("key");
        if (!TextUtils.isEmpty(key)) {
            fsKey = Integer.valueOf(key);
        }

        // 提现方式
        withdrawalMethod = intent.getIntExtra("withdrawalMethod", -1);

        // Prefilled before the state switch, which only changes enabled state, focus and
        // visibility and never clears these values.
        etIdCard.setText(putData.idCard);
        tvOpenAccountBank.setText(putData.cardName);
        saveBankName = putData.cardName;
        bankId = putData.cardType;
        etBankIdCard.setText(putData.bankCard);
        saveBankCard = putData.bankCard;

        // Only the listed values change the layout. For example, a key of "3" parses to 3 and only
        // locks the ID field, while a missing key stays -1 and leaves every input editable.
        switch (fsKey) {
            case 0: // 完善身份证信息：可输入
                etIdCard.requestFocus();
                etIdCard.setSelection(etIdCard.getText().toString().length());
                break;
            case 1: // 审核中：不可输入以及点击
                llStatus.setVisibility(View.VISIBLE);
                llStatus.setBackgroundColor(getResources().getColor(R.color.color_DFF7EB));
                tvStatus.setTextColor(getResources().getColor(R.color.color_26D595));
                tvStatus.setText("审核中，请耐心等待");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_bind_examine), null, null, null);
                tvOpenAccountBank.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

                // States 1 and 2 lock all inputs and hide the code row and the submit button; only
                // state 2 shows the header button that unlocks them again.
                etIdCard.setEnabled(false);
                tvOpenAccountBank.setEnabled(false);
                etBankIdCard.setEnabled(false);
                tvVerifyCode.setVisibility(View.GONE);
                llVerifyCode.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.GONE);

                break;
            case 2: // 绑定完成：显示修改绑定
                btn_head_right_text.setText("修改绑定");
                btn_head_right.setVisibility(View.VISIBLE);
                llStatus.setVisibility(View.VISIBLE);
                llStatus.setBackgroundColor(getResources().getColor(R.color.color_DBF1FF));
                tvStatus.setTextColor(getResources().getColor(R.color.color_009eff));
                tvStatus.setText("绑定成功");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_bind_suc), null, null, null);
                tvOpenAccountBank.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

                etIdCard.setEnabled(false);
                tvOpenAccountBank.setEnabled(false);
                etBankIdCard.setEnabled(false);
                tvVerifyCode.setVisibility(View.GONE);
                llVerifyCode.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.GONE);

                break;
            case 3: // 完善开户行：身份证不可修改
                etIdCard.setEnabled(false);
                break;
            case 4:// 身份证驳回
                llReject.setVisibility(View.VISIBLE);
                // financeStatus may be absent, in which case the reason text keeps its layout
                // value.
                if (putData.financeStatus != null) {
                    tvRejectReason.setText(String.format("审核驳回，驳回原因：%s", putData.financeStatus.value));
                }

                tvConfirm.setText("重新提交");
                etIdCard.requestFocus();
                etIdCard.setSelection(etIdCard.getText().toString().length());
                break;
            case 5:// 开户行信息驳回
                llReject.setVisibility(View.VISIBLE);
                if (putData.financeStatus != null) {
                    tvRejectReason.setText(String.format("审核驳回，驳回原因：%s", putData.financeStatus.value));
                }

                tvConfirm.setText("重新提交");
                etIdCard.setEnabled(false);

                etBankIdCard.requestFocus();
                etBankIdCard.setSelection(etBankIdCard.getText().toString().length());

                break;
        }

        // The header image is hidden in every state, so only the text button appears when the
        // header button is shown.
        btn_head_right_img.setVisibility(View.GONE);
    }

    @OnClick({R.id.tvOpenAccountBank, R.id.tvVerifyCode, R.id.tvConfirm, R.id.btn_head_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvOpenAccountBank: // 开户行
                // The keyboard is closed before the popup opens at the bottom of root.
                CommonUtils.hideInputKeyBoard(etBankIdCard);
                layout_bank();
                break;
            case R.id.tvVerifyCode: // 获取验证码
                getPhoneCode();
                break;
            case R.id.tvConfirm: // 提交
                bind();
                break;
            case R.id.btn_head_right: // 修改绑定
                // Modify mode is refused while either withdrawal key is 1 or 2. For example,
                // weekTxKey 2 with monthTxKey -1 shows the warning and changes nothing.
                if (weekTxKey == 1 || weekTxKey == 2 || monthTxKey == 1 || monthTxKey == 2) { // 有提现进行中时提示
                    DiaLogTools.showDiaLogWarning(this, "您当前有一笔余额提现中，如需更改绑定银行卡或身份证，请联系客服。");
                } else {
                    // Enters edit mode: the ID stays locked, the bank and card fields become
                    // editable, and the code row and submit button reappear. onBackPressed
                    // reverses these steps while isClickModify is true.
                    isClickModify = true;
                    btn_head_right.setVisibility(View.GONE);
                    llStatus.setVisibility(View.GONE);

                    etIdCard.setEnabled(false);
                    tvOpenAccountBank.setEnabled(true);
                    etBankIdCard.setEnabled(true);

                    etBankIdCard.requestFocus();
                    etBankIdCard.setSelection(etBankIdCard.getText().toString().length());

                    tvVerifyCode.setVisibility(View.VISIBLE);
                    llVerifyCode.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.VISIBLE);

                    tvOpenAccountBank.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_blackar_right), null);

                    // After Constants.delayTime, mHandler's message-0 branch focuses the card
                    // field and shows the keyboard.
                    mHandler.sendEmptyMessageDelayed(0, Constants.delayTime);
                }
                break;
        }
    }

    //获取银行列表
    private void getDataForPopu() {
        // Failures are ignored and non-200 replies leave bank null, so the only retry happens on
        // the next tap on the bank field.
        HttpTool.post("https://api.cardservice.example/app/bank/getUsablesBank.htm", new HttpGetListener() {
            @Override
            public void onResponse(String result) {
                GetUseableBank banks = HttpTool.parseJson(result, GetUseableBank.class);
                if (banks.status == 200) {
                    bank = banks;
                }
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });
    }

    // 开户行弹框
    public void layout_bank() {
        // The popup is built once, with the bank list; while the list is still missing, opening the
        // picker requests it again instead.
        if (bank == null) {
            getDataForPopu();
            return;
        }
        if (mBankListPopWindow == null) {
            mBankListPopWindow = new BankListPopWindow(this,
                    getLayoutInflater(), bank, withdrawalMethod, type);
            mBankListPopWindow.SetOnPpListent(new BankListPopWindow.OnppClickListener() {

                @Override
                public void layoutClick(String name, int id) {
                    // The picked id and name replace the shown values but are not copied into
                    // saveBankName, so a back press in modify mode brings back the previous bank.
                    bankId = id;
                    tvOpenAccountBank.setText(name);
                    mHandler.sendEmptyMessageDelayed(0, Constants.delayTime);
                }
            });
        }
        mBankListPopWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Checks, in order, the ID card, bank name, card number and code, and stops at the first
     * failure with a toast and no request. For example, a 17-character ID shows the 18-digit
     * message. If every check passes, it shows the loading dialog and posts the form.
     */
    public void bind() {
        String idCard = etIdCard.getText().toString().trim();
        String bankCard = etBankIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showLongToast(this, "请填写身份证号");
            return;
        } else if (idCard.length() != 18) {
            ToastUtils.showLongToast(this, "请输入18位身份证");
            return;
        }

        if (TextUtils.isEmpty(tvOpenAccountBank.getText().toString().trim())) {
            ToastUtils.showLongToast(this, "请选择开户行");
            return;
        }

        if (TextUtils.isEmpty(bankCard)) {
            ToastUtils.showLongToast(this, "请填写银行卡号");
            return;
        }

        if (TextUtils.isEmpty(etVerifyCode.getText().toString().trim())) {
            ToastUtils.showLongToast(this, "请填写验证码");
            return;
        }

        // Both callbacks below call hideLoadingDialog before doing anything else, so the dialog
        // closes on success, on a server error and on a network error.
        showLoadingDialog();

        // 银行卡绑定，提交参数
        HashMap<String, Object> params = new HashMap<>();
        // Values are collected in a map, then Gson turns them into one JSON string sent as the
        // single form field "params". For example, a bankId of 3 is sent as the string "3".
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("chineseName", tvName.getText().toString().trim());
        params.put("idCard", idCard);
        params.put("cardType", String.valueOf(bankId));
        params.put("bankCard", bankCard);
        params.put("verCode", etVerifyCode.getText().toString().trim());

        // 参数以 JSON 形式放在 params 字段中提交
        Map<String, String> newParams = new HashMap<>();
        newParams.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));


        HttpTool.postOne("https://api.cardservice.example/app/user/userfinanceBaseInfo.htm",
                new HttpGetListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        hideLoadingDialog();
                        SomeTools.noNetorErrorToast(BindCardActivity.this);
                    }

                    @Override
                    public void onResponse(String arg0) {
                        hideLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(arg0);
                            // The server's info text is shown whatever the status is, and only
                            // "200" closes the screen. If status or info is missing, getString
                            // throws a JSONException that is only printed, and the screen stays
                            // open.
                            String status = jsonObject.getString("status");
                            ToastUtils.showLongToast(BindCardActivity.this, jsonObject.getString("info"));
                            if (status.equals("200")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, newParams);
    }

    //获取验证码
    private void getPhoneCode() {
        // Requests an SMS code for the login mobile, sending a JSON object holding the mobile as
        // the params query value. On status 200 it posts the confirmation to mHandler and starts
        // the countdown on myHandler one second later; any other status shows the server's info
        // text.
        showLoadingDialog();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.get("https://api.cardservice.example/app/user/sendModifyBankCardVerCode.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(BindCardActivity.this);
            }

            @Override
            public void onResponse(String str) {
                hideLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        mHandler.sendEmptyMessageDelayed(1, Constants.delayTime);
                        // The button is disabled only when the first tick runs, so it stays
                        // tappable during the request and for this one second.
                        myHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        ToastUtils.showLongToast(BindCardActivity.this, jsonObject.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 监听返回键
    @Override
    public void onBackPressed() {
        // In modify mode, back restores the saved bank name, bank id and card number and returns
        // to the bound layout instead of closing the screen; outside modify mode the default back
        // handling runs.
        if (isClickModify) {
            isClickModify = false; // 点击状态
            tvOpenAccountBank.setText(saveBankName);
            // bankId is restored from putData.cardType so that it matches the restored bank name.
            bankId = putData.cardType;
            etBankIdCard.setText(saveBankCard);


            tvConfirm.setVisibility(View.GONE);
            tvVerifyCode.setVisibility(View.GONE);
            llVerifyCode.setVisibility(View.GONE);
            btn_head_right_text.setText("修改绑定");
            btn_head_right.setVisibility(View.VISIBLE);
            llStatus.setVisibility(View.VISIBLE);

            etBankIdCard.clearFocus();
            CommonUtils.hideInputKeyBoard(etBankIdCard);
            tvOpenAccountBank.setEnabled(false);
            etBankIdCard.setEnabled(false);
            tvOpenAccountBank.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // unbind sets all bound views to null. Removing the queued messages from both handlers
        // afterwards stops a pending focus or countdown message from touching those views.
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }

        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @SuppressLint("HandlerLeak")
    private class MyHandle extends Handler {
        WeakReference<Activity> reference;

        public MyHandle(Activity activity) {
            reference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            if (reference.get() != null) {
                switch (msg.what) {
                    case 1:// 倒计时
                        // Trace: the first tick sees 60, disables and greys the button, drops to
                        // 59 and shows 59. Each later tick subtracts one, so the tick that reaches
                        // 0 comes about 59 seconds after the first one and posts message 2 instead
                        // of showing 0.
                        if (waitTime == 60) {// 开始计时
                            tvVerifyCode.setEnabled(false);
                            tvVerifyCode.setBackgroundColor(Color.parseColor("#cccccc"));
                        }
                        waitTime--;
                        if (waitTime == 0) {
                            sendEmptyMessage(2);
                        } else {
                            tvVerifyCode.setText(String.valueOf(waitTime));
                            sendEmptyMessageDelayed(1, 1000);
                        }
                        break;
                    case 2:// 结束倒计时
                        // Resetting to 60 lets the next countdown disable the button again on its
                        // first tick. The background is set back to the drawable, replacing the
                        // flat colour applied at the start.
                        waitTime = 60;
                        tvVerifyCode.setBackground(getResources().getDrawable(R.drawable.shape_stock_blue_5r));
                        tvVerifyCode.setTextColor(getResources().getColor(R.color.color_009eff));
                        tvVerifyCode.setEnabled(true);
                        tvVerifyCode.setText("获取验证码");
                        break;
                }
            }
        }
    }
}
