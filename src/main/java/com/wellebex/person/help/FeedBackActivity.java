/*
 * Collects written feedback and submits it. A text watcher shows the live character count and
 * toasts when it reaches 300. On submit, blank input is rejected. Otherwise the user id, nickname
 * and trimmed text are serialised to JSON and sent as one params form field via
 * HttpTool.postRepeat. A status of 200 opens a thanks dialog whose buttons both close the page;
 * any other status shows the server's info text.
 */
package com.wellebex.person.help;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends BaseActivity {
    private EditText et;
    /**
     * Only compared in onTextChanged to trigger the toast; this code itself does not stop longer
     * input.
     */
    private int MAX_TEXT_NUM = 300;
    private int nowTextNum = 0;
    private Button btnSubmit;
    private MsgDialog dlg = null;
    private TextView textNumTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findView();
        initView();
    }

    private void findView() {
        et = findViewById(R.id.et);
        textNumTv = (TextView) findViewById(R.id.text_num_tv);
    }

    private void initView() {
        showBack();
        setTitleBar("意见反馈");
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFeedback();
            }
        });


        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // s is the whole current text, so this is the total length, not the size of the
                // change.
                nowTextNum = s.length();
                textNumTv.setText(nowTextNum + "");
                // Fires only on an exact match, so the toast appears each time an edit lands on
                // exactly 300 characters, not when the text goes past it.
                if (s.length() == MAX_TEXT_NUM) {
                    BaseApplication.get().showToast(FeedBackActivity.this,
                            "字数输入已满！");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
    }

    /**
     * 添加反馈
     */
    private void addFeedback() {
        // Trimmed first, so input made only of whitespace counts as empty.
        String contentStr = et.getText().toString().trim();
        if (TextUtils.isEmpty(contentStr)) {
            BaseApplication.get().showToast(this, "请输入您宝贵的意见！");
            return;
        }
        Map<String, String> params = new HashMap();
        params.put("userId", BaseApplication.getLoginData().row.id + "");
        params.put("userName", BaseApplication.getLoginData().row.nickname);
        params.put("content", contentStr);

        // The keys here are plain strings, so the output is an ordinary JSON object; the
        // complex-key option changes nothing for this map.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        Map<String, String> map = new HashMap<>();
        // The server receives a single form field, params, whose value is the JSON text built
        // above.
        map.put("params", gson.toJson(params));

        String requestServer = "https://api.courier-app.example" + "/app/user/addFeedback.htm";
        LogUtils.e("login=" + requestServer + gson.toJson(params));

        // Shown only after validation passes; both callbacks hide it again.
        showLoadingDialog();
        HttpTool.postRepeat(requestServer, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                BaseApplication.get().showToast(FeedBackActivity.this,
                        "网络连接出错，请检查您的网络！");
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                try {
                    JSONObject j = new JSONObject(s);
                    // A missing status or info field throws JSONException, which is caught below,
                    // so no dialog or toast appears.
                    int status = j.getInt("status");
                    if (status != 200) {
                        ToastUtils.showLongToast(FeedBackActivity.this, j.getString("info"));
                        return;
                    }
                    // Kept in a field so the button callbacks can reach it to dismiss it.
                    dlg = new MsgDialog(FeedBackActivity.this, "", "提交成功！感谢您的反馈！", false);
                    dlg.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {

                        @Override
                        public void OnRightClick() {
                            // Either button dismisses the dialog and closes the page.
                            dlg.dismiss();
                            finish();
                        }

                        @Override
                        public void OnLeftClick() {
                            dlg.dismiss();
                            finish();
                        }
                    });
                    dlg.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }
}
