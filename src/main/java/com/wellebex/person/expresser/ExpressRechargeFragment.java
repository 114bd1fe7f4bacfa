/*
 * Lets the logged-in user buy a recharge package for a courier identified by number. getData loads
 * packages into a list whose header holds the number field and whose footer holds the
 * payment-method rows and the pay button. Typing five or more characters looks the courier up into
 * row. Tapping a package requires that row, records the package's name, price and id, and asks the
 * server which platforms that package allows. The pay button repeats the lookup, shows a
 * confirmation dialog, and its confirm starts union, Alipay or WeChat payment. Partner-pay orders
 * are then polled through unionHandler with three-second gaps until success, a network error or
 * onDestroy.
 */
package com.wellebex.person.expresser;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.CourierNo;
import com.wellebex.bean.NewAlipayBean;
import com.wellebex.bean.NewWeixinPayBean;
import com.wellebex.bean.PayPlatformIsShowBean;
import com.wellebex.bean.Schemems;
import com.wellebex.bean.UnionPayBean;
import com.wellebex.bean.UnionPayConfigBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.lib.tools.pay.NewWeixinPay;
import com.wellebex.common.lib.tools.pay.NewZhifubaoPay;
import com.wellebex.common.lib.tools.pay.PayHelper;
import com.wellebex.common.lib.tools.pay.PayResultListener;
import com.wellebex.common.lib.tools.pay.UnionPayUtils;
import com.wellebex.common.lib.tools.pay.UnionWxPay;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.MealInfoDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for the footer rows and the pay button, and as item listener for the
 * list. The three payment rows behave as one radio group because each click checks its own box and
 * clears the other two.
 */
public class ExpressRechargeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Trimmed courier number taken when pay is pressed. It is static so the PayHelper result
     * callbacks can pass it to the result screen.
     */
    public static String bianhao;
    /**
     * Pay price of the selected package, set in onItemClick from payPrice rather than the
     * displayed price. It is static like bianhao and appears formatted in the confirmation dialog.
     */
    public static double price;
    /**
     * Number of package rows, written only by the RechargeAdapter constructor. getCount returns
     * it, and onItemClick uses it as the upper bound for a valid package index.
     */
    int count;
    private List<Schemems.SchememsForRows> rows;
    private RechargeAdapter adpter;
    private String msg;
    /**
     * Package id of the selected row. It is zero until a package is tapped, and the confirm
     * handler refuses to pay while it is zero.
     */
    private int id;
    /**
     * Name of the selected package. Null means no package is chosen yet, which pay() reports
     * before any other check.
     */
    private String good;
    /**
     * Checked state per package index. getData fills keys 0 to count-1 with false before the
     * adapter is set, and getView unboxes the value, so each shown position needs an entry.
     */
    private Map<Integer, Boolean> mapForCheckBox = new HashMap<Integer, Boolean>();
    private ListView mListView;
    private View head;
    private View foot;
    private Button mBtnPay;
    private EditText mEditExpresserCode;
    private CheckBox mCheckAliPay;
    private CheckBox cbUnionPay;
    private CheckBox mCheckWxPay;
    private LoadingDialog loading;
    /**
     * Stays true until the first non-empty package list arrives; showKey posts the keyboard only
     * after that.
     */
    private boolean isFirstLoad = true;
    private PayHelper payHelper;
    private TextView mTVHeadTip;
    private LinearLayout llWxPay;
    private LinearLayout llAliPay;
    private MealInfoDialog mealInfoDialog;
    private Handler mKeyboardHandler = new Handler();
    /**
     * Opens the soft keyboard on the courier number field. It runs through mKeyboardHandler after
     * Constants.delayTime, and onDestroy removes it if it is still pending.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            CommonUtils.showInputKeyBoard(mEditExpresserCode);
        }
    };
    /**
     * 获取到的快递员编号对象
     */
    private CourierNo.CourierNoForRow row;

    private static final String TAG = "MicroMsg.SDKSample.PayActivity";


    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private NewZhifubaoPay mNewZhifubaoPay;
    private TextView tvFullDecrement;
    private TextView tvContent;
    private LinearLayout llUnionPay;
    /**
     * Link passed to UnionPayUtils.noInstalledUnionPay when union pay is chosen but the wallet app
     * is missing. It is set only when the config reports the service as on.
     */
    private String promotionUrl;
    /**
     * True once the union-pay config reports serviceStatus Y. whereLimitAlipay reads it to decide
     * which box to check when a package hides a platform.
     */
    private boolean isCanUnionPay;
    @SuppressLint("HandlerLeak")
    private Handler unionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                unionPayCallBack((String) msg.obj);
                Log.d("TAG", "3秒。。。。。。。。。。。。。。");
            }
        }
    };

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_expresser_recharge);
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setOnItemClickListener(this);

        head = getActivity().getLayoutInflater().inflate(R.layout.header_expresser_recharge, null);
        mTVHeadTip = (TextView) head.findViewById(R.id.tv_head_tip);
        mEditExpresserCode = (EditText) head.findViewById(R.id.edit_expresser_num);

        /**
         * footer的控件
         */
        foot = getActivity().getLayoutInflater().inflate(R.layout.footer_expresser_recharge, null);
        cbUnionPay = (CheckBox) foot.findViewById(R.id.cbUnionPay);
        mCheckAliPay = (CheckBox) foot.findViewById(R.id.check_ali_pay);
        mCheckWxPay = (CheckBox) foot.findViewById(R.id.check_wx_pay);
        mBtnPay = (Button) foot.findViewById(R.id.btn_pay);
        llUnionPay = (LinearLayout) foot.findViewById(R.id.llUnionPay);
        tvFullDecrement = (TextView) foot.findViewById(R.id.tvFullDecrement);
        tvContent = (TextView) foot.findViewById(R.id.tvContent);
        // Adding the header moves every package to list position index + 1, and the footer follows
        // the last package. onItemClick subtracts one and ignores the header and footer positions.
        mListView.addHeaderView(head);
        mListView.addFooterView(foot);
        llUnionPay.setOnClickListener(this);
        llWxPay = (LinearLayout) foot.findViewById(R.id.ll_wx_pay);
        llWxPay.setOnClickListener(this);
        llAliPay = (LinearLayout) foot.findViewById(R.id.ll_ali_pay);
        llAliPay.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
        // Modal loading dialog, shown only while pay() re-checks the courier number.
        loading = new LoadingDialog(getActivity(), R.style.dialog);
        mEditExpresserCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit. Once the trimmed number has at least five characters, each
            // further edit fires a new lookup; shorter text sends nothing and leaves row as it
            // was.
            @Override
            public void afterTextChanged(Editable s) {
                //设置最小5位请求
                if (mEditExpresserCode.getText().toString().trim().length() >= 5)
                    getCourierId();
            }
        });
        // Package loading starts as soon as the views exist. Its success path later schedules the
        // keyboard and the union-pay config request.
        getData();
    }

    /**
     * Looks up the typed courier number for the logged-in user with a GET whose params query value
     * is the JSON object. Status 200 stores the returned courier in row, which onItemClick
     * requires. Any other status sets row to null, so a later package tap reports the courier as
     * not found. A network error only logs and keeps the previous row.
     */
    private void getCourierId() {
        JSONObject object = new JSONObject();
        try {
            // 快递员编号
            object.put("userId", BaseApplication.getLoginData().row.id);
            object.put("courierNo", mEditExpresserCode.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.courier-shop.example/app/courier/getByCourierNo.htm?params=" + object.toString();
        HttpTool.get(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.d("minminmin", "快递员编号信息onErrorResponse" + error.getMessage());
            }

            @Override
            public void onResponse(String response) {
                CourierNo bean = HttpTool.parseJson(response, CourierNo.class);
                int status = bean.status;
                LogUtils.d("minminmin", "快递员编号信息=" + bean.toString());
                if (status == 200) {
                    row = bean.row;
                } else {
                    row = null;
                }
            }
        });

    }

    protected void openKeyBoard() {
        CommonUtils.showInputKeyBoard(mEditExpresserCode);
    }

    protected void closeKeyBoard() {
        CommonUtils.hideInputKeyBoard(mEditExpresserCode);
    }

    /**
     * Posts the delayed keyboard only after the first package load has finished; before that,
     * getData posts it itself on success.
     */
    protected void showKey() {
        if (!isFirstLoad)
            mKeyboardHandler.postDelayed(runnable, Constants.delayTime);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_head_right:
                startActivity(new Intent(getActivity(), RechargeRecordActivity.class));
                break;
            case R.id.btn_pay:
                CommonUtils.hideInputKeyBoard(mEditExpresserCode);
                pay();
                break;
            case R.id.llUnionPay:
                cbUnionPay.setChecked(true);
                mCheckAliPay.setChecked(false);
                mCheckWxPay.setChecked(false);
                break;
            case R.id.ll_ali_pay:
                cbUnionPay.setChecked(false);
                mCheckAliPay.setChecked(true);
                mCheckWxPay.setChecked(false);
                break;
            case R.id.ll_wx_pay:
                cbUnionPay.setChecked(false);
                mCheckAliPay.setChecked(false);
                mCheckWxPay.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Validates in order, first that a package is chosen and then that the courier number is
     * non-empty, and shows a toast for the first failure. With both present it repeats the courier
     * lookup under the loading dialog instead of reusing row. Only a 200 answer goes on to
     * dialogForPay with the fresh courier; any other status shows a not-found dialog naming the
     * number. A network error only closes the loading dialog and logs.
     */
    private void pay() {
        WXPayEntryActivity.isImportPay = false;
        // Stored in the static field before validation, so the result screens receive the same
        // trimmed value that is checked.
        bianhao = mEditExpresserCode.getText().toString().trim();
        if (good == null) {
            BaseApplication.get().showToast(getActivity(), "请选择你的套餐");
        } else if (bianhao.equals("")) {
            BaseApplication.get().showToast(getActivity(), "请输入快递员编号");
        } else {
            LogUtils.d("minminmin", good);
            loading.show();
            JSONObject object = new JSONObject();
            try {
                // 快递员编号
                object.put("userId", BaseApplication.getLoginData().row.id);
                object.put("courierNo", bianhao);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://api.courier-shop.example/app/courier/getByCourierNo.htm?params=" + object.toString();
            HttpTool.get(url, new HttpGetListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading.dismiss();
                    LogUtils.d("minminmin", "快递员编号信息onErrorResponse" + error.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    loading.dismiss();
                    CourierNo bean = HttpTool.parseJson(response, CourierNo.class);
                    int status = bean.status;
                    LogUtils.d("minminmin", "快递员编号信息=" + bean.toString());
                    if (status == 200) {
                        row = bean.row;
                        dialogForPay(good, row);
                    } else {
                        DiaLogTools.showDiaLogEForBianhao(getActivity(), "快递员编号查询失败", "未查询到编号为" + bianhao + "的快递员");
                    }


                }
            });

        }
    }

    /**
     * Disables the pay button while the confirmation dialog is up. Confirm re-enables it after
     * dispatching, and the dismiss listener re-enables it however the dialog closes.
     */
    private void dialogForPay(String goodName, final CourierNo.CourierNoForRow row) {
        mBtnPay.setEnabled(false);
        // The PayHelper and its listener are built once and reused by later calls. The listener
        // re-enables the button and, on success, opens the result screen with the static bianhao
        // and price; for example, price 30.0 is passed as 30.0元.
        if (payHelper == null) {
            payHelper = new PayHelper(getActivity());
            payHelper.setPayResultListener(new PayResultListener() {
                @Override
                public void onPaySuccess(String money) {
                    mBtnPay.setEnabled(true);
                    ExpresserPayResultActivity.startPaySuccess(getActivity(), bianhao, good, price + "元");
                }

                @Override
                public void onPayChecking() {
                    mBtnPay.setEnabled(true);
                }

                @Override
                public void onPayFailed(String error, String code) {
                    // 标识可用的支付宝
                    if (mCheckAliPay.isChecked()) {
                        // A failure opens a result screen only when Alipay is checked: code 4000
                        // reports a failed payment and 6001 a user cancel. Any other code, or any
                        // other platform, just re-enables the button.
                        if (code.equals("4000")) {
                            ExpresserPayResultActivity.startPayFailure(getActivity(), "支付失败，请联系客服", bianhao, good, price + "元");
                        } else if (code.equals("6001")) {
                            ExpresserPayResultActivity.startPayFailure(getActivity(), "用户取消支付", bianhao, good, price + "元");
                        }
                    }
                    mBtnPay.setEnabled(true);
                }
            });
        }
        // Shows the package name, the price formatted by SomeTools.doubleFormat, and the courier
        // name and phone from the row just returned by the lookup.
        mealInfoDialog = new MealInfoDialog(getActivity(), goodName, SomeTools.doubleFormat(price), row.name, row.telephone);
        mealInfoDialog.setOnConfirmListener(new MealInfoDialog.onConfirmListener() {


            @Override
            public void confirm() {
                // A package id of zero means no package row has set it. The toast asks the user to
                // log in again, and confirm returns without dispatching.
                if (id == 0) {
                    ToastUtils.showLongToast(getActivity(), "错误，请重新登录后再进行此操作");
                    return;
                }
                // The checked box picks the channel, tested in the order union, Alipay, WeChat.
                // With none checked, confirm does nothing but re-enable the button.
                if (cbUnionPay.isChecked()) {
                    // Union pay needs the wallet app; without it, the user is sent to the
                    // promotion link from the config instead.
                    if (UnionPayUtils.checkWalletInstalled(getActivity())) {
                        unionMsgPay(row.id);
                    } else {
                        UnionPayUtils.noInstalledUnionPay(getActivity(), promotionUrl);
                    }
                } else if (mCheckAliPay.isChecked()) {
                    getSignAliPayRecharge();
                } else if (mCheckWxPay.isChecked()) {
                    getSignWcPayRecharge();
                }
                // Re-enabled right after dispatch, while the payment requests are still answering
                // asynchronously.
                mBtnPay.setEnabled(true);
            }

            @Override
            public void cancel() {

            }
        });
        mealInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBtnPay.setEnabled(true);
            }
        });
        mealInfoDialog.show();
    }

    /**
     * Posts the user id as a JSON params form field and fills the list from the answer. A
     * non-empty list resets the checked map, installs the adapter, schedules the keyboard, clears
     * isFirstLoad and requests the union-pay config, whose answer hides the loading dialog. An
     * empty list hides the dialog, shows a tip in the header and installs a new zero-row adapter.
     * A non-200 status or a network error does the same, but creates the zero-row adapter only if
     * none exists yet.
     */
    private void getData() {
        this.showLoadingDialog();
        Map map = new HashMap();
        map.put("userId", BaseApplication.getLoginData().row.id + "");
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postNew("https://api.courier-shop.example/app/scheme/getSchemes.htm?", new HttpGetListener() {

            @Override
            public void onResponse(String response) {
                Schemems schemems = HttpTool.parseJson(response, Schemems.class);
                int status = schemems.status;
                if (status == 200) {
                    int count = schemems.count;
                    if (count > 0) {
                        rows = schemems.rows;
                        // Every package starts unchecked; for example, three packages give keys 0,
                        // 1 and 2, which getView reads by position.
                        for (int i = 0; i < count; i++) {
                            mapForCheckBox.put(i, false);
                        }
                        // The constructor also sets the fragment's count, which onItemClick then
                        // uses as its bound.
                        adpter = new RechargeAdapter(rows, count);
                        mListView.setAdapter(adpter);
                        mKeyboardHandler.postDelayed(runnable, Constants.delayTime);
                        isFirstLoad = false;
                        // The loading dialog stays open here; unionMsgPayConfig hides it when its
                        // request returns.
                        unionMsgPayConfig();
                    }
                    if (count == 0) {
                        hideLoadingDialog();
                        adpter = new RechargeAdapter(rows, count);
                        String servicePhoneNumber = getResources().getString(R.string.service_phone_value);
                        mTVHeadTip.setText("无可用套餐.\n星铺客服（" + servicePhoneNumber + "）");
                        mListView.setAdapter(adpter);
                    }


                } else {
                    hideLoadingDialog();
                    String servicePhoneNumber = getResources().getString(R.string.service_phone_value);
                    mTVHeadTip.setText("无可用套餐.\n星铺客服（" + servicePhoneNumber + "）");
                    if (adpter == null) {
                        adpter = new RechargeAdapter(rows, 0);
                    }
                    mListView.setAdapter(adpter);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                LogUtils.w("快递员套餐onFailure");
                mTVHeadTip.setText("连接服务器失败，请稍后再试！");
                // Toasts only while attached to an activity; the header tip and the adapter are
                // set regardless.
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
                if (adpter == null) {
                    adpter = new RechargeAdapter(rows, 0);
                }
                mListView.setAdapter(adpter);
            }
        }, stringMap);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Requires a courier from the last lookup and a non-empty number field before anything is
        // selected.
        if (row == null) {
            ToastUtils.showLongToast(getActivity(), "查找不到快递员信息，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(mEditExpresserCode.getText().toString())) {
            ToastUtils.showLongToast(getActivity(), "请输入快递员编号");
            return;
        }
        // Converts the list position to a package index by removing the header. Tapping the first
        // package gives position 1 and index 0; the header gives -1 and the footer gives count,
        // and both are rejected below.
        position -= 1;
        // 点击的是列表头或列表尾，不是套餐项
        if (position < 0 || position >= count) {
            return;
        }
        int countCheckBox = count;
        LogUtils.e("调试", "count:" + countCheckBox + ";position:" + position);
        /**
         * 选中某一项,其它项都为false
         */
        CommonUtils.hideInputKeyBoard(mEditExpresserCode);
        // Resets each key from 0 through count to false and marks only the tapped index true, so
        // exactly one package shows as checked after the refresh.
        for (int i = 0; i <= countCheckBox; i++) {
            mapForCheckBox.put(i, false);
            if (i == position) {
                mapForCheckBox.put(position, true);
            }
        }
        adpter.notifyDataSetChanged();
        Schemems.SchememsForRows row = rows.get(position);
        good = row.name;
        // The amount used for payment is payPrice, while getView displays price.
        price = row.payPrice;
        // Built as a summary such as 买10件(赠2件) for number 10 and giveNumber 2.
        msg = "买" + rows.get(position).number + "件(赠" + rows.get(position).giveNumber + "件)";
        this.id = row.id;

        // Each selection queries the platforms allowed for this package and updates the footer
        // rows and checked box from the answer.
        whereLimitAlipay(this.id);

    }

    /**
     * 根据packageId 判断是否显示支付宝和微信支付
     *
     * @param packageId
     */
    private void whereLimitAlipay(int packageId) {
        this.showLoadingDialog();
        Map map = new HashMap();
        // Reads row.id, so the courier lookup must have succeeded; onItemClick checks this before
        // calling.
        map.put("courierId", String.valueOf(row.id));
        map.put("packageId", String.valueOf(packageId));
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://api.courier-shop.example/app/user/recharge/pay/platform/choose/query.htm", new HttpGetListener() {

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                PayPlatformIsShowBean bean = HttpTool.parseJson(response, PayPlatformIsShowBean.class);
                if (bean.status == 200) {
                    // A platform is shown only when the server marks it with the exact string Y;
                    // anything else hides its row.
                    llAliPay.setVisibility(bean.data.alipay.equals("Y") ? View.VISIBLE : View.GONE);
                    llWxPay.setVisibility(bean.data.wechatpay.equals("Y") ? View.VISIBLE : View.GONE);
                    // Without union pay, WeChat is checked when allowed and Alipay otherwise. With
                    // union pay, the current choice stays unless its row was just hidden.
                    if (!isCanUnionPay) {
                        if (bean.data.wechatpay.equals("Y")) {
                            mCheckWxPay.setChecked(true);
                            mCheckAliPay.setChecked(false);
                        } else {
                            mCheckAliPay.setChecked(true);
                        }
                    } else if ((mCheckWxPay.isChecked() && !bean.data.wechatpay.equals("Y"))
                            || (mCheckAliPay.isChecked() && !bean.data.alipay.equals("Y"))) {
                        // The checked row is hidden for this package, so union pay takes the check.
                        cbUnionPay.setChecked(true);
                        mCheckAliPay.setChecked(false);
                        mCheckWxPay.setChecked(false);
                    }
                } else {
                    ToastUtils.showLongToast(getActivity(), bean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
            }
        }, stringMap);
    }

    /**
     * 微信支付
     */
    private void getSignWcPayRecharge() {
        // Requests WeChat payment parameters for the courier, the user and the selected package.
        // When the answer marks unionPartnerPay Y, payment goes through a mini program via
        // UnionWxPay and a status poll for tradeSn is queued. Otherwise NewWeixinPay pays with the
        // prepay id, nonce, timestamp and sign and reports the result in a dialog. A non-200
        // status shows nothing.
        Map map = new HashMap();
        map.put("courierId", String.valueOf(row.id));
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("packageId", String.valueOf(id));
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map));
        HttpTool.postOne("https://api.courier-shop.example/app/user/recharge/wxpay/getParamters/v2.htm", new HttpGetListener() {


            @Override
            public void onResponse(String response) {
                // Answered after onDestroy cleared the handler: post no poll and show nothing.
                if (getActivity() == null) {
                    return;
                }
                NewWeixinPayBean bean = HttpTool.parseJson(response, NewWeixinPayBean.class);
                if (bean.status == 200) {
                    if (bean.data.unionPartnerPay.equals("Y")) {
                        Message message = new Message();
                        message.obj = bean.data.tradeSn;
                        message.what = 1;
                        // The first poll is queued before the mini program starts and fires after
                        // 3000 ms, whatever the user is doing there.
                        unionHandler.sendMessageDelayed(message, 3000);
                        UnionWxPay unionWxPay = new UnionWxPay(getActivity());
                        unionWxPay.startPay(bean.data.appid, bean.data.miniAppUserName, bean.data.miniAppCallPath);
                    } else {
                        NewWeixinPay newWeixinPay = new NewWeixinPay(getActivity(), bean.data.appid, bean.data.partnerid);
                        newWeixinPay.setPayResultListener(new PayResultListener() {
                            @Override
                            public void onPaySuccess(String money) {
                                MsgDialog msgDialog = new MsgDialog(getActivity(), "", "充值成功！", false);
                                msgDialog.setCanceledOnTouchOutside(false);
                                msgDialog.show();
                            }

                            @Override
                            public void onPayFailed(String error, String code) {
                                MsgDialog msgDialog = new MsgDialog(getActivity(), "", "充值失败！", false);
                                msgDialog.setCanceledOnTouchOutside(false);
                                msgDialog.show();
                            }

                            @Override
                            public void onPayChecking() {

                            }
                        });
                        newWeixinPay.onlyPay(bean.data.prepayid, bean.data.noncestr, bean.data.timestamp, bean.data.sign);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
            }
        }, stringMap);
    }

    /**
     * 支付宝支付
     */
    private void getSignAliPayRecharge() {

        // Makes the same request as the WeChat path, but as a GET with the params JSON in the
        // query. Partner pay queues a poll for outTradeNo and opens the Alipay app through an
        // alipays URI that carries orderString as its qrcode value. Otherwise orderString goes to
        // NewZhifubaoPay. A non-200 status shows the server's info text.
        JSONObject object = new JSONObject();
        try {
            object.put("courierId", String.valueOf(row.id));
            object.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
            object.put("packageId", String.valueOf(id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://api.courier-shop.example/app/user/recharge/alipay/getParamters/v2.htm?params=" + object.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                // Answered after onDestroy cleared the handler: post no poll and show nothing.
                if (getActivity() == null) {
                    return;
                }
                NewAlipayBean bean = HttpTool.parseJson(response, NewAlipayBean.class);
                if (bean.status == 200) {
                    if (bean.data.unionPartnerPay.equals("Y")) {
                        Message message = new Message();
                        message.obj = bean.data.outTradeNo;
                        message.what = 1;
                        unionHandler.sendMessageDelayed(message, 3000);
                        Uri uri = null;
                        try {
                            // orderString is URL-encoded as UTF-8 so it fits as one query value;
                            // Java always supports UTF-8, so the catch does not run and uri is
                            // set.
                            uri = Uri.parse("alipays://platformapi/startapp?saId=10000007&" + "qrcode=" + URLEncoder.encode(bean.data.orderString, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK lets the external app start in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        // The SDK wrapper and its listener are created on first use and reused for
                        // later Alipay payments.
                        if (mNewZhifubaoPay == null) {
                            mNewZhifubaoPay = new NewZhifubaoPay(getActivity());
                            mNewZhifubaoPay.setPayResultListener(new PayResultListener() {
                                @Override
                                public void onPaySuccess(String money) {
                                    MsgDialog msgDialog = new MsgDialog(getActivity(), "", "充值成功！", false);
                                    msgDialog.setCanceledOnTouchOutside(false);
                                    msgDialog.show();
                                }

                                @Override
                                public void onPayFailed(String error, String code) {
                                    MsgDialog msgDialog = new MsgDialog(getActivity(), "", "充值失败！", false);
                                    msgDialog.setCanceledOnTouchOutside(false);
                                    msgDialog.show();
                                }

                                @Override
                                public void onPayChecking() {

                                }
                            });
                        }
                        mNewZhifubaoPay.onlyPay(bean.data.orderString);
                    }
                } else {
                    ToastUtils.showLongToast(getActivity(), bean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
            }
        });


    }

    /**
     * 银联支付
     *
     * @param courierId 快递员Id
     */
    private void unionMsgPay(int courierId) {
        // Shows the loading dialog, hands the courier and package ids to HttpTool.unionPayParmas,
        // and then sends the object as the params query. A 200 answer passes data to
        // UnionPayUtils.startUnionPay, and other statuses show info; both outcomes hide the
        // dialog.
        showLoadingDialog();
        JSONObject object = new JSONObject();
        try {
            object.put("courierId", courierId);
            object.put("packageId", id);
            HttpTool.unionPayParmas(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.courier-shop.example/app/unionpay/courier/package/pay.htm?params=" + object.toString();
        HttpTool.getSubmit(url, new HttpGetListener() {

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                UnionPayBean bean = HttpTool.parseJson(response, UnionPayBean.class);
                if (bean.status == 200) {
                    UnionPayUtils.startUnionPay(getActivity(), bean.data);
                } else {
                    ToastUtils.showLongToast(getActivity(), bean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
            }
        });


    }

    /**
     * 银联支付配置
     */
    private void unionMsgPayConfig() {

        // Called once per non-empty package load, with its query string built entirely by
        // HttpTool.unionPayConfigParams. Service Y shows the union row and its promotion texts,
        // each hidden when empty, checks union pay and sets isCanUnionPay. Any other value hides
        // the row and checks WeChat. Every answer, and a network error, hides the loading dialog
        // left open by getData.
        String s = HttpTool.unionPayConfigParams();
        String url = "https://api.courier-shop.example/app/unionpay/courier/recharge/config.htm?params=" + s;
        HttpTool.getSubmit(url, new HttpGetListener() {

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                UnionPayConfigBean bean = HttpTool.parseJson(response, UnionPayConfigBean.class);
                if (bean.status == 200) {
                    llUnionPay.setVisibility(bean.data.serviceStatus.equals("Y") ? View.VISIBLE : View.GONE);
                    if (bean.data.serviceStatus.equals("Y")) {
                        promotionUrl = bean.data.promotionUrl;
                        tvFullDecrement.setText(bean.data.promotionTip);
                        tvFullDecrement.setVisibility(TextUtils.isEmpty(bean.data.promotionTip) ? View.GONE : View.VISIBLE);
                        tvContent.setText(bean.data.promotionSubTitle);
                        tvContent.setVisibility(TextUtils.isEmpty(bean.data.promotionSubTitle) ? View.GONE : View.VISIBLE);
                        cbUnionPay.setChecked(true);
                        isCanUnionPay = true;
                    } else {
                        isCanUnionPay = false;
                        mCheckWxPay.setChecked(true);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
            }
        });
    }

    /**
     * Polls the server for a partner-pay trade. A status of 200 ends the chain and shows success.
     * Any other status schedules the next query 3 s later. A network error shows a toast and posts
     * nothing, so polling stops there; so does an answer that arrives after onDestroy.
     */
    private void unionPayCallBack(final String outTradeNo) {
        // Queries by userId and the trade number, which is a tradeSn from the WeChat path or an
        // outTradeNo from the Alipay path.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", BaseApplication.getLoginData().row.id);
            object.put("outTradeNoOrTradeSn", outTradeNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://api.courier-shop.example/app/user/recharge/getParamters/union/partner/pay/query.htm?params=" + object.toString();
        HttpTool.getSubmit(url, new HttpGetListener() {

            @Override
            public void onResponse(String response) {
                // Answered after onDestroy cleared the handler: post no poll and show nothing.
                if (getActivity() == null) {
                    return;
                }
                BaseBean bean = HttpTool.parseJson(response, BaseBean.class);
                if (bean.status == 200) {
                    // Success clears every poll still queued on unionHandler, including chains for
                    // other trades.
                    unionHandler.removeCallbacksAndMessages(null);
                    MsgDialog msgDialog = new MsgDialog(getActivity(), "", "充值成功！", false);
                    msgDialog.setCanceledOnTouchOutside(false);
                    msgDialog.show();
                } else {
                    // Not finished yet, so the same trade number is re-queued 3000 ms later. For
                    // example, a payment completed about 7 s after the first poll is seen on
                    // roughly the third query, allowing for response time.
                    Message message = new Message();
                    message.obj = outTradeNo;
                    message.what = 1;
                    unionHandler.sendMessageDelayed(message, 3000);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    ToastUtils.showLongToast(getActivity(), "unionWxOrAlipay error");
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Removes the pending keyboard post and any queued poll. A query already in flight still
        // calls back, and the poll and pay callbacks return early when getActivity() is null.
        super.onDestroy();
        if (mKeyboardHandler != null) {
            mKeyboardHandler.removeCallbacksAndMessages(null);
        }
        if (unionHandler != null) {
            unionHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Renders package rows from the list passed in. Its row count is the fragment's count field,
     * so constructing an adapter changes the bound used by onItemClick even before the adapter is
     * set on the list.
     */
    class RechargeAdapter extends BaseAdapter {
        List<Schemems.SchememsForRows> rows;

        public RechargeAdapter(List<Schemems.SchememsForRows> rows, int countCheckBox) {
            this.rows = rows;
            count = countCheckBox;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Position here is a package index, without the header offset.
            final Schemems.SchememsForRows row = rows.get(position);
            ViewHolder mViewHolder;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_exprss_momey, null);

                mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                mViewHolder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tvTotalPrice);
                mViewHolder.tvSubtitle = (TextView) convertView.findViewById(R.id.tvSubtitle);
                mViewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
                mViewHolder.tvAdjustTip = (TextView) convertView.findViewById(R.id.tvAdjustTip);
                mViewHolder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
                mViewHolder.tvPresent = (TextView) convertView.findViewById(R.id.tvPresent);
                mViewHolder.divider = convertView.findViewById(R.id.divider);
                mViewHolder.tvTotalPriceUnit = (TextView) convertView.findViewById(R.id.tvTotalPriceUnit);
                mViewHolder.mViewTop = convertView.findViewById(R.id.view_top);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // 复用的View先去掉勾选监听，再设置勾选状态
            mViewHolder.cb.setOnCheckedChangeListener(null);

            // Unboxing needs an entry for this position; the map is filled for every index when
            // packages load.
            if (mapForCheckBox.get(position)) {
                mViewHolder.cb.setChecked(true);
            } else {
                mViewHolder.cb.setChecked(false);
            }
            mViewHolder.tvTitle.setText(row.name);
            mViewHolder.tvSubtitle.setText(row.subtitle);
            // Shows price, while the payment uses payPrice.
            mViewHolder.tvTotalPrice.setText(String.valueOf(row.price));
            // For example, number 10 shows 10件 and giveNumber 2 shows 另送2件.
            mViewHolder.tvCount.setText(String.format(Locale.getDefault(), "%d件", row.number));
            mViewHolder.tvPresent.setText(String.format(Locale.getDefault(), "另送%d件", row.giveNumber));
            // Rates of 1 or less hide the divider and the tip; a rate of 1.5 shows
            // 高峰期动态调价套餐价格x1.5.
            mViewHolder.divider.setVisibility(row.rate <= 1 ? View.GONE : View.VISIBLE);
            mViewHolder.tvAdjustTip.setVisibility(row.rate <= 1 ? View.GONE : View.VISIBLE);
            mViewHolder.tvAdjustTip.setText(row.rate <= 1 ? "" : String.format("高峰期动态调价套餐价格x%s", row.rate));
            // Only the last package hides its top view.
            if (position == getCount() - 1) {
                mViewHolder.mViewTop.setVisibility(View.GONE);
            } else {
                mViewHolder.mViewTop.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Holds a row's views as the view's tag, so a recycled convertView skips the findViewById
         * lookups.
         */
        class ViewHolder {
            CheckBox cb;
            TextView tvTitle;
            View mViewTop;
            TextView tvSubtitle, tvTotalPrice, tvCount, tvPresent, tvTotalPriceUnit, tvAdjustTip;
            View divider;
        }

    }
}
