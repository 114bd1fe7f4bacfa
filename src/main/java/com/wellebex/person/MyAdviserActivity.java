/*
 * Shows the merchant's adviser name and phone, and dials the number that is shown when it is
 * tapped. onCreate first fills the phone from the cached login data so something is visible at
 * once. It then wires the tap and calls getAdviser. getAdviser sends the user id and, when the
 * reply has status 200, overwrites the name and phone with the server's values. The loading dialog
 * is shown before the request and hidden in both the error and the response callback.
 */
package com.wellebex.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.GetUrl;
import com.wellebex.common.lib.tools.SomeTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的顾问：商户顾问的姓名与电话，点击电话拨打
 */
public class MyAdviserActivity extends BaseActivity {

    private TextView tvName;
    private TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_adviser);
        setTitleBar("我的顾问");
        showBack();

        tvName = (TextView) findViewById(R.id.tv_adviser_name);
        tvPhone = (TextView) findViewById(R.id.tv_adviser_phone);
        // 登录时返回的业务员手机，接口返回前先显示
        tvPhone.setText(BaseApplication.getLoginData().row.marketerTel);
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the view at click time, so it dials whichever number is
                // shown then: the login value or the later server value. An empty text does
                // nothing.
                if (!TextUtils.isEmpty(tvPhone.getText())) {
                    SomeTools.callPhone(MyAdviserActivity.this, "致电顾问", tvPhone.getText().toString());
                }
            }
        });

        getAdviser();
    }

    private void getAdviser() {
        JSONObject object = new JSONObject();
        try {
            // A failed put is only printed, and the request is still sent with whatever the object
            // holds.
            object.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoadingDialog();
        // The JSON text is concatenated onto the URL string, e.g. {"userId":42} appended to
        // URL_GET_USER_MARKETER.
        HttpTool.post(GetUrl.URL_GET_USER_MARKETER + object.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyAdviserActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    // Any other status leaves the screen unchanged without a message. optString
                    // gives an empty string for a missing key, so a row without mobile blanks the
                    // phone shown from login.
                    if (object.getInt("status") == 200) {
                        JSONObject row = object.getJSONObject("row");
                        tvName.setText(row.optString("name"));
                        tvPhone.setText(row.optString("mobile"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
