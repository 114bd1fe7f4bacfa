/*
 * Lets the user enter a three-digit check code on an on-screen number pad and submits it to the
 * task save endpoint, together with the courier and task taken from the starting Intent. Key
 * presses from NumKeyLayout fill the three code text views in order, tracked by the Num counter;
 * the third digit submits at once, and the confirm button also submits. On a status of "200" the
 * screen opens ExpressInputActivity with the server's info plus the original extras, then
 * finishes; otherwise the server's message appears as a toast. A link offers to phone the courier
 * at the number from the Intent.
 */
package com.wellebex.express.speed;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.view.NumKeyLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckExpressorIDActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The Intent that started the screen, read in initData; it supplies the courierNo, taskNumber,
     * company and telephone extras.
     */
    public Intent intent = null;

    private TextView mTVCode1;
    private TextView mTVCode2;
    private TextView mTVCode3;
    private TextView mTVCallExpresser;
    private Button mBtnComfirm;
    private NumKeyLayout mNumKeyLayout;
    private LoadingDialog loadingDialog;
    private MsgDialog mMsgDialog;

    /**
     * Holds the slot the next digit goes into, from 1 to 3; 4 means all three are filled and
     * further keys are ignored.
     */
    private Num num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_expressor_id);
        setTitleBar(R.string.check_expresser_id);
        showBack();
        mTVCode1 = findText(R.id.tv_code_1);
        mTVCode2 = findText(R.id.tv_code_2);
        mTVCode3 = findText(R.id.tv_code_3);
        mTVCallExpresser = (TextView) findViewById(R.id.tv_call_expresser);
        // 设置文字下划线
        mTVCallExpresser.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mBtnComfirm = (Button) findViewById(R.id.btn_confrim);
        mNumKeyLayout = (NumKeyLayout) findViewById(R.id.num_key_layout);
        mNumKeyLayout.setOnCodeClickListener(mOnCodeClickListener);
    }

    @Override
    public void initData() {
        mTVCallExpresser.setOnClickListener(this);
        mBtnComfirm.setOnClickListener(this);

        // intent, num and loadingDialog are set here, so the key listener, comfirm and the call
        // dialog depend on this having run first.
        intent = getIntent();

        //初始化输入校验码数字
        num = new Num();

        loadingDialog = new LoadingDialog(this, R.style.dialog);
    }

    private TextView findText(int id) {
        return (TextView) findViewById(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confrim:
                comfirm();
                break;
            case R.id.tv_call_expresser:
                showCallExpresserDialog();
                break;
        }
    }

    /**
     * 删除数字
     */
    private void deleteNum() {
        // Resets to the first slot and empties all three digits at once, unlike goBack, which
        // clears one.
        num.setNumber(1);
        mTVCode1.setText("");
        mTVCode2.setText("");
        mTVCode3.setText("");
    }

    /**
     * 返回
     */
    private void goBack() {
        // Clears the last filled slot. With two digits entered the counter is 3, so the second
        // view is emptied and re-enabled and the counter becomes 2. At 1 nothing is filled and
        // nothing happens.
        switch (num.getNumber()) {
            case 2:
                num.setNumber(1);
                mTVCode1.setText("");
                mTVCode1.setEnabled(true);
                break;
            case 3:
                num.setNumber(num.getNumber() - 1);
                mTVCode2.setText("");
                mTVCode2.setEnabled(true);
                break;
            case 4:
                num.setNumber(num.getNumber() - 1);
                mTVCode3.setText("");
                mTVCode3.setEnabled(true);
                break;
        }

    }

    /**
     * 确认
     */
    public void comfirm() {
        //请求数据
        String validCode = mTVCode1.getText().toString() + mTVCode2.getText().toString() + mTVCode3.getText().toString();
        LogUtils.e("tag","校验码="+validCode);
        // Digits are joined in slot order, so 1, 2, 3 make "123"; a shorter string means a slot is
        // still empty.
        if (validCode.length() < 3) {
            BaseApplication.get().showToast(this,"请把校验码输入完整");
        } else {
            loadingDialog.show();

            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("userId", "" + BaseApplication.getLoginData().row.id);
            map1.put("courierNo", intent.getStringExtra("courierNo"));
            map1.put("taskNumber", intent.getStringExtra("taskNumber"));
            map1.put("validCode", "" + validCode);

            Map<String, String> map = new HashMap<String, String>();
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            // The four values are serialised to one JSON string and sent as the single form field
            // params.
            map.put("params", gson.toJson(map1));
            LogUtils.d("minminmin", "params = https://api.express-app.example/app/task/save.htm?," + map.toString());
            HttpTool.postOne("https://api.express-app.example/app/task/save.htm?", new HttpGetListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingDialog.dismiss();
                    BaseApplication.get().showToast(CheckExpressorIDActivity.this,"服务器异常，请重试");
                }

                @Override
                public void onResponse(String response) {
                    loadingDialog.dismiss();
                    try {
                        JSONObject result = new JSONObject(response);
                        String status = result.getString("status").toString();// 获取status
                        String info = result.getString("info");
                        // status is compared as a string, and getString turns a numeric 200 in the
                        // JSON into text, so it matches as well.
                        if (status.equals("200")) {
                            Intent intent1 = new Intent(CheckExpressorIDActivity.this,
                                    ExpressInputActivity.class);
                            LogUtils.d("minminmin", "Check Expressor ID : "+info);
                            intent1.putExtra("info", info);
                            intent1.putExtra("userId", BaseApplication.getLoginData().row.id);
                            intent1.putExtra("courierNo", intent.getStringExtra("courierNo"));
                            intent1.putExtra("taskNumber", intent.getStringExtra("taskNumber"));
                            intent1.putExtra("validCode", "" + validCode);
                            intent1.putExtra("isFromCreate", true);
                            intent1.putExtra("company", intent.getStringExtra("company"));

                            startActivity(intent1);
                            // The screen finishes after starting the next one, so going back skips
                            // the code entry.
                            finish();

                        } else {
                            BaseApplication.get().showToast(CheckExpressorIDActivity.this,info);
                        }
                    } catch (JSONException e) {
                        // On malformed JSON the dialog is already closed and no message is shown.
                        e.printStackTrace();
                    }
                }
            }, map);
        }
    }

    /**
     * 拨打快递员电话对话框
     */
    private void showCallExpresserDialog() {
        String titleStr = "是否致电快递员\n" + intent.getStringExtra("telephone");
        mMsgDialog = new MsgDialog(this, null, titleStr, true);
        mMsgDialog.setComfirmText("拨打");
        mMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnRightClick() {
                //创建拨打电话的意图
                Intent intent = new Intent();
                //设置拨打电话的动作
                intent.setAction(Intent.ACTION_CALL);
                //设置拨打电话的号码
                intent.setData(Uri.parse("tel:" + CheckExpressorIDActivity.this.intent.getStringExtra("telephone")));
                //开启打电话的意图
                try {
                    // The number comes from the activity's intent field, named through the outer
                    // class because the local intent hides it. A direct call needs the call
                    // permission; if the system refuses with a SecurityException, the dialer opens
                    // with the number filled in instead.
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }

            }

            @Override
            public void OnLeftClick() {

            }
        });
        mMsgDialog.show();
    }

    NumKeyLayout.OnCodeClickListener mOnCodeClickListener = new NumKeyLayout.OnCodeClickListener() {


        @Override
        public void next() {

        }

        @Override
        public void onKeyClick(String codeNum) {
            // All three slots are filled, so further keys are ignored until goBack frees a slot.
            if (num.getNumber() == 4) {
                return;
            }

            switch (num.getNumber()) {
                case 1:
                    mTVCode1.setText(codeNum);
                    mTVCode1.setEnabled(false);
                    num.setNumber(num.getNumber() + 1);
                    break;
                case 2:
                    mTVCode2.setText(codeNum);
                    mTVCode2.setEnabled(false);
                    num.setNumber(num.getNumber() + 1);
                    break;
                case 3:
                    mTVCode3.setText(codeNum);
                    mTVCode3.setEnabled(false);
                    num.setNumber(num.getNumber() + 1);
                    // The third digit submits immediately. If the server rejects the code, the
                    // slots stay filled and disabled until goBack clears them.
                    comfirm();
                    break;
            }

        }

        @Override
        public void goBackClick() {
            goBack();
        }
    };

    /**
     * Fills the current slot with the tapped button's own text and advances. Unlike onKeyClick, it
     * neither disables the view nor submits after the third digit.
     */
    private void sendBtnText(View view) {

        if (view instanceof Button) {
            String temp = ((Button) view).getText().toString();
            if (num.getNumber() == 4) {
                return;
            }

            if (num.getNumber() == 1) {
                mTVCode1.setText(temp);
            }
            if (num.getNumber() == 2) {
                mTVCode2.setText(temp);
            }
            if (num.getNumber() == 3) {
                mTVCode3.setText(temp);
            }
            num.setNumber(num.getNumber() + 1);
        }
    }

    /**
     * A mutable counter object shared by the key listener, goBack and deleteNum.
     */
    class Num {
        int number = 1;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

}
