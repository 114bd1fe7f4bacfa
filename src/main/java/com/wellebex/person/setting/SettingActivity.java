/*
 * Drives a settings screen whose rows open other screens, sign the user out, clear the app cache,
 * sync the phone book with the server and open a cooperation agreement page. Each tap arrives in
 * onClick, which either starts an activity or begins a chain of dialogs and HTTP posts whose
 * callbacks run back on this activity. Both sign-out paths ask the server first and clear local
 * login data only when it answers status 200. Phone-book sync is a two-round exchange: an empty
 * first request lets the server pick a direction, and status 202 triggers a second request
 * carrying the local numbers, with savsTels and isSyncDialogShow carrying state between the
 * rounds.
 */
package com.wellebex.person.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.DataCleanManager;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.view.ExpressGuidePage;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.home.web.WebActivity;
import com.wellebex.person.about.AboutUsActivity;
import com.wellebex.user.login.LoginActivity;
import com.wellebex.user.modify.ModifyPwdActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private String adviserMobile;
    private TextView mTVChangePwd;
    private TextView versionNameTv;
    private ExpressGuidePage mExpressGuidePage;
    /**
     * Created while the activity is built, so runnables posted to it run on that thread; it holds
     * the delayed step of the cache-clear flow.
     */
    private Handler mhandle = new Handler();
    private String companyName = "";
    /**
     * Local numbers read from telDao when a sync tap passes the one-hour check; the 202 response
     * checks its size and uploadPhones joins its entries.
     */
    private List<String> savsTels;
    private TelphoneDao telDao;
    private String phoneString;
    /**
     * True while a sync request should open its own loading dialog; status 202 sets it false so
     * the upload round reuses the dialog still open, and only status 200 sets it back to true.
     */
    private boolean isSyncDialogShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 3000 ms cache-clear runnable so it cannot hide a dialog or show the
        // tip after the activity is gone.
        mhandle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        setTitleBar(R.string.setting);
        showBackBlue();
        mTVChangePwd = (TextView) findViewById(R.id.tv_change_pwd);
        versionNameTv = (TextView) findViewById(R.id.verson_name_tv);
        mExpressGuidePage = (ExpressGuidePage) findViewById(R.id.show_one_view);

        mTVChangePwd.setOnClickListener(this);
        findViewById(R.id.btn_login_out).setOnClickListener(this);
        findViewById(R.id.about_us).setOnClickListener(this);
        findViewById(R.id.celar_app_data_tv).setOnClickListener(this);
        findViewById(R.id.tv_cooperation_protocol).setOnClickListener(this);
        findViewById(R.id.rl_sync_phonebook).setOnClickListener(this);
        findViewById(R.id.tv_senddelivery_tohome).setOnClickListener(this);
        findViewById(R.id.tv_timeouttook_set).setOnClickListener(this);
        findViewById(R.id.tv_input_pick).setOnClickListener(this);
        findViewById(R.id.tv_label_manage).setOnClickListener(this);
        findViewById(R.id.tvCustomerManager).setOnClickListener(this);
        findViewById(R.id.tvDuijieManager).setOnClickListener(this);

        versionNameTv.setText("当前版本：" + BaseApplication.mVersionName);

        // The DAO must exist before any sync tap, because the sync branch reads from it and the
        // 201 response writes to it.
        if(telDao==null){
            telDao=new TelphoneDao(this);
        }
        mExpressGuidePage.initView("help_setting", R.drawable.help_set);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_pwd:
                changePwd();
                break;
            case R.id.tv_cooperation_protocol:
                getCompanyName();
                break;
            case R.id.tv_timeouttook_set:
                startActivity(SetTimeoutTookActivity.class);
                break;
            case R.id.tv_senddelivery_tohome:
                startActivity(SendDeliveryToHomeActivity.class);
                break;
            case R.id.tv_input_pick:
                startActivity(SetAboutInputActivity.class);
                break;
            case R.id.tvCustomerManager:
                startActivity(CustomerManagerActivity.class);
                break;
            case R.id.tvDuijieManager:
                startActivity(DuijieManagerActivity.class);
                break;
            case R.id.tv_label_manage:
                startActivity(LabelManageActivity.class);
                break;
            case R.id.btn_login_out:
                // The right button confirms sign-out; the left one only closes the dialog.
                MsgDialog logoutLDialog = new MsgDialog(this, "是否要退出登录？", "", true);
                logoutLDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        tokenLoginOut();
                    }
                });
                logoutLDialog.show();

                break;
            case R.id.about_us:
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.celar_app_data_tv:
                try {
                    // The size is read first so the prompt can show it; if anything in this block
                    // throws, the exception is printed and no dialog appears.
                    String cacheSize= DataCleanManager.getTotalCacheSize(this);
                    MsgDialog clearCacheDialog = new MsgDialog(SettingActivity.this, "清除缓存", "您有"+cacheSize+"缓存，是否清理", true);
                    clearCacheDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                        @Override
                        public void OnLeftClick() {
                        }

                        @Override
                        public void OnRightClick() {
                            showLoadingDialog();
                            DataCleanManager.clearAllCache(SettingActivity.this);
                            // Clearing above runs synchronously, so this fixed 3000 ms delay only
                            // keeps the loading dialog up before the confirmation tip.
                            mhandle.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingDialog();
                                    cacheTip();
                                }
                            }, 3000);
                        }
                    });
                    clearCacheDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_sync_phonebook://同步通讯录
                // Time of the last finished sync in epoch milliseconds, stored as a string; the
                // default "0" makes the first tap pass the one-hour check.
                String syncPhoneTime= (String) SharedPreferencesUtils.getParam(this,"setting_syncphone","0");
                long phoneTime=Long.valueOf(syncPhoneTime).longValue();
                // 3600000 ms is one hour; for example, a sync saved at 1000000 and a tap at
                // 4700000 differ by 3700000, so a new sync may start.
                if(System.currentTimeMillis()-  phoneTime>3600000){//超过一小时才可以重新同步
                    savsTels = telDao.getAllTelphone();
                    // The first round sends no numbers and a count of zero, letting the server
                    // answer with which way to sync.
                    checkIsSyncPhoneBook("",0);
                }else{
                    MsgDialog phoneSyncDialog=new MsgDialog(this,"提示","一小时内只能进行一次数据同步\n请稍后再试",false);
                    phoneSyncDialog.show();
                }
                break;
        }
    }

    private void cacheTip(){
        MsgDialog msgDialog = new MsgDialog(SettingActivity.this, "提示", "缓存已清空！", false);
        msgDialog.show();
    }

    public void changePwd() {
        Intent intent = new Intent(this, ModifyPwdActivity.class);
        // Request code 517 is matched in onActivityResult together with result code 518.
        startActivityForResult(intent,517);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pair 517 and 518 leads to sign-out; any other result leaves the session open.
        if (requestCode == 517 && resultCode == 518) {
            //退出登录
            LogUtils.e("Change Password OK, Logout~!");
            tokenLoginOut();
        }
    }

    public void loginOut() {
        // Clears the in-memory user and empties the stored password and login data before showing
        // the login screen.
        BaseApplication.userData = null;
        SharedPreferencesUtils.setParam(this, "passWord", "");
        SharedPreferencesUtils.setParam(this, "userLoginData", "");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
        // The home screen is finished through its static reference only when that reference is
        // set.
        if (NewHomeActivity.newHomeActivity != null) {
            NewHomeActivity.newHomeActivity.finish();
        }
    }

    private void tokenLoginOut() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> param = new HashMap<String, String>();
        // The user id is wrapped in a JSON object and sent as the single form field params, the
        // same envelope the sync request uses.
        param.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(param);
        params.put("params", json);
        HttpTool.postOne("https://service.example/app/user/signout.htm", new HttpGetListener() {
            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                BaseBean bean = HttpTool.parseJson(result, BaseBean.class);
                // Local data is cleared only on status 200; any other status keeps the session and
                // shows the server's info text.
                if (bean.status == 200) {
                    loginOut();
                } else {
                    ToastUtils.showLongToast(SettingActivity.this, bean.info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(SettingActivity.this);
            }
        }, params);
    }

    /**
     * Joins the local numbers into one string and starts the upload round of the sync with it and
     * its count.
     */
    private void uploadPhones() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < savsTels.size(); i++) {
            // Dashes are removed and entries joined with "@" and no trailing separator, so
            // "010-1234" and "020-5678" become "0101234@0205678" with a count of 2.
            sb.append(savsTels.get(i).replace("-", ""));
            if(i != savsTels.size()-1){
                sb.append("@");
            }
        }
        phoneString = sb.toString();
        Handler handler = new Handler();
        // Posted rather than called directly, so the second request starts after the current
        // response callback has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {

                checkIsSyncPhoneBook(phoneString,savsTels.size());
            }
        });

    }


    // 校验联系人数据是否同步
    private void checkIsSyncPhoneBook(String phoneNumbers, int recordNum) {
        // Skipped on the upload round, where the dialog opened by the first request is still
        // showing.
        if(isSyncDialogShow)
            showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", BaseApplication.getLoginData().row.id + "");
        if (phoneNumbers.equals("")) {
            params.put("phones", "");
        } else {
            params.put("phones", phoneNumbers);
        }
        // recordNum is the number of entries joined into phones, 0 on the first round.
        params.put("recordNum",recordNum+"");
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(params);
        map.put("params", json);
        HttpTool.postOne("https://service.example/app/user/syncPhoneBook.htm?", new HttpGetListener() {
            @Override
            public void onResponse(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // 200 同步成功 201 下载到本地 202 上传本地通讯录 203 无需同步
                    if (status == 200) {// 通讯录同步更新完成
                        ToastUtils.showLongToast(SettingActivity.this, "同步成功");
                        isSyncDialogShow=true;
                        hideLoadingDialog();
                    } else if (status == 201) {// 下载并保存到本地
                        JSONArray jsonArray = jsonObject.getJSONArray("info");
                        // info holds a JSON array that the DAO stores as local contacts.
                        telDao.saveTelphoneFromServer(jsonArray);
                        hideLoadingDialog();
                        ToastUtils.showLongToast(SettingActivity.this, "同步成功");
                    } else if (status == 202) {   //202上传本地的通讯录到服务器
                        // Keeps the loading dialog open across the upload round, whose own reply
                        // hides it.
                        isSyncDialogShow = false;
                        // With no local numbers there is nothing to upload, so the sync is
                        // recorded as done here, because the check below skips status 202.
                        if(savsTels.size()>0){
                            uploadPhones();
                        }else{
                            SharedPreferencesUtils.setParam(SettingActivity.this,"setting_syncphone",String.valueOf(System.currentTimeMillis()));
                            ToastUtils.showLongToast(SettingActivity.this, "无需同步");
                            hideLoadingDialog();
                        }
                    } else if (status == 203) {//无需同步
                        ToastUtils.showLongToast(SettingActivity.this, "无需同步");
                        hideLoadingDialog();
                    } else {
                        hideLoadingDialog();
                    }
                    // Every other status, unknown ones included, starts the one-hour wait; status
                    // 202 leaves the timestamp to the upload round's reply.
                    if(status !=202){
                        SharedPreferencesUtils.setParam(SettingActivity.this,"setting_syncphone",String.valueOf(System.currentTimeMillis()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                SomeTools.noNetorErrorToast(SettingActivity.this);
                hideLoadingDialog();
            }
        }, map);
    }


    // 跳转到合作协议页面
    private void getCompanyName() {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // The agreement company is looked up by the logged-in user's city.
            jsonObject.put("cityId", BaseApplication.getLoginData().row.cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON goes in the query string of a GET request instead of a form field.
        HttpTool.getSubmit("https://service.example/app/user/agreement/company.htm?params=" + jsonObject.toString(),
                new HttpGetListener() {
                    @Override
                    public void onResponse(String result) {
                        hideLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                // On status 200 info holds the company name that goes into the
                                // agreement URL.
                                companyName = jsonObject.getString("info");
                                Intent intent = new Intent(SettingActivity.this, WebActivity.class);
                                intent.putExtra("title", "合作协议");
                                // t, the current time, makes each URL distinct; userId and name
                                // let the page show the user's agreement with that company.
                                intent.putExtra("url", "http://service.example/html/app/cooperation_agreement.html?userId=" + BaseApplication.getLoginData().row.id
                                        + "&t=" + System.currentTimeMillis() + "&name=" + companyName);
                                startActivity(intent);
                            } else {
                                // On any other status info holds a message for the user instead of
                                // a name.
                                ToastUtils.showLongToast(SettingActivity.this, jsonObject.getString("info"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                        SomeTools.noNetorErrorToast(SettingActivity.this);
                    }
                });
    }


}
