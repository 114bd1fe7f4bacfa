/*
 * Lets a signed-in user change their password. onCreate binds the form views. initData reads the
 * stored user name and schedules the keyboard to open on the old-password field; if no name is
 * stored, it closes the screen with result code 290. onClick validates the fields, then posts the
 * user name, old password and new password to the server as one JSON string under the form key
 * "params". A response with status "200" clears the stored password and finishes with result code
 * 518, and the server's "info" text is toasted whether or not the status is 200.
 */
package com.wellebex.user.modify;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SimpleLetterAndNumCheck;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTVUserName;
    private EditText mEditPwd; //原密码
    private EditText mEditNewPwd;
    private EditText mEditComfirmPwd;
    private String userName;
    /**
     * Created on the thread that builds the activity, so the posted runnable runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Posted from initData and removed in onStop, so the keyboard only opens if the screen is
     * still visible when the delay ends.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            CommonUtils.showInputKeyBoard(mEditPwd);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        setTitleBar(R.string.change_pwd);
        showBack();
        mTVUserName = (TextView)findViewById(R.id.tv_username);
        mEditPwd = (EditText)findViewById(R.id.edit_pwd);
        mEditNewPwd = (EditText)findViewById(R.id.edit_new_pwd);
        mEditComfirmPwd = (EditText)findViewById(R.id.edit_new_comfirm_pwd);
    }

    @Override
    public void initData() {
        super.initData();
        findViewById(R.id.btn_comfirm).setOnClickListener(this);

        // The "" default is what the empty-name branch below and the completeness check in onClick
        // test against.
        userName = (String) SharedPreferencesUtils.getParam(this, "userName", "");
        //初始化数据
        if(!userName.equals("")) {
            mTVUserName.setText(userName);
        } else {
            BaseApplication.get().showToast(this,"");
            setResult(290);
            finish();
        }

        // Delayed by Constants.delayTime, which gives the layout time to settle before the
        // keyboard is requested.
        mHandler.postDelayed(runnable, Constants.delayTime);//延时启动
    }

    /**
     * Removing the pending runnable here stops the keyboard call from reaching a stopped screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (runnable != null)
            mHandler.removeCallbacks(runnable);
    }


    @Override
    public void onClick(View v) {
        // 获取填写信息
        String oldPwd = mEditPwd.getText().toString().trim();
        // Inputs are trimmed, so a field holding only spaces counts as empty in the check below.
        String newPwd = mEditNewPwd.getText().toString().trim();
        String confirmPwd = mEditComfirmPwd.getText().toString().trim();

        // The checks run in a fixed order: completeness, then pattern, then the weak-password
        // test, then the confirmation match. The first failure shows its toast and returns before
        // any request is built.
        if(userName.equals("") || oldPwd.equals("") || newPwd.equals("") || confirmPwd.equals("")){
            ToastUtils.showLongToast(this, "请输入完整信息");
            return;
        }

        //密码正则判断
        if (!CommonUtils.checkPwd(newPwd)) {
            ToastUtils.showLongToast(this, R.string.tip_pwd);
            return;
        }

        //弱密码判断
        if ((SimpleLetterAndNumCheck.simpleLetterAndNumCheck(newPwd, 5)) || !(SomeTools.passwordVerifyWithSymbols(newPwd))) {
            ToastUtils.showLongToast(this, "您输入的密码不满足密码格式的要求");
            return;
        }

        // The match is checked last, so an invalid new password is reported before a mismatch
        // would be.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showLongToast(this, R.string.tip_pwd2);
            return;
        }

        // These are the field names the server reads from the JSON.
        Map<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("oldPwd", oldPwd);
        map.put("password", newPwd);

        Map<String, String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        // For String keys this yields a flat object such as
        // {"username":"u","oldPwd":"a","password":"b"}, with keys in HashMap iteration order.
        String paramsJson = gson.toJson(map);
        params.put("params", paramsJson);

        HttpTool.postRepeat("https://shop.example/app/user/updatePassword.htm?", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The screen stays open on a network error, so the user can tap confirm again.
                BaseApplication.get().showToast(ModifyPwdActivity.this, "服务器连接失败，请重试！");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // A missing "status" or "info" key, or a body that is not JSON, throws
                    // JSONException, which is only printed, so the user sees nothing.
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if(status.equals("200")) {
                        //删除SharedPreference的密码
                        SharedPreferencesUtils.setParam(ModifyPwdActivity.this, "passWord", "");
                        setResult(518);
                        finish();
                    }
                    ToastUtils.showLongToast(ModifyPwdActivity.this, jsonObject.getString("info"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }
}
