/*
 * Lets the user key in an eight-digit cash code on an on-screen number pad, shows it as four
 * digits, a dash and four digits, and submits it to the server for checking. The count of
 * remaining uses is read from shared preferences in onCreate and then refreshed from the server. A
 * count returned by the server is written back to preferences, so the next launch starts from it.
 * Digit and delete keys edit strCode and pass it through formatString before display. A successful
 * check lowers the local count, then requests the server count again.
 */
package com.wellebex.shop.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.view.NumKeyLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返现码
 */
public class CashCodeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mETCashCode;
    private TextView mTVCashCodeTimes;
    /**
     * Raw digits typed so far, without dashes; it holds at most eight characters because setTex
     * refuses more, and the text view shows only its formatted copy.
     */
    private String strCode = "";
    private ImageView mIVDelete;
    private Button mBtnSubmit;
    private NumKeyLayout mNumKeyLayout;
    /**
     * Remaining-use count shown on screen; loaded from preferences in onCreate and lowered by one
     * after each accepted code, never below zero.
     */
    private int iTimes = 0;
    private boolean isCodeCorrect;// 是否确认返现码正确

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumer_cash_code);
        setTitleBar(getResources().getString(R.string.consumer_cash_code));
        showBack();

        // Read before the views are filled so the counter shows the cached value while the server
        // request is in flight.
        iTimes = getLocalTimes();

        mNumKeyLayout = (NumKeyLayout) findViewById(R.id.num_key_layout);
        mNumKeyLayout.setOnCodeClickListener(mOnCodeClickListener);

        mETCashCode = findViewById(R.id.edit_cash_code);
        // Input comes only from the number pad, so the view never shows a cursor.
        mETCashCode.setCursorVisible(false);

        mIVDelete = findViewById(R.id.iv_clear);
        mIVDelete.setOnClickListener(this);

        mTVCashCodeTimes = findViewById(R.id.edit_code_number_content);
        mTVCashCodeTimes.setText(iTimes+"");

        mBtnSubmit = findViewById(R.id.btn_comfirm);
        mBtnSubmit.setOnClickListener(this);

        showHeadRightButton("说明", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CashCodeActivity.this, CashCodeHelpActivity.class);
                startActivity(intent);
            }
        });

        // Started last, once mTVCashCodeTimes exists, because both callbacks write into it.
        confirmCashCodeTimes();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_comfirm) {
            confirmCashCode();
        } else if (id == R.id.iv_clear) {
            // Clears both the shown text and the raw digits; clearing only one would let the next
            // key append to stale digits.
            mETCashCode.setText("");
            strCode = "";
        }
    }

    // 获取剩余返现次数
    private void confirmCashCodeTimes() {

        JSONObject object = new JSONObject();
        try {
            object.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("GetUrl=https://mall.example/app/supply/getRebateTimes.htm?params=" + object.toString());
        HttpTool.get("https://mall.example/app/supply/getRebateTimes.htm?params=" + object.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null && error.getMessage() != null) {
                    LogUtils.d("minminmin", "error=" + error.getMessage());
                }
                BaseApplication.get().showToast(CashCodeActivity.this, "获取取现次数失败.");
                // On failure the cached count stays on screen.
                mTVCashCodeTimes.setText(iTimes+"");
                if (CashCodeActivity.this != null) {
                    SomeTools.noNetorErrorToast(CashCodeActivity.this);
                }
            }

            @Override
            public void onResponse(String Response) {
                LogUtils.e("Response="+Response);
                try {
                    JSONObject object = new JSONObject(Response);
                    String status = object.getString("status");
                    // getString throws JSONException when "times" is absent, and the catch below
                    // only logs it, leaving the counter unchanged.
                    String times = object.getString("times");

                    if(status.equals("200")) {
                        if(times == null || "".equals(times)){
                            BaseApplication.get().showToast(CashCodeActivity.this, "获取取现次数失败.");
                        } else {
                            mTVCashCodeTimes.setText(times);
                            // Caches the server count so the next onCreate and any failed refresh
                            // show it.
                            setLocalTimes(Integer.parseInt(times));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setLocalTimes(int iTimes) {
        SharedPreferencesUtils.setParam(this, "CashCodeKey", iTimes);
    }

    private Integer getLocalTimes() {
        // The default 0 is passed for the case where nothing has been stored under "CashCodeKey"
        // yet.
        return (Integer) SharedPreferencesUtils.getParam(this, "CashCodeKey", 0);
    }

    /**
     * 确认返现码
     */
    private void confirmCashCode() {
        // The empty check comes before the length check so an untouched field gets its own
        // message; both checks stop before any request is sent.
        if("".equals(strCode)){
            BaseApplication.get().showToast(this, "请输入八位返现码.");
            return;
        }
        if(8 != strCode.length()){
            BaseApplication.get().showToast(this, "返现码位数不正确,请输入八位返现码.");
            return;
        } else {
            // Disabled while the request runs so a second tap cannot submit the same code twice;
            // both callbacks enable it again.
            mBtnSubmit.setEnabled(false);

            JSONObject object = new JSONObject();
            try {
                object.put("rebateNo", strCode);
                object.put("userId", BaseApplication.getLoginData().row.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.e("GetUrl=https://mall.example/app/supply/checkRebateNo.htm?params="+object.toString());
            HttpTool.get("https://mall.example/app/supply/checkRebateNo.htm?params=" + object.toString(), new HttpGetListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                   if (error != null && error.getMessage() != null) {
                       LogUtils.d("minminmin", "error=" + error.getMessage());
                   }
                   mBtnSubmit.setEnabled(true);
                   BaseApplication.get().showToast(CashCodeActivity.this, "确认取现码失败.");
                   if (CashCodeActivity.this != null) {
                       SomeTools.noNetorErrorToast(CashCodeActivity.this);
                   }
               }

               @Override
               public void onResponse(String Response) {
                   LogUtils.e("Response="+Response);
                   try {
                       JSONObject object = new JSONObject(Response);
                       String status = object.getString("status");

                       if(status.equals("200")) {
                           // 返现码正确，返现次数减一
                           if(iTimes > 0)
                                iTimes = iTimes - 1;

                           // Stores the lowered count at once, so the screen and preferences agree
                           // even if the following refresh fails.
                           setLocalTimes(iTimes);
                           mTVCashCodeTimes.setText(iTimes+"");
                           isCodeCorrect = true;
                           // Asks the server for its count, which replaces the locally lowered
                           // number on screen and in preferences when it answers.
                           confirmCashCodeTimes();

                           resetInput(); //清除现有数字
                       } else {
                           isCodeCorrect = false;
                       }

                       mBtnSubmit.setEnabled(true);
                       // The dialog shows the server's "info" text for both accepted and rejected
                       // codes.
                       String info = object.getString("info");
                       MsgDialog dialog = new MsgDialog(CashCodeActivity.this, "提示", info, false);
                       dialog.show();
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               }
            });
        }
    }
    
    /**
     * Bridges the number pad to the input: digit keys append, the back key deletes the last digit,
     * and next does nothing.
     */
    NumKeyLayout.OnCodeClickListener mOnCodeClickListener = new NumKeyLayout.OnCodeClickListener() {
        @Override
        public void onKeyClick(String key) {
            setTex(key);
        }

        @Override
        public void goBackClick() {
            goBack();
        }

        @Override
        public void next() {

        }
    };

    public void resetInput() {
        strCode = "";
        mETCashCode.setText(strCode);
    }

    private void goBack() {
        // Empty input leaves nothing to delete.
        if (strCode.length() == 0) {
            return;
        }
        if (strCode.length() == 1) {
            mETCashCode.setText("");
            strCode = "";
            return;
        }
        // Drops the last raw digit and reformats, so a dash disappears together with the digit
        // after it: "1234-5" becomes "1234".
        strCode = strCode.substring(0, strCode.length() - 1);
        mETCashCode.setText(formatString(strCode));
    }

    private void setTex(String key) {
        // Caps input at eight digits; further presses are ignored without a message.
        if (strCode.length() >= 8) {
            return;
        }
        strCode = new StringBuffer(strCode).append(key).toString();
        mETCashCode.setText(formatString(strCode));
    }
    
    // 每四位之间用"-"分隔
    private String formatString(String input) {
        // Inserts a dash after a full group of four digits only when more digits follow. Example:
        // "12345678" gives count 2; the first pass emits "1234-" and leaves "5678"; the second
        // pass is skipped because four characters are not more than four; the tail is then
        // appended, giving "1234-5678". "12345" gives "1234-5", and "1234" stays "1234".
        int iLen = input.length();

        int count = iLen/4;
        if(count == 0)  //小于4个字符无需格式化
            return input;

        String strOut = "";
        String strTail = input;

        for(int i =0; i < count; i++){
            if( strTail.length() > 4){
                strOut += strTail.substring(0, 4);
                strOut += "-";
                strTail = strTail.substring(4, strTail.length());
                LogUtils.e("strTail:" + strTail);
            }
        }
        strOut += strTail.substring(0, strTail.length());

        return strOut;
    }

}
