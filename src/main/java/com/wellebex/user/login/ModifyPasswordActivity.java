/*
 * Lets a user replace an initial password and then signs straight in with the new one. A tap on
 * the confirm view validates both entries, then modifyPaw posts the change; only a response whose
 * status is "200" triggers login. login posts the new credentials and, on status 200, stores the
 * password, opens the home screen and closes both this screen and the login screen. The username
 * comes from the launching intent and is shared by both requests.
 */
package com.wellebex.user.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.LoginData;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.ClearEditText;
import com.wellebex.home.NewHomeActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvConfirm;
    private ClearEditText mEtNewPaw;
    private ClearEditText mEtAgain;
    /**
     * Replaced in onCreate by the "username" intent extra, which is null if the caller did not
     * supply it.
     */
    private String userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_paw);

        setTitleBar("修改初始密码");
        showBackBlue();

        mEtNewPaw = (ClearEditText) findViewById(R.id.et_new_paw);
        mEtAgain = (ClearEditText) findViewById(R.id.et_again);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);

        userName = getIntent().getStringExtra("username");

    }

    @Override
    public void onClick(View v) {
        // All checks work on trimmed text. If either field is blank the tap does nothing and shows
        // no message.
        if (mEtNewPaw.getText().toString().trim().equals("") || mEtAgain.getText().toString().trim().equals("")) {
            return;
        }

        // Length is counted after trimming, so "  abcdefg " becomes 7 characters and is rejected,
        // while 8 or more go on to the format check.
        if (mEtNewPaw.getText().toString().trim().length() < 8) {
            ToastUtils.showLongToast(this,"输入的密码不符合要求");
            return;
        }

        if (!SomeTools.passwordVerify(mEtNewPaw.getText().toString().trim())) {
            ToastUtils.showLongToast(this, "输入的密码不符合要求");
            return;
        }

        // Compared only after the new password has passed both checks, so a mismatch message
        // appears only for a password that is otherwise acceptable.
        if (!mEtNewPaw.getText().toString().trim().equals(mEtAgain.getText().toString().trim())) {
            ToastUtils.showLongToast(this, "两次输入不一致");
            return;
        }

        modifyPaw();
    }

    private void modifyPaw() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        // The old password sent is a fixed literal, not read from any input field.
        params.put("oldPwd", "123456");
        params.put("password", mEtNewPaw.getText().toString().trim());

        Map<String, String> paramsJson = new HashMap<>();
        // The server receives one form field, "params", holding the JSON text of the map above;
        // login builds its request the same way.
        paramsJson.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));

        HttpTool.postRepeat("https://api.server.example/app/user/updatePassword.htm?", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(ModifyPasswordActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();

                try {
                    JSONObject objectStatus = new JSONObject(response);

                    // The status is compared as a string here. If the response is not valid JSON
                    // the exception is only printed, so the dialog is already hidden and the user
                    // sees no message.
                    if (objectStatus.getString("status").equals("200")) {
                        login();
                    } else {
                        // On any other status the server's info text is shown and the user stays
                        // on this screen to try again.
                        String msg = objectStatus.getString("info");
                        ToastUtils.showLongToast(ModifyPasswordActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, paramsJson);
    }

    private void login() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", mEtNewPaw.getText().toString().trim());
        params.put("platform", "android");
        params.put("loginType", String.valueOf(1));
        Map<String, String> paramsJson = new HashMap<>();
        paramsJson.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postRepeat("https://api.server.example/app/user/login_v2.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(ModifyPasswordActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                // The response is parsed into LoginData and only its numeric status is checked;
                // any status other than 200 leaves the user here with no message shown.
                LoginData loginData = HttpTool.parseJson(response, LoginData.class);
                if (loginData.status == 200) {
                    // The new password is saved under "passWord" only after the login succeeds.
                    SharedPreferencesUtils.setParam(ModifyPasswordActivity.this, "passWord", mEtNewPaw.getText().toString().trim());
                    startActivity(NewHomeActivity.class);
                    finish();
                    // The static LoginActivity.loginActivity, when set, is finished too, so back
                    // navigation from the home screen does not return to the login screen.
                    if (LoginActivity.loginActivity != null) {
                        LoginActivity.loginActivity.finish();
                    }
                }
            }
        }, paramsJson);
    }

}
