/*
 * Collects an eight-digit rebate code from an on-screen number pad, shows it grouped as 1234-5678,
 * and submits it to the server for checking. The remaining rebate count is first read from shared
 * preferences under CashCodeKey and then refreshed from the server. A successful code check
 * decrements the count locally, saves it and fetches the server count again. The typed digits live
 * in strCode and the text view only shows a formatted copy, so every edit must update both.
 */
package com.wellebex.express.pick.rebate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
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
 *
 * 类说明： 消费返利页面
 */
public class CashCodeFragment extends BaseFragment implements View.OnClickListener{

    private NumKeyLayout mNumKeyLayout;
    private TextView mETCashCode;
    private Button mBtnSubmit;
    private TextView mTVCashCodeTimes;


    /**
     * Raw digits typed so far, without dashes; setTex keeps it at eight characters or fewer.
     */
    private String strCode = "";
    /**
     * Local count of remaining rebates; it starts from the cached preference value and is only
     * decremented here, never below zero.
     */
    private int iTimes = 0;
    private boolean isCodeCorrect;

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_consumer_cash_code);
        // The cached count is read before the server call so the counter shows a value at once,
        // and it is what gets shown if that call fails.
        iTimes = getLocalTimes();
        mNumKeyLayout = (NumKeyLayout) findViewById(R.id.num_key_layout);
        // Digit keys append to the code and the back key removes the last digit; the next callback
        // does nothing.
        mNumKeyLayout.setOnCodeClickListener(new NumKeyLayout.OnCodeClickListener() {
            @Override
            public void next() {
            }

            @Override
            public void onKeyClick(String btnValue) {
                setTex(btnValue);
            }

            @Override
            public void goBackClick() {
                goBack();
            }
        });
        mETCashCode = (TextView) findViewById(R.id.edit_cash_code);
        mETCashCode.setCursorVisible(false);
        mBtnSubmit = (Button) findViewById(R.id.btn_comfirm);
        mBtnSubmit.setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        mTVCashCodeTimes = (TextView)findViewById(R.id.edit_code_number_content);
        mTVCashCodeTimes.setText(iTimes+"个");
        // Asks the server for the current count; a successful response overwrites the label set
        // just above.
        confirmCashCodeTimes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                mETCashCode.setText("");
                strCode = "";
                break;
            case R.id.btn_comfirm:
                confirmCashCode();
                break;
        }
    }

    /**
     * Requests the remaining rebate count for the logged-in user, sending the user id as a JSON
     * object in the params query value.
     */
    private void confirmCashCodeTimes() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("GetUrl=" + "https://shop.example/" + "app/supply/getRebateTimes.htm?params="
                + jsonObject.toString());
        HttpTool.get("https://shop.example/" + "app/supply/getRebateTimes.htm?params="+jsonObject.toString(),new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(error!=null && error.getMessage()!=null){
                    LogUtils.d("minminmin","error="+error.getMessage());
                }
                // On failure the label falls back to the cached count.
                BaseApplication.get().showToast(getActivity(), "获取取现次数失败.");
                mTVCashCodeTimes.setText(iTimes+"个");
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
            }

            @Override
            public void onResponse(String response) {
                LogUtils.e("Response="+response);
                // A response that arrives after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when status or times is absent; that is only
                    // logged and the label stays unchanged, as it also does for a non-200 status.
                    String strStatus = jsonObject.getString("status");
                    String strTimes = jsonObject.getString("times");
                    if (strStatus.equals("200")) {
                        if(strTimes!=null && !"".equals(strTimes)) {
                            mTVCashCodeTimes.setText(strTimes+"个");
                            // Caches the server count for the next visit; the iTimes field itself
                            // is not changed here.
                            setLocalTimes(Integer.parseInt(strTimes));
                        }else{
                            BaseApplication.get().showToast(getActivity(), "获取取现次数失败.");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setLocalTimes(int iTimes){
        SharedPreferencesUtils.setParam(getActivity(), "CashCodeKey", iTimes);
    }

    private Integer getLocalTimes(){
        return (Integer)SharedPreferencesUtils.getParam(getActivity(), "CashCodeKey", 0);
    }

    /**
     * Length is checked locally before any request: empty input and any length other than eight
     * are rejected with a toast.
     */
    private void confirmCashCode() {
        if (("").equals(strCode)) {
            BaseApplication.get().showToast(getActivity(), "请输入八位返现码.");
            return;
        }

        if (8 != strCode.length()) {
            BaseApplication.get().showToast(getActivity(), "返现码位数不正确,请输入八位返现码.");
            return;
        }
        // The button stays disabled until a response or error callback re-enables it, which blocks
        // repeat taps while a check is in flight.
        mBtnSubmit.setEnabled(false);
        mBtnSubmit.setEnabled(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rebateNo", strCode);
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("GetUrl=" + "https://shop.example/" + "app/supply/checkRebateNo.htm?params="
                + jsonObject.toString());
        HttpTool.get("https://shop.example/" + "app/supply/checkRebateNo.htm?params="+jsonObject.toString(),new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(error!=null && error.getMessage()!=null){
                    LogUtils.d("minminmin","error="+error.getMessage());
                }
                mBtnSubmit.setEnabled(true);
                BaseApplication.get().showToast(getActivity(), "确认取现码失败.");
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
                mBtnSubmit.setEnabled(true);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.e("Response="+response);
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String strStatus = jsonObject.getString("status");
                    if (strStatus.equals("200")) {
                        // On acceptance the local count drops by one (3 becomes 2, 0 stays 0) and
                        // is saved, then the server count is requested to replace it and the input
                        // is cleared for the next code.
                        if (iTimes > 0) {
                            iTimes--;
                        }
                        setLocalTimes(iTimes);
                        mTVCashCodeTimes.setText(iTimes+"个");
                        isCodeCorrect = true;
                        confirmCashCodeTimes();
                        resetInput();
                    } else {
                        isCodeCorrect = false;
                    }
                    mBtnSubmit.setEnabled(true);
                    // The server's info text is shown in a dialog whether or not the code was
                    // accepted; if info is missing, the JSONException skips the dialog and the
                    // button is still re-enabled below.
                    String strInfo = jsonObject.getString("info");
                    MsgDialog msgDialog = new MsgDialog(getActivity(),"提示",strInfo,false);
                    msgDialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mBtnSubmit.setEnabled(true);
            }
        });
    }

    public void resetInput() {
        strCode = "";
        mETCashCode.setText("");
    }


    /**
     * Removes the last digit and redraws; a one-digit code is cleared directly and an empty code
     * is left alone.
     */
    private void goBack() {
        if (strCode.length() == 0) {
            return;
        }
        if (strCode.length() == 1) {
            mETCashCode.setText("");
            strCode = "";
            return;
        }
        strCode = strCode.substring(0, strCode.length() - 1);

        mETCashCode.setText(formatString(strCode));
    }

    /**
     * Appends one key value unless eight digits are already present, then redraws the grouped
     * text.
     */
    private void setTex(String num) {
        if (strCode.length() >= 8) {
            return;
        }
        strCode = new StringBuffer(strCode).append(num).toString();

        mETCashCode.setText(formatString(strCode));
    }

    // 每 4 位之间插入 "-"
    private String formatString(String strSrc) {
        // Each pass cuts a four-character head off the tail only while the tail is longer than
        // four, so no trailing dash appears. 12345678 gives iLoop 2: the first pass yields 1234-
        // with tail 5678, the second pass is skipped, and the result is 1234-5678. 12345 gives
        // 1234-5, 1234 stays 1234, and fewer than four characters return at once.
        String strHead = null;
        String strBody = "";
        String strTail = strSrc;
        int iSrcLen = strSrc.length();
        int iFormat = 4;
        int iLoop = 0;
        iLoop = iSrcLen/iFormat;
        if(iLoop==0){
            return strTail;
        }
        for(int iIndex=0;iIndex<iLoop;iIndex++){
            if(strTail.length()>iFormat){
                strHead = strTail.substring(0, iFormat);
                strBody = strBody+strHead+"-";
                strTail = strTail.substring(iFormat,strTail.length());
                LogUtils.e("strTail:"+strTail);
            }
        }
        strBody = strBody+strTail.substring(0,strTail.length());
        return strBody;
    }


}
