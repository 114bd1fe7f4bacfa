/*
 * Lets the user type a four-digit return code on an on-screen keypad and submits it to the server
 * for one parcel. Each key press goes into the next of four TextView slots, tracked by the shared
 * Num counter. Filling the fourth slot calls comfirm(), which joins the slots and posts them with
 * the user id and expressId. On status 200 a success dialog sets the result and finishes the
 * activity. On any other status the server's message is shown and delete() clears the slots. The
 * keypad's delete key goes to back(), which empties the most recently filled slot.
 */
package com.wellebex.express.record;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.ExpressByCode;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragmentActivity;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.view.NumKeyLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 退件：输入四位码后确认退件. <br>
 */

public class ExpressCallbackCodeActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Shown when the request starts and dismissed in both the error and the response callback.
     */
    private LoadingDialog loadingDialog;
    /**
     * Kept in a field so the success dialog's right-button handler can dismiss itself after
     * finish().
     */
    private MsgDialog mMsgDialog;
    /**
     * Read from the "expressId" intent extra. It is 0 when the extra is missing, and it is sent
     * unchanged with the code.
     */
    private int expressId;
    private NumKeyLayout mKeyLayout;
    private TextView mTVCode1;
    private TextView mTVCode2;
    private TextView mTVCode3;
    private TextView mTVCode4;
    private ExpressByCode.ExpressByCodeRow row;

    /**
     * One-based index of the next slot to fill, shared by the keypad listener, back() and
     * delete().
     */
    private Num num;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_express_callback_code);
        setTitleBar("退件");
        showBack();
        mTVCode1 = findText(R.id.tv_code_1);
        mTVCode2 = findText(R.id.tv_code_2);
        mTVCode3 = findText(R.id.tv_code_3);
        mTVCode4 = findText(R.id.tv_code_4);

        expressId = getIntent().getIntExtra("expressId", 0);
        mKeyLayout = (NumKeyLayout) findViewById(R.id.key_layout);
        mKeyLayout.setOnCodeClickListener(mOnCodeClickListener);
    }

    private TextView findText(int id) {
        return (TextView) findViewById(id);
    }


    @Override
    public void initData(Bundle arg0) {
        // The counter starts at 1, so the first digit lands in slot one.
        num = new Num();
        loadingDialog = new LoadingDialog(this, R.style.dialog);

    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


    private NumKeyLayout.OnCodeClickListener mOnCodeClickListener = new NumKeyLayout.OnCodeClickListener() {

        @Override
        public void onKeyClick(String mNowCode) {

            // A counter of 5 means all four slots are full. Further digits are ignored until
            // back() frees slot four or delete() resets the counter.
            if (num.number == 5) {
                return;
            }

            if (num.number == 1) {
                SomeTools.setTextAnim(mTVCode1, ExpressCallbackCodeActivity.this, mNowCode);

            }

            if (num.number == 2) {
                SomeTools.setTextAnim(mTVCode2, ExpressCallbackCodeActivity.this, mNowCode);

            }

            if (num.number == 3) {
                SomeTools.setTextAnim(mTVCode3, ExpressCallbackCodeActivity.this, mNowCode);

            }

            // The fourth digit submits at once. The counter only reaches 5 after comfirm()
            // returns, which keeps the keypad locked while the request runs.
            if (num.number == 4) {
                SomeTools.setTextAnim(mTVCode4, ExpressCallbackCodeActivity.this, mNowCode);
                comfirm();

            }

            // For example, after digits in slots one and two the counter reads 3.
            num.number++;


        }

        @Override
        public void next() {

        }

        @Override
        public void goBackClick() {
            // The keypad's delete key removes the last digit rather than leaving the screen.
            back();
        }
    };

    /**
     * Builds the code from the four slot texts and sends it. The result only arrives in the
     * HttpTool callbacks.
     */
    private void comfirm() {

        String code = mTVCode1.getText().toString() +
                mTVCode2.getText().toString() +
                mTVCode3.getText().toString() +
                mTVCode4.getText().toString();
        LogUtils.e("tag", "输入的取件=" + code);
        // A shorter result means some slot is empty. The caller still advances the counter to 5
        // afterwards, so backspace is needed before typing again.
        if (code.length() < 4) {
            BaseApplication.get().showToast(ExpressCallbackCodeActivity.this, "请把取件码输入完整");
        } else {
            loadingDialog.show();
            // The JSON parameters are appended as raw text straight after "params=" in a POST URL.
            final String url = "https://api.express-service.example//app/express/confirmCallBackExpress.htm?params=";
            try {
                JSONObject p = new JSONObject();
                // Identifies the logged-in user by the id on the login data's row.
                p.put("userId", BaseApplication.getLoginData().row.id);
                p.put("rebouncedCode", code);
                p.put("expressId", expressId);

                LogUtils.e("CallBack Code URL : " + url + p.toString());

                HttpTool.post(url + p.toString(), new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        loadingDialog.dismiss();
                        DiaLogTools.showDialogNoNetError(ExpressCallbackCodeActivity.this);
                    }

                    @Override
                    public void onResponse(String msg) {
                        loadingDialog.dismiss();
                        ExpressByCode expressByCode = HttpTool.parseJson(msg, ExpressByCode.class);
                        LogUtils.e("取件码查询返回=" + msg);
                        if (expressByCode.status == 200) {
                            showDialog();
                        } else {
                            // When the activity is not in the foreground, the method returns
                            // without a dialog and without clearing, so the entered code and the
                            // counter of 5 stay as they are.
                            if (!CommonUtils.isForeground(ExpressCallbackCodeActivity.this)) {
                                return;
                            }
                            final MsgDialog mDialog =
                                    new MsgDialog(ExpressCallbackCodeActivity.this, "提示",
                                            expressByCode.info, false);
                            mDialog.setCancelable(false);
                            mDialog.setCanceledOnTouchOutside(false);
                            mDialog.show();
                            // Clears the slots right away so the user can retype while the message
                            // is still on screen.
                            delete();
                        }


                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }


    //清空已输入的码并重置
    private void delete() {
        // Resetting to 1 reopens the keypad even when a failed request left the counter at 5.
        num.number = 1;
        mTVCode1.setText("");
        mTVCode2.setText("");
        mTVCode3.setText("");
        mTVCode4.setText("");
        mTVCode1.setEnabled(true);
        mTVCode2.setEnabled(true);
        mTVCode3.setEnabled(true);
        mTVCode4.setEnabled(true);

    }

    /**
     * Holds the slot counter, with values 1 to 5. Both direct field access and the getter and
     * setter are used on it.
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

    //点击删除键盘事件
    private void back() {

        // A counter of n clears slot n-1 and steps back by one. For example, 3 empties slot two
        // and leaves 2. At 1 there is nothing to remove.
        switch (num.getNumber()) {
            case 2:
                num.number = 1;
                mTVCode1.setText("");
                mTVCode1.setEnabled(true);
                break;
            case 3:
                num.number = num.number - 1;
                mTVCode2.setText("");
                mTVCode2.setEnabled(true);
                break;
            case 4:
                num.number = num.number - 1;
                mTVCode3.setText("");
                mTVCode3.setEnabled(true);

                break;
            case 5:
                mTVCode4.setText("");
                num.number = num.number - 1;
                mTVCode4.setEnabled(true);

                break;
            default:
                break;
        }
    }

    private void showDialog() {
        mMsgDialog = new MsgDialog(this, "", "退件成功", false);
        mMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {


            }

            @Override
            public void OnRightClick() {
                // Result code 10010 tells the caller that the return succeeded.
                setResult(10010);
                finish();

                mMsgDialog.dismiss();
            }
        });
        mMsgDialog.setCancelable(false);
        mMsgDialog.setCanceledOnTouchOutside(false);
        mMsgDialog.show();
    }

    /**
     * Fills slots from a Button's label the same way onKeyClick does, but it does not submit on
     * the fourth digit.
     */
    private void sendBtnText(View v) {
        if (v instanceof Button) {
            Button btn = (Button) v;
            String mNowCode = btn.getText().toString();

            if (num.number == 5) {
                return;
            }

            if (num.number == 1) {
                SomeTools.setTextAnim(mTVCode1, ExpressCallbackCodeActivity.this, mNowCode);

            }

            if (num.number == 2) {
                SomeTools.setTextAnim(mTVCode2, ExpressCallbackCodeActivity.this, mNowCode);

            }

            if (num.number == 3) {
                SomeTools.setTextAnim(mTVCode3, ExpressCallbackCodeActivity.this, mNowCode);

            }

            if (num.number == 4) {
                SomeTools.setTextAnim(mTVCode4, ExpressCallbackCodeActivity.this, mNowCode);

            }

            num.number++;

        }
    }

}
