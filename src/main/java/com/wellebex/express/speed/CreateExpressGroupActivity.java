/*
 * Lets the user enter a courier number of five or six digits and a parcel count of up to two
 * digits on an in-app number keypad, checks both with the server, and then opens a parcel-entry
 * screen. onCreate reads the stored entry mode and requests the apply status. Each onResume checks
 * the platform fee, and only a status of 200 inflates the input UI in viewStubInit, which also
 * loads the suggestion list. The start button calls checkValidStatus, then getExpressInfo, which
 * shows a confirmation dialog, and then either CheckExpressorIDActivity or startInput. The keypad
 * edits two StringBuffers and copies them into the fields, isBianHao tracks which field it
 * targets, and allCourierInfo is shared by the suggestion filter, the local database and the
 * adapter's delete callback.
 */
package com.wellebex.express.speed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.CourierDaoBean;
import com.wellebex.bean.CourierInfoBean;
import com.wellebex.bean.CourierInfoByIdBean;
import com.wellebex.bean.ExpressPhoneBean;
import com.wellebex.bean.SendtohomeInfoBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.CourierNumDao;
import com.wellebex.common.tip.dialog.ConcatExpressDialog;
import com.wellebex.common.tip.dialog.ExpressInfoDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.PromptDialog;
import com.wellebex.common.tip.dialog.QrCodeDialog;
import com.wellebex.common.view.NumKeyLayout;
import com.wellebex.express.speed.batch.CombinedBatchEntryActivity;
import com.wellebex.express.speed.batch.hw.ExpressEntryMode;
import com.wellebex.express.speed.batch.hw.InitHwActivity;
import com.wellebex.person.cash.CashCenterActivity;
import com.wellebex.utils.Constant;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 键盘输入编号
 */
public class CreateExpressGroupActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Courier-number field. Its text changes drive MyEdit, which runs the courier lookup and
     * filters the suggestion list.
     */
    private EditText mEtCourierNum;
    private Button mBtnStartInput;
    private NumKeyLayout mNumKeyLayout;

    private ListView autoCompleteLv;
    private LinearLayout llAutocomplete;
    private TextView tvLvGone,tvCourierInfo,tvCourierTel;
    /**
     * Parcel-count field. Despite its prefix it is an EditText, and the keypad fills it through
     * sb_shuliang.
     */
    private EditText tvExpressNum;
    /**
     * True while the keypad should edit the courier number. Touching either field, choosing a
     * suggestion, or moving focus in setTex and next() updates it, and goBack reads it together
     * with the real focus.
     */
    private boolean isBianHao = true;

    private String company;//快递员公司名
    /**
     * Suggestion entries in the form name_courierNo_company. They come from CourierNumDao or the
     * server, and isCourierExistence puts the last used courier first.
     */
    private List<String> allCourierInfo = new ArrayList<>();
    /**
     * sbCourierNum mirrors the courier number field and sb_shuliang mirrors the count field. The
     * keypad writes to these buffers and then copies them into the EditTexts, so any direct setText
     * on a field must also reset its buffer.
     */
    private StringBuffer sbCourierNum = new StringBuffer();
    /**
     * setTex caps this buffer at two characters, and goBack removes them one at a time from the
     * end.
     */
    private StringBuffer sb_shuliang = new StringBuffer();
    /**
     * Created lazily, either by initAdapter or by the first MyEdit change that has matches.
     */
    private AutoCompleteCourierAdapter mAutoCompleteCourierAdapter;
    /**
     * Created in getCourierInfo, or in a delete callback if it is still null there.
     */
    private CourierNumDao mCourierNumDao;

    private ViewStub vsLayout;
    /**
     * Stays null until the first viewStubInit, so it doubles as the flag that the input UI exists.
     */
    private View inflate;
    /**
     * Set by a successful getExpressInfo and used by isCourierExistence to build the stored
     * suggestion entry.
     */
    private String name;
    /**
     * Server flag from getExpressInfo. When true, a successful save adds this courier to the local
     * suggestion list.
     */
    private boolean isStoreLocal;
    /**
     * Filled only by a successful getTelByCourierNo. Otherwise it keeps its earlier value, which
     * is null if no lookup has succeeded.
     */
    private String phone;    //快递员电话号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_express_group);
        setTitleBar(R.string.create_express_group);
        // The platform version only picks the default: fast batch on Lollipop and later, normal
        // batch before. A mode already stored under the same key takes precedence, and the cast
        // requires that the stored value is an int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            entryMode = (int) SharedPreferencesUtils.getParam(this, "entry_mode_2", ExpressEntryMode.MODE_FAST_BATCH);
        } else {
            entryMode = (int) SharedPreferencesUtils.getParam(this, "entry_mode_2", ExpressEntryMode.MODE_NORMAL_BATCH);
        }
        showBack();
        // The input UI is not built here. It appears only after the fee check in onResume returns
        // 200.
        getApplyStatus();
    }

    /**
     * Builds the input UI once: it inflates the stub, wires the fields, keypad and suggestion
     * list, suppresses the system keyboard and loads suggestions. Later calls only show the
     * already inflated layout again, which isPayPlatformFee hides while a check is running.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void viewStubInit() {
        if (inflate == null) {         //解决多次点击多次填充问题
            vsLayout = (ViewStub) findViewById(R.id.vs_layout);
            inflate = vsLayout.inflate();
            mEtCourierNum = (EditText) inflate.findViewById(R.id.et_courier_num);
            mEtCourierNum.addTextChangedListener(new MyEdit());
            mEtCourierNum.requestFocus();
            mEtCourierNum.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Acting on ACTION_UP and returning false lets the EditText still place the
                    // cursor from the touch.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        isBianHao = true;
                        mEtCourierNum.requestFocus();
                        tvExpressNum.clearFocus();
                        // Going back to the courier field re-shows suggestions, which the count
                        // field hides while it has focus.
                        llAutocomplete.setVisibility(View.VISIBLE);
                        mNumKeyLayout.setNext("下一步");
                    }
                    return false;
                }
            });

            mEtCourierNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mNumKeyLayout.setNext("下一步");
                    }
                }
            });

            tvExpressNum = (EditText) inflate.findViewById(R.id.et_express_num);
            tvExpressNum.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Touching the count field points the keypad at it. Its focus listener
                        // then hides the suggestions and clears the "next" label.
                        isBianHao = false;
                        mEtCourierNum.clearFocus();
                        tvExpressNum.requestFocus();
                    }
                    return false;
                }
            });
            tvExpressNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        llAutocomplete.setVisibility(View.GONE);
                        // The "next" label only makes sense for the courier field. next() itself
                        // does not check focus, only the buffer length.
                        mNumKeyLayout.setNext("");
                    }
                }
            });

            TextView tvExpressForget = (TextView) inflate.findViewById(R.id.tv_express_forget);
            tvExpressForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvExpressForget.getPaint().setAntiAlias(true);
            mBtnStartInput = (Button) inflate.findViewById(R.id.btn_start_input);
            mNumKeyLayout = (NumKeyLayout) inflate.findViewById(R.id.num_key_layout);
            // Keypad digits go to setTex, backspace to goBack, and "next" to next(); all three
            // work on the two buffers.
            mNumKeyLayout.setOnCodeClickListener(mOnCodeClickListener);
            mNumKeyLayout.setNext("下一步");
            tvExpressForget.setOnClickListener(this);
            mBtnStartInput.setOnClickListener(this);
            ((LinearLayout) inflate.findViewById(R.id.ll_express_num)).setOnClickListener(this);
            tvLvGone = (TextView) inflate.findViewById(R.id.tv_lv_gone);
            tvLvGone.setOnClickListener(this);
            tvCourierInfo = (TextView) inflate.findViewById(R.id.tv_courier_info);
            tvCourierTel = (TextView) inflate.findViewById(R.id.tv_courier_tel);
            tvCourierTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses whatever number getCourierInfoById last shown; dialToCourier asks for
                    // confirmation before calling.
                    dialToCourier(tvCourierTel.getText().toString());
                }
            });
            autoCompleteLv = (ListView) inflate.findViewById(R.id.autocomplete_lv);
            llAutocomplete = (LinearLayout) inflate.findViewById(R.id.ll_autocomplete);
            autoCompleteLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(autoCompleteLv.getAdapter().getItem(position).toString());
                    // Suggestion rows use the form name_courierNo_company, and only the middle
                    // part goes into the field. sbCourierNum is then reset to the new text, because
                    // the keypad edits sbCourierNum and copies it into the field rather than editing
                    // the field directly.
                    mEtCourierNum.setText(builder.subSequence(builder.indexOf("_") + 1, builder.lastIndexOf("_")));
                    sbCourierNum.delete(0, sbCourierNum.length());
                    sbCourierNum.insert(0, mEtCourierNum.getText().toString());
                    llAutocomplete.setVisibility(View.GONE);
                    mEtCourierNum.setSelection(mEtCourierNum.getText().toString().length());
                    // After a suggestion is picked, the courier number is treated as done and
                    // input moves on to the count.
                    isBianHao = false;
                    mEtCourierNum.clearFocus();
                    tvExpressNum.requestFocus();
                }
            });

            // Keeps the system keyboard hidden so NumKeyLayout is the only source of digits.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            //核心代码 可以禁止弹出系统输入框
            try {
                // setShowSoftInputOnFocus(false) is called through reflection on both fields. If
                // the lookup or call fails, the error is only printed and the window soft-input
                // mode set above still applies.
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(mEtCourierNum, false);
                setSoftInputShownOnFocus.invoke(tvExpressNum, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs last because initAdapter and the network fallback need autoCompleteLv and
            // llAutocomplete to be bound already.
            getCourierInfo();
        } else {
            // Once a ViewStub has been inflated, setting its visibility changes the inflated
            // layout. This undoes the GONE set in isPayPlatformFee.
            vsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fee check runs on every resume, so coming back from CashCenterActivity checks the
        // fee again and may reveal the input UI.
        isPayPlatformFee();
    }

    /**
     * Stores the server's applyStatus on BaseApplication only when status is 200. Other statuses
     * and network errors are ignored and leave the previous value.
     */
    private void getApplyStatus() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", BaseApplication.getLoginData().row.id);
            params.put("cityId", BaseApplication.getLoginData().row.cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.post("https://api.service.example/app/user/d2d/v2/getService.htm?params="+ params.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                SendtohomeInfoBean info = HttpTool.parseJson(response,SendtohomeInfoBean.class);
                if (info.status == 200){
                    BaseApplication.applyStatus = info.data.applyStatus;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Asks the server about the platform fee for this user and decides whether the input UI may be
     * shown. This is the gate for viewStubInit.
     */
    public void isPayPlatformFee() {
        showLoadingDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.post("https://api.service.example/app/task/PlatformFeeExpire.htm?params="+params.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                // On a network failure the dialog's right button closes the activity.
                showOutTimeDialog(getResources().getString(R.string.net_busy));
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(response);
                    int status = obj.getInt("status");
                    // The UI is hidden before the status is examined. Only status 200 shows it
                    // again, so any other status leaves it hidden.
                    if (inflate != null) {
                        vsLayout.setVisibility(View.GONE);
                    }
                    // Status 202 shows a prompt the user cannot dismiss. The right button opens
                    // CashCenterActivity and keeps this activity, so onResume runs the check
                    // again. The left button closes the prompt and finishes after 100 ms.
                    if (status == 202) {
                        final PromptDialog promptDialog = new PromptDialog(CreateExpressGroupActivity.this);
                        promptDialog.setOnPromptDialogListener(new PromptDialog.onPromptDialogListener() {

                            @Override
                            public void onRightClick() {
                                Intent intent = new Intent(CreateExpressGroupActivity.this,
                                        CashCenterActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onLeftClick() {
                                promptDialog.dismiss();
                                // The Handler is created on the main thread here, so finish() runs
                                // on it after the delay.
                                Handler mHandler = new Handler();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CreateExpressGroupActivity.this.finish();
                                    }
                                }, 100);
                            }
                        });
                        promptDialog.setCancelable(false);
                        promptDialog.setCanceledOnTouchOutside(false);
                        promptDialog.show();
                    } else if (status == 500) {
                        // Status 500 shows the server's info text, and confirming it closes the
                        // activity.
                        showOutTimeDialog(obj.getString("info"));
                    } else if (status == 200) {
                        viewStubInit();
                    }
                } catch (JSONException e) {
                    // A response that is not JSON, or has no int status, ends here with the UI
                    // still hidden and no message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a non-dismissable message. Only the right button acts, and it finishes the activity.
     */
    public void showOutTimeDialog(String info) {
        final MsgDialog msgDialog = new MsgDialog(this, "提示", info, false,
                new MsgDialog.OnButtonClickListener() {

                    @Override
                    public void OnRightClick() {
                        CreateExpressGroupActivity.this.finish();
                    }

                    @Override
                    public void OnLeftClick() {
                    }
                });
        msgDialog.setCancelable(false);
        msgDialog.setCanceledOnTouchOutside(false);
        msgDialog.show();
    }

    /**
     * Shows a QR dialog for couriers who are not registered. The text mentions the service phone
     * from resources.
     */
    public void expressForget() {
        QrCodeDialog qrCodeDialog = new QrCodeDialog(this, true);
        qrCodeDialog.show();
        qrCodeDialog.setTwoCodeV("快递员可拨打" + getResources().getString(R.string.service_phone_value) + "进行注册\n或微信扫描此二维码通过公众号注册");
    }

    /**
     * 获取快递公司和分部
     */
    private void getExpressInfo(final JSONObject jo) {
        // jo is the status-200 response from getValidStatus. It is kept until the user confirms
        // the dialog, because it decides where input goes next.
        JSONObject params = new JSONObject();
        try {
            params.put("userId", BaseApplication.getLoginData().row.id);
            // The courier number is read from the field when the request is sent, so it matches
            // what the user confirmed.
            params.put("courierNo", mEtCourierNum.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.get("https://api.service.example/app/task/getCourierInfoV2.htm?params="+params.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                CourierInfoBean courierInfoBean = HttpTool.parseJson(response, CourierInfoBean.class);
                // company, name and isStoreLocal are stored as fields because startInput and
                // isCourierExistence use them after the dialog closes.
                if (courierInfoBean.status == 200) {
                    company = courierInfoBean.data.company;
                    String partnerName = courierInfoBean.data.pointer;
                    name = courierInfoBean.data.name;
                    isStoreLocal = courierInfoBean.data.storeLocal;
                    String bianHao = "编号：" + mEtCourierNum.getText().toString();
                    String fenBu = "分部：" + partnerName;
                    String jianShu = "件数：" + tvExpressNum.getText().toString();

                    // The dialog body has three lines: number, branch and count, joined with
                    // newlines.
                    final ExpressInfoDialog dialog = new ExpressInfoDialog(CreateExpressGroupActivity.this, company, bianHao + "\n" + fenBu + "\n" + jianShu, true);
                    dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {

                        @Override
                        public void OnRightClick() {
                            try {
                                // checkValidStatus only passes responses with status 200, so the
                                // check here always succeeds. Info "VALID" sends the user to
                                // CheckExpressorIDActivity with jo's telephone; any other info
                                // saves through startInput.
                                int status = jo.getInt("status");
                                String info = jo.getString("info");
                                if (status == 200) {
                                    LogUtils.d("minminmin", ",info," + info);
                                    if ("VALID".equals(info)) {
                                        Intent intent = new Intent(CreateExpressGroupActivity.this, CheckExpressorIDActivity.class);
                                        intent.putExtra("info", info);
                                        intent.putExtra("courierNo", mEtCourierNum.getText().toString());
                                        intent.putExtra("taskNumber", tvExpressNum.getText().toString());
                                        // A missing telephone key throws JSONException, which the
                                        // catch below swallows, so nothing happens on confirm.
                                        intent.putExtra("telephone", jo.getString("telephone"));
                                        intent.putExtra("company", company);
                                        startActivityForResult(intent, Constant.REQUEST_CHECK_EXPRESSOR_ID);
                                        finish();
                                    } else {
                                        startInput(isStoreLocal);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void OnLeftClick() {
                        }
                    });
                    dialog.show();
                } else {
                    // Non-200 results show the server's info text.
                    MsgDialog msgDialog = new MsgDialog(CreateExpressGroupActivity.this,
                            "提示", courierInfoBean.info, false);
                    msgDialog.show();
                }
            }

            // Network errors in this lookup show nothing to the user.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 检查快递员和件数是否合法
     */
    public void checkValidStatus() {
        // Sends userId, courier number and count to the server for validation. A status of 200
        // continues to getExpressInfo, and the remaining-count message starts the phone lookup for
        // the courier.
        if (NetWorkTool.isNetworkAvailable(this)) {
            mBtnStartInput.setEnabled(false);   //防止多次点击

            showLoadingDialog();
            // The parameter map becomes one JSON string, sent as the single form field "params"
            // through postOne.
            Gson gson = new GsonBuilder()
                    .enableComplexMapKeySerialization().create();
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", BaseApplication.getLoginData().row.id + "");
            params.put("courierNo", mEtCourierNum.getText().toString());
            params.put("taskNumber", tvExpressNum.getText().toString());
            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("params", gson.toJson(params));
            LogUtils.d("minminmin", "https://api.service.example/app/task/getValidStatus.htm?" + postParams.toString());
            HttpTool.postOne("https://api.service.example/app/task/getValidStatus.htm?", new HttpGetListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.d("minminmin", "onErrorResponse" + error.getMessage());
                    // Both callbacks re-enable the start button, so the user can retry after a
                    // failure.
                    mBtnStartInput.setEnabled(true);    //防止多次点击
                    hideLoadingDialog();
                    BaseApplication.get().showToast(CreateExpressGroupActivity.this, "服务器异常，请重试");
                }

                @Override
                public void onResponse(String response) {
                    LogUtils.e("onResponse:getValidStatus : " + response);
                    hideLoadingDialog();
                    mBtnStartInput.setEnabled(true);    //防止多次点击
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String info = jsonObject.getString("info");
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            getExpressInfo(jsonObject);
                        } else {
                            // Only this exact server message triggers getTelByCourierNo, which
                            // offers to call the courier. Every other failure just shows its text.
                            if (info.equals("快递员剩余件数不足!")){
                                getTelByCourierNo();
                            }else {
                                MsgDialog msgDialog = new MsgDialog(CreateExpressGroupActivity.this, "提示", info, false);
                                msgDialog.show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, postParams);
        } else {
            BaseApplication.get().showToast(this, "请检查你的网络");
        }
    }

    /**
     * Saves the task with the courier number, the count and a fixed validCode of "000". On success
     * it opens the entry screen that matches entryMode and finishes this activity.
     */
    public void startInput(final boolean isStoreLocal) {
        if (NetWorkTool.isNetworkAvailable(this)) {
            mBtnStartInput.setEnabled(false);    //防止多次点击

            showLoadingDialog();
            Gson gson = new GsonBuilder()
                    .enableComplexMapKeySerialization().create();
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", BaseApplication.getLoginData().row.id + "");
            params.put("courierNo", mEtCourierNum.getText().toString());
            params.put("taskNumber", tvExpressNum.getText().toString());
            params.put("validCode", "000");
            Map<String, String> transportParams = new HashMap<String, String>();
            transportParams.put("params", gson.toJson(params));
            LogUtils.d("minminmin", "https://api.service.example/app/task/save.htm?+" + transportParams.toString());
            HttpTool.postOne("https://api.service.example/app/task/save.htm?", new HttpGetListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    mBtnStartInput.setEnabled(true);    //防止多次点击
                    hideLoadingDialog();
                    BaseApplication.get().showToast(CreateExpressGroupActivity.this, "服务器异常，请重试");
                }

                @Override
                public void onResponse(String response) {
                    hideLoadingDialog();
                    mBtnStartInput.setEnabled(true);    //防止多次点击
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Here status is read as a string. org.json's getString turns a numeric
                        // status into text, so "200" matches a numeric 200.
                        String status = jsonObject.getString("status");
                        String info = jsonObject.getString("info");
                        if (status.equals("200")) {
                            if (isStoreLocal){  //本地存储时往数据库里保存该快递员，以便自动填充
                                // Saving the suggestion here means only couriers whose task was
                                // accepted are remembered.
                                isCourierExistence();
                            }
                            Intent intent;
                            // The entry mode picks the screen: normal batch opens
                            // CombinedBatchEntryActivity, fast batch opens InitHwActivity, and any
                            // other value opens NewHeheInputActivity.
                            if (entryMode == ExpressEntryMode.MODE_NORMAL_BATCH){
                                intent = new Intent(CreateExpressGroupActivity.this,
                                        CombinedBatchEntryActivity.class);
                            }else if (entryMode == ExpressEntryMode.MODE_FAST_BATCH){
                                intent = new Intent(CreateExpressGroupActivity.this,
                                        InitHwActivity.class);
                            }else {
                                intent = new Intent(CreateExpressGroupActivity.this,
                                        NewHeheInputActivity.class);
                            }
                            intent.putExtra("info", info);
                            intent.putExtra("company", company);
                            intent.putExtra("isFromCreate", true);
                            startActivity(intent);
                            finish();
                        } else {
                            MsgDialog msgDialog;
                            // When the courier still has an unfinished task, its id from "data" is
                            // passed as "info" to the entry screen. getInt runs before the dialog
                            // is built, so a missing "data" key throws and no dialog appears.
                            if (info.contains("此快递员还有未完成任务单")){
                                int data = jsonObject.getInt("data");
                                msgDialog = new MsgDialog(CreateExpressGroupActivity.this,
                                        "提示", "此快递员还有未完成任务单，点击前往录件继续完成任务单。",
                                        true, new MsgDialog.OnButtonClickListener() {
                                    @Override
                                    public void OnRightClick() {
                                        Intent intent;
                                        if (entryMode == ExpressEntryMode.MODE_NORMAL_BATCH){
                                            intent = new Intent(CreateExpressGroupActivity.this,
                                                    CombinedBatchEntryActivity.class);
                                        }else if (entryMode == ExpressEntryMode.MODE_FAST_BATCH){
                                            intent = new Intent(CreateExpressGroupActivity.this,
                                                    InitHwActivity.class);
                                        }else {
                                            intent = new Intent(CreateExpressGroupActivity.this,
                                                    NewHeheInputActivity.class);
                                        }
                                        intent.putExtra("info", String.valueOf(data));
                                        intent.putExtra("company", company);
                                        intent.putExtra("isFromCreate", true);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void OnLeftClick() {

                                    }
                                }," 前往录件");
                            }else {
                                msgDialog = new MsgDialog(CreateExpressGroupActivity.this, "提示", info, false);
                            }
                            msgDialog.show();
                            // The button was already re-enabled at the start of onResponse, so
                            // this call changes nothing.
                            mBtnStartInput.setEnabled(true);    //防止多次点击
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, transportParams);
        } else {
            BaseApplication.get().showToast(this, "请检查你的网络");
        }
    }

    private void showConcatExpressDialog() {
        // Shows the courier number and the phone found by getTelByCourierNo. If that lookup
        // failed, phone still holds its earlier value.
        new ConcatExpressDialog(this,mEtCourierNum.getText().toString(),phone, new ConcatExpressDialog.OnDialogClickListener() {
            @Override
            public void onComfirm() {
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission.
                // Without the permission, the dialer opens with the number instead.
                try {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }

            @Override
            public void onCancel() {
            }
        }).show();

    }

    /**
     * Runs on every change to the courier field, including the setText calls made by the keypad
     * and by suggestion picks.
     */
    private class MyEdit implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String num = mEtCourierNum.getText().toString();

            // A lookup is sent for each change that leaves five or six characters. Typing six
            // digits sends two: one at the fifth digit and one at the sixth. Any other length
            // hides the info labels.
            if (num.length() == 5 || num.length() == 6){
                getCourierInfoById(num);
            }else {
                tvCourierInfo.setVisibility(View.INVISIBLE);
                tvCourierTel.setVisibility(View.INVISIBLE);
            }
            // Filtering uses a substring match on the middle part of each entry. For example,
            // "123" matches an entry with courier number 01234, and an empty field matches every
            // entry.
            List<String> searchEditOutFlow = filterCourierByNum(num);
            if (searchEditOutFlow != null && searchEditOutFlow.size() > 0) {
                // At six digits the number is complete, so the list stays hidden even when entries
                // match.
                if (mEtCourierNum.getText().toString().length() == 6) {
                    llAutocomplete.setVisibility(View.GONE);
                } else {
                    llAutocomplete.setVisibility(View.VISIBLE);
                }
                if (mAutoCompleteCourierAdapter == null) {
                    mAutoCompleteCourierAdapter = new AutoCompleteCourierAdapter( CreateExpressGroupActivity.this, searchEditOutFlow);
                    mAutoCompleteCourierAdapter.setOnCancelListener(new AutoCompleteCourierAdapter.OnCancelListener() {

                        @Override
                        public void deleteCourier(String str) {
                            if (mCourierNumDao == null) {
                                mCourierNumDao = new CourierNumDao(
                                        CreateExpressGroupActivity.this);
                            }
                            try {
                                mCourierNumDao.deleteCourier(str);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A delete removes the entry from the database and from
                            // allCourierInfo, and hides the list once nothing is left.
                            allCourierInfo.remove(str);
                            if (allCourierInfo.size() == 0) {
                                llAutocomplete.setVisibility(View.GONE);
                            }
                        }
                    });
                    autoCompleteLv.setAdapter(mAutoCompleteCourierAdapter);
                } else {
                    // Later changes only give the existing adapter the new filtered list.
                    mAutoCompleteCourierAdapter.reFresh(searchEditOutFlow);
                }
            } else {
                llAutocomplete.setVisibility(View.GONE);
            }
        }

    }

    NumKeyLayout.OnCodeClickListener mOnCodeClickListener = new NumKeyLayout.OnCodeClickListener() {

        @Override
        public void onKeyClick(String code) {
            setTex(code);
        }

        @Override
        public void goBackClick() {
            goBack();

        }

        @Override
        public void next() {
            // next() moves to the count field only when the courier number has five or six digits.
            // Otherwise the key does nothing.
            if (sbCourierNum.length() == 5 || sbCourierNum.length() == 6) {
                isBianHao = false;
                mEtCourierNum.clearFocus();
                tvExpressNum.requestFocus();
            }
        }
    };

    /**
     * Backspace for the courier field removes the character before the cursor. For example,
     * "12345" with the cursor at 3 becomes "1245" with the cursor at 2. For the count, an empty
     * buffer moves focus back to the courier field. Otherwise the last digit is removed, and
     * emptying the buffer sets isBianHao, so the next backspace moves focus.
     */
    private void goBack() {
        if (isBianHao && mEtCourierNum.isFocused()) {
            if (sbCourierNum.length() ==0){
                return;
            }
            int selectionStart = mEtCourierNum.getSelectionStart();
            if (selectionStart == 0) {
                return;
            }
            // This edits the buffer, not the field, and the next line rewrites the field. Cursor
            // position 0 returned early above, so the range never starts below zero.
            sbCourierNum.delete(selectionStart-1,selectionStart);
            mEtCourierNum.requestFocus();
            tvExpressNum.clearFocus();
            mEtCourierNum.setText(sbCourierNum.toString());
            mEtCourierNum.setSelection(selectionStart-1);
        } else {
            //件数为空时光标直接返回到工号输入框
            if (sb_shuliang.length() == 0) {
                isBianHao = true;
                mEtCourierNum.requestFocus();
                tvExpressNum.clearFocus();
                return;
            } else if (sb_shuliang.length() == 1) {
                sb_shuliang.delete(0, 1);
                tvExpressNum.setText(sb_shuliang.toString());
                isBianHao = true;
            }
            // This runs after the one-digit case. That case leaves an empty buffer, so at most one
            // digit is removed per key press.
            if (sb_shuliang.length() == 2) {
                sb_shuliang.delete(1, 2);
                tvExpressNum.setText(sb_shuliang.toString());
            }
            tvExpressNum.setSelection(tvExpressNum.getText().toString().length());
            if (TextUtils.isEmpty(sb_shuliang)) {
                tvExpressNum.setEnabled(true);
            }
        }
    }

    /**
     * Digits always go at the end of the buffer, wherever the cursor is. In the courier field, a
     * key press at six digits is dropped and only moves focus to the count, and reaching six
     * digits moves focus automatically. The count takes at most two digits and shows a toast after
     * that.
     */
    private void setTex(String code) {
        if (mEtCourierNum.isFocused()) {
            if (sbCourierNum.length() == 6) {
                isBianHao = false;
                mEtCourierNum.clearFocus();
                tvExpressNum.requestFocus();
                return;
            }else {
                sbCourierNum.append(code);
                mEtCourierNum.setText(sbCourierNum.toString());
                mEtCourierNum.requestFocus();
                tvExpressNum.clearFocus();
            }
            // Auto-advance: the sixth digit moves input to the count field without a press of
            // "next".
            if (sbCourierNum.length() == 6) {
                isBianHao = false;
                mEtCourierNum.clearFocus();
                tvExpressNum.requestFocus();
            }
            mEtCourierNum.setSelection(mEtCourierNum.getText().toString().length());
        } else {
            if (sb_shuliang.length() < 2) {
                sb_shuliang.append(code);
                tvExpressNum.setText(sb_shuliang.toString());
            } else {
                // A third count digit is not added; the user gets a toast instead.
                ToastUtils.showLongToast(this, "最多录入两位数的快递件数");
            }
            isBianHao = false;
            tvExpressNum.setSelection(tvExpressNum.getText().toString().length());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_input:
                // Start needs at least five characters in the courier number and a count that is
                // not empty before validation runs.
                if (mEtCourierNum.getText().toString().length() < 5) {
                    ToastUtils.showLongToast(this, "请输入快递员编号");
                    break;
                } else if (tvExpressNum.getText().toString().length() == 0) {
                    ToastUtils.showLongToast(this, "请输入快递数量");
                    break;
                }
                checkValidStatus();
                break;
            case R.id.tv_express_forget:
                expressForget();
                break;
            // These two click targets only choose which field the keypad should edit next.
            case R.id.layout_code:
                isBianHao = true;
                break;
            case R.id.ll_express_num:
                isBianHao = false;
                break;
            case R.id.tv_lv_gone:
                llAutocomplete.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * @desc 过滤快递员
     */
    private List<String> filterCourierByNum(String value) {
        // Each entry must contain two underscores. Otherwise the indexOf and lastIndexOf bounds
        // make substring throw.
        List<String> filterCourier = new ArrayList<String>();
        for (int i = 0; i < allCourierInfo.size(); i++) {
            String courierNO = allCourierInfo.get(i).
                    substring(allCourierInfo.get(i).indexOf("_") + 1, allCourierInfo.get(i).lastIndexOf("_"));
            if (courierNO.contains(value)) {
                filterCourier.add(allCourierInfo.get(i));
            }
        }
        return filterCourier;
    }

    /**
     * Exact string match against the whole name_courierNo_company entry.
     */
    private boolean isCourierExistence(String info) {// 判断快递员在集合中是否存在
        for (int i = 0; i < allCourierInfo.size(); i++) {
            if (allCourierInfo.get(i).equals(info)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the current courier as name_courierNo_company at the front, or moves an existing entry
     * to the front, and then saves the whole list. For example, [A, B, C] with C becomes [C, A,
     * B]. An entry already first causes no save.
     */
    private void isCourierExistence() {
        String doorNum = name + "_"+mEtCourierNum.getText().toString() + "_" + company;
        if (!isCourierExistence(doorNum)) {
            allCourierInfo.add(0, doorNum);
            try {
                mCourierNumDao.saveCourierNum(allCourierInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            for (int i = 0; i < allCourierInfo.size(); i++) {
                if (i != 0 && allCourierInfo.get(i).equals(doorNum)) {
                    allCourierInfo.remove(i);
                    allCourierInfo.add(0, doorNum);
                    try {
                        mCourierNumDao.saveCourierNum(allCourierInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    private void getCourierInfo() {
        // The DAO must exist before any save or delete, so it is created here on first load.
        if (mCourierNumDao == null) {
            mCourierNumDao = new CourierNumDao(CreateExpressGroupActivity.this);
        }
        try {
            allCourierInfo.addAll(mCourierNumDao.getAllCourierNum());
        } catch (Exception e) {
            // A failing database read leaves the list unchanged, so it stays empty and falls
            // through to the server fetch.
            allCourierInfo.addAll(new ArrayList<String>());
        }
        if (allCourierInfo.size() == 0) {
            // The server is asked for recent couriers only when the local store has none.
            getCourierDaoInfo();
        } else {
            initAdapter();
        }
    }

    /**
     * Fetches recent couriers for this user, stores them as name_courierNo_partnerName, then reads
     * them back from the database so the list matches what was saved.
     */
    private void getCourierDaoInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", BaseApplication.getLoginData().row.id + "");
        Map<String, String> queryParam = new HashMap<String, String>();
        queryParam.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOne("https://api.service.example/app/user/listNearly15DaysCourier.htm", new HttpGetListener() {

            @Override
            public void onResponse(String response) {
                CourierDaoBean courierDaoBean = HttpTool.parseJson(response, CourierDaoBean.class);
                if (courierDaoBean.status == 200) {
                    if (courierDaoBean.data != null && courierDaoBean.data.size() > 0) {
                        List<String> info = new ArrayList<String>();
                        for (int i = 0; i < courierDaoBean.data.size(); i++) {
                            info.add(courierDaoBean.data.get(i).name + "_" + courierDaoBean.data.get(i).courierNo + "_" + courierDaoBean.data.get(i).partnerName);
                        }
                        try {
                            mCourierNumDao.saveCourierNum(info);
                            // The database is read again instead of using info directly, so
                            // allCourierInfo holds exactly what the DAO returns.
                            allCourierInfo.addAll(mCourierNumDao.getAllCourierNum());
                        } catch (Exception e) {
                            allCourierInfo.addAll(new ArrayList<String>());
                        }
                        initAdapter();
                    } else {
                        // An empty server list hides the suggestion area. A non-200 status changes
                        // nothing.
                        llAutocomplete.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                SomeTools.noNetorErrorToast(CreateExpressGroupActivity.this);
            }
        }, queryParam);
    }

    /**
     * Shows the branch, name and phone for the typed number. Any status other than 200 hides both
     * labels, and a network error only shows a toast.
     */
    private void getCourierInfoById(String courierNo){
        Map<String, String> params = new HashMap<String, String>();
        params.put("courierNo", courierNo);
        Map<String, String> queryParam = new HashMap<String, String>();
        queryParam.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));

        HttpTool.postOne("https://api.service.example/app/user/courier/info.htm", new HttpGetListener() {
            @Override
            public void onResponse(String s) {
                CourierInfoByIdBean info = HttpTool.parseJson(s,CourierInfoByIdBean.class);
                if (info.status == 200){
                    tvCourierInfo.setVisibility(View.VISIBLE);
                    tvCourierTel.setVisibility(View.VISIBLE);
                    tvCourierInfo.setText(info.data.partnerName +"  "+ info.data.courierName);
                    tvCourierTel.setText(info.data.telephone);
                }else {
                    tvCourierInfo.setVisibility(View.INVISIBLE);
                    tvCourierTel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                SomeTools.noNetorErrorToast(CreateExpressGroupActivity.this);
            }
        },queryParam);
    }

    private void initAdapter() {
        if (mAutoCompleteCourierAdapter == null) {
            List<String> list = new ArrayList<>();
            // The adapter gets a copy, so filtering in MyEdit does not change allCourierInfo
            // itself.
            list.addAll(allCourierInfo);
            mAutoCompleteCourierAdapter = new AutoCompleteCourierAdapter(CreateExpressGroupActivity.this, list);
            mAutoCompleteCourierAdapter.setOnCancelListener(new AutoCompleteCourierAdapter.OnCancelListener() {

                @Override
                public void deleteCourier(String str) {
                    if (mCourierNumDao == null) {
                        mCourierNumDao = new CourierNumDao(
                                CreateExpressGroupActivity.this);
                    }
                    try {
                        mCourierNumDao.deleteCourier(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    allCourierInfo.remove(str);
                    if (allCourierInfo.size() == 0) {
                        llAutocomplete.setVisibility(View.GONE);
                    }
                }
            });
            autoCompleteLv.setAdapter(mAutoCompleteCourierAdapter);
        }
        mAutoCompleteCourierAdapter = null;
    }

    /**
     * Looks up the courier's phone and always opens the contact dialog on a parsed response, even
     * when the status is not 200. Network errors show nothing.
     */
    private void getTelByCourierNo(){
        JSONObject params = new JSONObject();
        // The field holds only keypad digits, at least five and at most six, so the value fits in
        // an int and is sent as a JSON number.
        int courierNo = Integer.parseInt(mEtCourierNum.getText().toString());
        try {
            params.put("courierNo",courierNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.post("https://api.service.example/app/courier/getTelByCourierNo.htm?params="+params.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String s) {
                ExpressPhoneBean bean = HttpTool.parseJson(s, ExpressPhoneBean.class);
                if (bean.status == 200){
                    phone = bean.info;
                }
                showConcatExpressDialog();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * Asks before calling. The right button tries a direct call and falls back to the dialer, as
     * in showConcatExpressDialog.
     */
    private void dialToCourier(final String tel){
        MsgDialog msgDialog = new MsgDialog(this, "", "是否致电快递员？", true);
        msgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnRightClick() {
                try {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                }
            }
            @Override
            public void OnLeftClick() {

            }
        });
        msgDialog.show();
    }

    /**
     * Default only. onCreate always replaces it with the stored or version-based mode.
     */
    private int entryMode = ExpressEntryMode.MODE_FAST_BATCH;
    /**
     * Results are ignored. The one startActivityForResult call here is followed at once by
     * finish().
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
