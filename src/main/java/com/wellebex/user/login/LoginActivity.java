/*
 * Runs the login screen, which can sign in three ways: account and password (loginType 1), a
 * four-digit code sent to the phone (2), or a token the application already holds (3). On start,
 * getDataFromSp uses saved preferences to choose a mode and may log in straight away. login()
 * checks the inputs and posts them as a JSON "params" field. On status 200 it either offers an app
 * update, opens a security-check web page, or saves the session and registers push alias and tags.
 * That last path then chains getDatas(), getAdvertisement() and jumpPage(), which opens the home
 * screen and finishes this activity; loginType is the state the tab clicks, the login button and
 * the saved-data check all set before login() reads it.
 */
package com.wellebex.user.login;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.IntegralBean;
import com.wellebex.bean.LoginData;
import com.wellebex.bean.PushMsg;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.TimeCountHelper;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.AppUpdateInfoDialog;
import com.wellebex.common.tip.dialog.DownloadDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.home.web.NoTitleWebActivity;
import com.wellebex.shop.shophelper.shopholder.FavourShop;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private boolean isCheck = true;
    /**
     * Month-day pattern used by recordFirstLoginDay, so the stored value has no year in it.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    /**
     * Merchant rate taken from the point-info response; getDatas maps values 1 to 5 to a label.
     */
    private int merchantLv;
    /**
     * Full URL of the advertisement content; getAdvertisement prefixes relative paths with the API
     * base before storing it here.
     */
    private String strNofifyUrl = "";
    /**
     * Read from the "adweb" intent extra, defaulting to -1; only the value 1 changes jumpPage,
     * which then uses a fade transition.
     */
    private int adWeb = -1;
    private int loginType = 1; // 1帐号手机密码登录，2動態密碼登錄，3 token登录
    /**
     * Snapshots of the two input fields taken when login() runs, so the response callback saves
     * the values that were actually sent.
     */
    private String passWord;
    private String userName;
    /**
     * Point info from the last successful getDatas response.
     */
    private IntegralBean.Info info;
    private PopupWindow mPopWindow;

    /**
     * Countdown on tvGetVerifyCode; it starts only after the server confirms that a code was sent.
     */
    private TimeCountHelper tHelper;

    /**
     * Assigned the newest instance in onCreate.
     */
    public static LoginActivity loginActivity;

    private Unbinder unbinder;

    @BindView(R.id.tvLogin)
    TextView tvLogin;

    @BindView(R.id.tv_forget)
    TextView tvForget;

    @BindView(R.id.ivAccountDel)
    ImageView ivAccountDel; // 帳號刪除

    @BindView(R.id.ivPawDel)
    ImageView ivPawDel; // 密碼刪除

    @BindView(R.id.etAccount)
    EditText etAccount; // 帳號輸入

    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode; // 動態密碼

    @BindView(R.id.etPaw)
    EditText etPaw; // 密碼輸入

    @BindView(R.id.llPawLogin)
    LinearLayout llPawLogin; // 密碼登入

    @BindView(R.id.tvPawLogin)
    TextView tvPawLogin; // 密碼登入

    @BindView(R.id.viewPawLogin)
    View viewPawLogin;

    @BindView(R.id.llVerifyLogin)
    LinearLayout llVerifyLogin; // 動態登入

    @BindView(R.id.tvVerifyLogin)
    TextView tvVerifyLogin; // 動態登入

    @BindView(R.id.viewVerifyLogin)
    View viewVerifyLogin;

    @BindView(R.id.llPaw)
    LinearLayout llPaw; // 密碼輸入

    @BindView(R.id.llVerifyCode)
    LinearLayout llVerifyCode; // 動態輸入

    @BindView(R.id.tvGetVerifyCode)
    TextView tvGetVerifyCode; // 獲取動態密碼

    @BindView(R.id.btn_register)
    TextView btnRegister; // 註冊我的帳號

    @BindView(R.id.llTop)
    LinearLayout llTop;

    @BindView(R.id.llLogin)
    LinearLayout llLogin;

    /**
     * Read from the "msg" flag of the "isToday" preferences in recordFirstLoginDay.
     */
    private boolean isFirstLogin;

    /**
     * True for three seconds after a first Back press; onKeyDown uses it for the
     * press-again-to-exit check.
     */
    private boolean hasPressed;

    /**
     * Attached to the download dialog: a Back key event with repeat count 0 is consumed, so Back
     * cannot close the dialog, while repeated events return false and get the default handling.
     */
    public DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                LogUtils.d("OnKeyListener Back True.");
                return true; // 捕捉Back按键

            } else {
                LogUtils.d("OnKeyListener Back False.");
                return false;
            }
        }
    };

    /**
     * Fills the verification-code field with the String in obj of a message whose what is 1 and
     * ignores other messages; it is bound to the looper of the thread that constructs the
     * activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what==1){
                    String  content = (String) msg.obj;
                    etVerifyCode.setText(content);
                }
            }
        };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before findView and TimeCountHelper run, because both use the bound
        // fields, tvGetVerifyCode among them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new_2);
        unbinder = ButterKnife.bind(this);
        adWeb = getIntent().getIntExtra("adweb", -1);
        loginActivity = this;
        findView();
        tHelper = new TimeCountHelper(this, tvGetVerifyCode, "获取验证码");
    }

    @Override
    public void initData() {
        super.initData();
        // Push is initialised before the saved-data check, because that check may call login(),
        // and a successful login sets the push alias and tags.
        initJPush();
        getDataFromSp();
        Log.d("TAG", "login_initData..........");
    }

    /**
     * 初始化极光
     */
    private void initJPush() {
        // Any exception from the push library is only printed, so the login screen still opens if
        // initialisation fails.
        try {
            // 初始化极光推送
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 從sharedPreferences取值
     */
    private void getDataFromSp() {
        // Both the saved name and the saved password must be non-empty to take the automatic
        // password route; if either is empty, the code tab is shown instead.
        String savedUserName = (String) SharedPreferencesUtils.getParam(LoginActivity.this, "userName", "");
        String savedPassWord = (String) SharedPreferencesUtils.getParam(LoginActivity.this, "passWord", "");
        if (!TextUtils.isEmpty(savedUserName) && !TextUtils.isEmpty(savedPassWord)) {
            etAccount.setText(savedUserName);
            etPaw.setText(savedPassWord);
            // Puts the cursor after the restored account text.
            etAccount.setSelection(etAccount.getText().toString().length());
            // Reuses the click handler to switch to the password tab, so loginType is 1 before
            // login() runs.
            onViewClicked(llPawLogin);
            login();
        } else {
            // Switches to the code tab (loginType 2) first; the token check below may then raise
            // it to 3.
            onViewClicked(llVerifyLogin);
            etAccount.setText(savedUserName);
            etAccount.setSelection(etAccount.getText().toString().length());
            // The null check on the login data comes before reading its token; a token login is
            // tried only when one is present, otherwise the user stays on the code tab.
            if (BaseApplication.getLoginData() != null && !TextUtils.isEmpty(BaseApplication.getLoginData().row.token)) {
                loginType = 3;
                login();
            }
        }
    }

    private void findView() {
        // The watchers below show each delete icon only while its field holds text; an empty field
        // hides it with GONE.
        etAccount.addTextChangedListener(new TextWatcher() {//输入帐号后显示删除帐号按钮
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ivAccountDel.setVisibility(etAccount.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        etPaw.addTextChangedListener(new TextWatcher() {//输入密码后显示删除密码按钮
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ivPawDel.setVisibility(etPaw.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);

            }
        });
    }

    /**
     * Besides the bound clicks, getDataFromSp also calls this directly to switch tabs.
     */
    @OnClick({R.id.tvLogin, R.id.ivPawDel, R.id.ivAccountDel, R.id.llPawLogin, R.id.llVerifyLogin, R.id.rlLanLogin, R.id.tvGetVerifyCode, R.id.tv_forget, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                // A manual tap never resends the stored token: token mode falls back to code mode,
                // so login() then asks for a four-digit code.
                if (loginType == 3) {
                    loginType = 2;
                }
                CommonUtils.hideInputKeyBoard(etPaw);
                login();// 登錄
                break;
            case R.id.ivPawDel:
                etPaw.setText("");
                CommonUtils.showInputKeyBoard(etPaw);
                break;
            case R.id.ivAccountDel:
                etAccount.setText("");
                CommonUtils.showInputKeyBoard(etAccount);
                break;
            // Password tab: sets loginType 1, highlights the tab, and shows the password row and
            // the forgot link while hiding the code row.
            case R.id.llPawLogin:
                loginType = 1;
                tvVerifyLogin.setTextColor(getResources().getColor(R.color.color_33));
                viewVerifyLogin.setVisibility(View.GONE);
                tvPawLogin.setTextColor(getResources().getColor(R.color.color_009eff));
                viewPawLogin.setVisibility(View.VISIBLE);
                llVerifyCode.setVisibility(View.GONE);
                llPaw.setVisibility(View.VISIBLE);
                tvForget.setVisibility(View.VISIBLE);
                break;
            // Code tab: sets loginType 2, and hides the password row and the forgot link while
            // showing the code row.
            case R.id.llVerifyLogin:
                loginType = 2;
                tvVerifyLogin.setTextColor(getResources().getColor(R.color.color_009eff));
                viewVerifyLogin.setVisibility(View.VISIBLE);
                tvPawLogin.setTextColor(getResources().getColor(R.color.color_33));
                viewPawLogin.setVisibility(View.GONE);
                llVerifyCode.setVisibility(View.VISIBLE);
                llPaw.setVisibility(View.GONE);
                tvForget.setVisibility(View.GONE);
                break;
            case R.id.rlLanLogin://点击空白处隐藏键盘
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.tvGetVerifyCode://获取验证码
                getVerifyCode();
                break;
            case R.id.tv_forget:
                // Passes the trimmed account text as "userphone" to the password-recovery screen.
                Intent intent = new Intent(LoginActivity.this, ForgetpawActivity.class);
                intent.putExtra("userphone", etAccount.getText().toString().trim());
                startActivity(intent);
                break;
            // Opens the call popup anchored to this button.
            case R.id.btn_register://在线咨询
                showPopupWindow();
                break;
        }
    }

    /**
     * 获取广告
     */
    private void getAdvertisement() {
        // Every outcome ends in jumpPage: a network error, an empty response, and the normal path,
        // including a JSONException caught during parsing.
        HttpTool.getNew("https://api.merchant-portal.example//app/news/getPicNews.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(LoginActivity.this);
                jumpPage();
            }

            @Override
            public void onResponse(String response) {
                if (response == null || "".equals(response)) {
                    jumpPage();
                    return;
                }
                LogUtils.e("Notify ret banner : " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // Status defaults to 0 when the key is missing, so a response without it is
                    // treated like a failure and only jumps on.
                    int status = 0;
                    if (obj.has("status")) {
                        status = obj.getInt("status");
                    }
                    if (status == 200 && obj.has("news")) {
                        String news = obj.getString("news");
                        Gson gson = new Gson();
                        PushMsg picNews = gson.fromJson(news, PushMsg.class);
                        // A content URL containing "http" is kept as is; otherwise it is appended
                        // to the API base, for example "news/1.htm" becomes the base URL followed
                        // by "news/1.htm".
                        if (picNews.getContentUrl().contains("http")) {
                            strNofifyUrl = picNews.getContentUrl();
                        } else {
                            strNofifyUrl = "https://api.merchant-portal.example/" + picNews.getContentUrl();
                        }
                        BaseApplication.advertisementH5 = strNofifyUrl;
                        BaseApplication.advertisementImgUrl = picNews.getImgUrl();
                        BaseApplication.adId = picNews.getId();
                        SharedPreferencesUtils.setParam(LoginActivity.this, "adImgUrl", picNews.getImgUrl());
                        // The ad is shown only when a non-zero id was stored before and differs
                        // from this one. For example, stored 5 and new 7 shows it, while stored 7
                        // and new 7, or nothing stored (0), hides it.
                        int id = (int) SharedPreferencesUtils.getParam(LoginActivity.this, "NotifyId", 0);
                        if (id == 0 || id == picNews.getId()) {
                            BaseApplication.isShowAd = false;
                        } else {
                            BaseApplication.isShowAd = true;
                        }
                        // Saves the new id so that the next login with the same advertisement does
                        // not show it again.
                        SharedPreferencesUtils.setParam(LoginActivity.this, "NotifyId", picNews.getId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jumpPage();
            }
        });
    }

    /**
     * 跳转对应页面
     */
    private void jumpPage() {
        // The activity finishes right after starting the home screen, so Back from home does not
        // return here.
        startActivity(new Intent(LoginActivity.this, NewHomeActivity.class));
        finish();
        if (adWeb == 1) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * 商户等级
     */
    protected void getDatas() {
        // Needs the application's login data to be non-null for its id. Both success and error
        // continue to getAdvertisement, so a failure here only leaves the merchant level unset.
        HttpTool.getNew("https://api.merchant-portal.example//app/rating/getUserPointInfo.htm?params="
                + HttpTool.queryIntegral(BaseApplication.getLoginData().row.id + "", 1), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                getAdvertisement();
            }
            @Override
            public void onResponse(String response) {
                Type type = new TypeToken<IntegralBean>() {
                }.getType();
                try {
                    JSONObject json = new JSONObject(response);
                    // Status 200 is the only case that updates the rank; other statuses fall
                    // through to the advertisement step.
                    if (json.getInt("status") == 200) {
                        IntegralBean integralBean = HttpTool.parseJson(response, type);
                        info = integralBean.info;
                        merchantLv = integralBean.info.rate;
                        BaseApplication.merchantRank = integralBean.info.rate;
                        // Rates 1 to 5 map to ordinary, bronze, silver, gold and diamond merchant
                        // labels; any other value leaves the previous label in BaseApplication.
                        if (merchantLv == 1) {
                            BaseApplication.merchantLv = "普通商户";
                        } else if (merchantLv == 2) {
                            BaseApplication.merchantLv = "铜牌商户";
                        } else if (merchantLv == 3) {
                            BaseApplication.merchantLv = "银牌商户";
                        } else if (merchantLv == 4) {
                            BaseApplication.merchantLv = "金牌商户";
                        } else if (merchantLv == 5) {
                            BaseApplication.merchantLv = "钻石商户";
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getAdvertisement();
            }
        });
    }

    /**
     * 登錄
     */
    private void login() {
        // Without a network only a toast is shown, and nothing is sent.
        if (NetWorkTool.isNetworkAvailable(this)) {//判断是否有网络
            passWord = etPaw.getText().toString();
            userName = etAccount.getText().toString();
            final String checkCode = etVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showLongToast(this, "请输入用户名");
                return;
            }
            // Code mode needs exactly four characters after trimming, so "123" or "12345" is
            // rejected. Password mode needs at least six characters, so "12345" is rejected. Token
            // mode (3) skips both checks.
            if (loginType == 2) {//判断是否输入验证码
                if (TextUtils.isEmpty(checkCode)) {
                    ToastUtils.showLongToast(this, "请输入验证码");
                    return;
                }
                if (checkCode.length() != 4) {  // 验证码长度是4位
                    ToastUtils.showLongToast(this, "请输入正确的验证码");
                    return;
                }
            }
            if (loginType == 1) { // 密码输入
                if (passWord.length() < 6) {//判断密码位数
                    ToastUtils.showLongToast(this, "密码低于6位，请重新输入");
                    return;
                }
            }

            showLoadingDialog();
            // Username and password are always sent. checkCode is added only for mode 2 and the
            // stored token only for mode 3, and the whole map is serialised with Gson into the
            // single "params" form field.
            Map<String, Object> parames = new HashMap<>();

            parames.put("username", userName);
            parames.put("password", passWord);
            parames.put("platform", "android");
            if (loginType == 2) {//动态登录
                parames.put("checkCode", checkCode);//验证码
            } else if (loginType == 3) {
                parames.put("token", BaseApplication.getLoginData().row.token);
            }
            parames.put("loginType", String.valueOf(loginType));
            Map<String, String> map = new HashMap<>();
            map.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(parames));
            HttpTool.postNew("https://api.merchant-portal.example/app/user/login_v2.htm", new HttpGetListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoadingDialog();
                    SomeTools.noNetorErrorToast(LoginActivity.this);
                }
                @Override
                public void onResponse(String json) {
                    try {
                        final LoginData loginData = HttpTool.parseJson(json, LoginData.class);
                        if (loginData.status == 200) {
                            // "isUpdate" defaults to true, so the first successful login clears
                            // the preferences once and marks the clear done. That happens before
                            // the session values below are written, so they survive the clear.
                            boolean isUpdate = (boolean) SharedPreferencesUtils.getParam(LoginActivity.this, "isUpdate", true);
                            if (isUpdate) {
                                SharedPreferencesUtils.clear(LoginActivity.this);
                                SharedPreferencesUtils.setParam(LoginActivity.this, "isUpdate", false);
                            }

                            LoginData.RowData row = loginData.row;
                            // The version description is split on the literal "ls" into lines for
                            // the update dialog, so "fixlsadd" gives ["fix", "add"].
                            String[] descs = row.versionDesc.split("ls");
                            // When the installed version number is lower than the server's, only
                            // the update dialog is shown and the session is not stored.
                            if (BaseApplication.appVersionNo < row.appVersionNo) {
                                dialogForDownload(descs, row.appVersion, row.downUrl);
                            } else {
                                // A security state of "N" opens the inspection URL in a web screen
                                // and stops here; this activity stays open and no session data is
                                // saved.
                                if (row.ext != null && row.ext.securityState.equals("N")) {
                                    hideLoadingDialog();
                                    Intent intent = new Intent(LoginActivity.this, NoTitleWebActivity.class);
                                    intent.putExtra("url", row.ext.securityInspectionURL);
                                    startActivity(intent);
                                    return;
                                }

                                SomeData.userName = userName;
                                String clientId = row.id + "";
                                BaseApplication.province = row.province;
                                SharedPreferencesUtils.setParam(LoginActivity.this, "userProvince", row.province);
                                // Tags are the zone id and city id as strings; the set holds one
                                // entry when both are equal.
                                Set<String> sets = new HashSet<>();
                                sets.add(row.zoneId + "");
                                sets.add(row.cityId + "");
                                setJPushAlias(clientId, sets);
                                String nickname = row.nickname;
                                String serviceAuthority = row.serviceAuthority;
                                BaseApplication.isNewServiceProject = row.isNewServiceProject;
                                SharedPreferencesUtils.setParam(LoginActivity.this, "nickname", nickname);
                                SharedPreferencesUtils.setParam(LoginActivity.this, "clientId", clientId);
                                SharedPreferencesUtils.setParam(LoginActivity.this, "serviceAuthority", serviceAuthority);
                                // Code mode saves the server's username and whatever the hidden
                                // password field holds; if that text is empty, the next start
                                // takes the code/token branch of getDataFromSp. Token mode saves
                                // no credentials.
                                if (loginType == 2) { // 動態密碼登陸條件下進入
                                    SharedPreferencesUtils.setParam(LoginActivity.this, "userName", row.username);
                                    SharedPreferencesUtils.setParam(LoginActivity.this, "passWord", passWord);
                                } else if (loginType == 1) {
                                    SharedPreferencesUtils.setParam(LoginActivity.this, "userName", userName);
                                    SharedPreferencesUtils.setParam(LoginActivity.this, "passWord", passWord);
                                }
                                BaseApplication.userData = loginData;
                                // The raw response JSON is kept alongside the parsed object held
                                // in BaseApplication.
                                SharedPreferencesUtils.setParam(LoginActivity.this, "userLoginData", json);
                                recordFirstLoginDay();

                                FavourShop.getInstance().initFavourite();
                                // Continues the chain: merchant rank, then advertisement, then the
                                // home screen.
                                getDatas();
                            }
                        } else {
                            // Failure path: the server's info text is shown in a confirm dialog
                            // and the password field is emptied.
                            hideLoadingDialog();
                            MsgDialog2.buildConfirmDialog(LoginActivity.this, "", loginData.info)
                                    .show();
                            etPaw.setText("");
                            if (TextUtils.isEmpty((String) SharedPreferencesUtils.getParam(LoginActivity.this, "passWord", ""))) {
                                SharedPreferencesUtils.setParam(LoginActivity.this, "passWord", "");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, map);
        } else {
            // Shown instead of sending anything when no network is available.
            BaseApplication.get().showToast(this, "请检查你的网络");
        }
    }

    //下载软件
    private void dialogForDownload(final String[] descs, String appVersion, final String url) {
        // The download dialog appears only if the URL is non-empty. Before showing it, the URL
        // goes into SomeData.apkDownUrl and the download flag is set; the dialog ignores outside
        // touches, and keylistener swallows Back.
        AppUpdateInfoDialog dialog = new AppUpdateInfoDialog(this, appVersion, descs);
        dialog.setOnUpdateListener(new AppUpdateInfoDialog.onUpdateListener() {
            @Override
            public void update() {
                if (!url.equals("")) {
                    SomeData.apkDownUrl = url;
                    BaseApplication.get().setDownload(true);
                    DownloadDialog dialog = new DownloadDialog(LoginActivity.this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnKeyListener(keylistener);
                    dialog.show();

                }
            }
        });
        dialog.show();
    }

    /**
     * 首次调用时记录当天日期并清空更新标记
     */
    public void recordFirstLoginDay() {
        // The "msg" flag lives in a separate "isToday" preference file and defaults to true. The
        // first call stores today's month and day, empties "isFirstUpdate" and sets the flag
        // false, so later calls do nothing.
        SharedPreferences sp = getSharedPreferences("isToday", MODE_PRIVATE);
        isFirstLogin = sp.getBoolean("msg", true);
        if (isFirstLogin) {
            Date date = new Date(System.currentTimeMillis());
            SharedPreferencesUtils.setParam(LoginActivity.this, "isToday", mDateFormat.format(date));
            SharedPreferencesUtils.setParam(LoginActivity.this, "isFirstUpdate", "");
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("msg", false);
            editor.apply();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    /**
     * 设置极光推送别名
     */
    private void setJPushAlias(String clientId, Set<String> set) {

        // The alias is the client id and the tags are the zone and city ids. Both callbacks only
        // log a code of 0; other results are ignored, and exceptions are printed.
        try {
            JPushInterface.setAlias(this, clientId, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    if (code == 0) {
                        LogUtils.d("minminmin", "JPush Alias Set success." + alias + ",set=" + tags);
                    }
                }
            });
            LogUtils.d("minminmin", "JPush try to set tags : " + set);
            JPushInterface.setTags(this, set, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    if (code == 0) {
                        LogUtils.d("minminmin", "JPush Tags Push success." + alias + ",set=" + tags);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 再按一次退出程式
        // The first Back shows a toast and is consumed, and a delayed task clears the flag after
        // 3000 ms. A second Back inside that window, like any other key, goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !hasPressed) {
            BaseApplication.get().showToast(this, "再按一次退出！");
            hasPressed = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hasPressed = false;
                }
            }, 3 * 1000);
            return true; // 捕捉Back按键
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Number dialled from the consultation popup.
     */
    private String phoneNumber = "4005550100";

    /**
     * 在线咨询
     */
    private void showPopupWindow() {
        // A new popup is inflated on each call and anchored below btnRegister with no offset.
        View popAttachView = LayoutInflater.from(this).inflate(R.layout.popwindow_call, null);
        mPopWindow = new PopupWindow(popAttachView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView ivCall = (ImageView) popAttachView.findViewById(R.id.ivCall);
        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A direct call needs the call permission; on a SecurityException the code opens
                // the dialer with the number filled in instead, without placing the call.
                try {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
                }
            }
        });
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.anim.alpha);
        // A transparent background drawable is set so that touches outside the popup can dismiss
        // it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.showAsDropDown(btnRegister, 0, 0);
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // The trimmed account text must pass CommonUtils.checkMobile before any request is made.
        String phone = etAccount.getText().toString().trim();
        if (!CommonUtils.checkMobile(phone)) {
            ToastUtils.showLongToast(this, R.string.tip_mobile);
            return;
        }

        showLoadingDialog();
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request sends {"mobile": phone} as the params query value. Only status 200 starts
        // the countdown; either way the server's info text is shown.
        HttpTool.getNew("https://api.merchant-portal.example/app/user/sendLoginCode.htm?params=" + json.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(LoginActivity.this);
            }
            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                BaseBean sendCodeResult = HttpTool.parseJson(response, BaseBean.class);
                if (sendCodeResult.status == 200) {
                    ToastUtils.showLongToast(LoginActivity.this, sendCodeResult.info);
                    tHelper.startCount();
                } else {
                    ToastUtils.showLongToast(LoginActivity.this, sendCodeResult.info);
                }
            }
        });
    }
}
