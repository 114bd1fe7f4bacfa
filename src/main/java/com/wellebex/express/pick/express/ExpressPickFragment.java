/*
 * Drives a four-digit pickup-code screen: digits typed on the KeyLayout or passed in by
 * setScanResult fill four boxes, and filling the fourth box calls comfirm, which looks the code up
 * on the server. Based on the returned row, the fragment opens a confirm dialog, a coupon-style
 * dialog, a timeout dialog or the overtime activity, and the confirming button sends a second
 * request that submits the pickup. A Num counter shared by the key handler, back() and delete()
 * tracks which box is filled next, and delete() empties the boxes after most outcomes. initViews
 * has to run first, because the views, media player and host flag it sets are used by every later
 * path.
 */
package com.wellebex.express.pick.express;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.ExpressByCode;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CheatSingleTaskTools;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.sqlite.CheatTable;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.ExpressGetMsgDialog;
import com.wellebex.common.tip.dialog.ExpressPickSuccessDialog;
import com.wellebex.common.tip.dialog.ExpressTimeoutGetMsgDialog;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.QrCodeDialog;
import com.wellebex.common.view.KeyLayout;
import com.wellebex.express.pick.ExpressPickActivity;
import com.wellebex.express.pick.OutTimePickExpressActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressPickFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The four code boxes, in order; their texts are joined to form the code sent to the server.
     */
    private TextView mTVCode1;
    private TextView mTVCode2;
    private TextView mTVCode3;
    private TextView mTVCode4;
    private ImageView ivScanCode;
    private LinearLayout mLlTitleClick;
    private LinearLayout layoutCode;
    private KeyLayout mKeyLayout;
    private MediaPlayer mMediaPlayer;
    private ExpressGetMsgDialog mMsgDialog;
    /**
     * Holds the index of the next box to fill, from 1 to 5; 5 means all four boxes are filled and
     * further digits are ignored.
     */
    private Num num;
    /**
     * Set to true only after a normal pickup succeeds in showDialog; nothing in this class resets
     * it, and isPickSu exposes it.
     */
    private boolean isPickSuccess;
    /**
     * Copied from the looked-up row in comfirm and passed on to the dialogs; expressId is likewise
     * read later as the expressIds extra.
     */
    private int untookCountOfReceiver;
    private int expressId;
    private TextView showQrTv;
    /**
     * Detail QR code address filled in by getQrcode; it stays null until a successful response
     * arrives.
     */
    public String qrcodeUrl;
    private LoadingDialog loadingDialog;
    /**
     * Read once from the host activity in initViews; when true, the success dialog's right button
     * finishes the screen and the coupon check on dismiss is skipped.
     */
    private boolean isFromCombinedBatchEntry;
    private CheatTable mCheatTable;
    /**
     * Last row returned by comfirm; each successful lookup replaces it.
     */
    private com.wellebex.bean.ExpressByCode.ExpressByCodeRow row;//详情

    /**
     * Reports whether a pickup confirmed through showDialog has succeeded.
     */
    public boolean isPickSu() {
        return isPickSuccess;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_express_pick);
        mTVCode1 = findText(R.id.tv_code_1);
        mTVCode2 = findText(R.id.tv_code_2);
        mTVCode3 = findText(R.id.tv_code_3);
        mTVCode4 = findText(R.id.tv_code_4);
        showQrTv = findText(R.id.show_qr_tv);
        showQrTv.setOnClickListener(this);
        mKeyLayout = (KeyLayout) findViewById(R.id.key_layout);
        mKeyLayout.setOnCodeClickListener(mOnCodeClickListener);
        ivScanCode = (ImageView) findViewById(R.id.iv_scan_code);
        mLlTitleClick = (LinearLayout) findViewById(R.id.ll_title_click);
        mLlTitleClick.setOnClickListener(this);
        layoutCode = (LinearLayout) findViewById(R.id.layout_code);
        layoutCode.setOnClickListener(this);

        // The success sound is created once here and released in onDestroy; it plays only when the
        // speech_status preference is true.
        mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.pick_success);
        mCheatTable = new CheatTable(getActivity());

        // Because of this cast, the host must be an ExpressPickActivity; any other host throws
        // ClassCastException.
        isFromCombinedBatchEntry = ((ExpressPickActivity) getActivity()).isFromCombinedBatchEntry();
    }

    private TextView findText(int id) {
        return (TextView) findViewById(id);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A fresh counter starts at box 1, and the loading dialog has to exist before comfirm
        // shows it.
        num = new Num();
        loadingDialog = new LoadingDialog(getActivity(), R.style.dialog);
        // Fetches the city QR codes as soon as data is initialised.
        getQrcode();
    }

    //刷新设计接单扫描回来的数据
    public void setScanResult(String result) {
        // Only the first four characters are used: for "123456" the boxes get 1, 2, 3 and 4, and a
        // result shorter than four characters leaves the boxes untouched. The counter is set to 4,
        // so a following key press replaces the fourth box and submits, and back() clears the
        // third box.
        if (result.length() >= 4) {
            num.number = 4;
            SomeTools.setTextAnim(mTVCode1, getActivity(), result.substring(0, 1));
            SomeTools.setTextAnim(mTVCode2, getActivity(), result.substring(1, 2));
            SomeTools.setTextAnim(mTVCode3, getActivity(), result.substring(2, 3));
            SomeTools.setTextAnim(mTVCode4, getActivity(), result.substring(3, 4));
        }
    }

    @Override
    public void onClick(View v) {
        // The code area shows the keypad and the title area hides it; the confirm case joins the
        // four boxes, so empty boxes give a shorter string that comfirm rejects.
        switch (v.getId()) {
            case R.id.layout_code:
                mKeyLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_title_click:
                mKeyLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_confrim:
                String code = mTVCode1.getText().toString() + mTVCode2.getText().toString() + mTVCode3.getText().toString() +
                        mTVCode4.getText().toString();
                comfirm(code);
                break;
            case R.id.btn_head_right:
                showQrDialog();
                break;
            case R.id.show_qr_tv:
                showQrDialog();
                break;
        }
    }

    /**
     * Opens a QR dialog with a fixed instruction telling the receiver to scan the code and bind
     * their phone so they can recover the pickup code.
     */
    private void showQrDialog() {
        QrCodeDialog qrCodeDialog = new QrCodeDialog(getActivity(), false);
        qrCodeDialog.show();
        qrCodeDialog.setTwoCodeV("请让收件人使用微信扫描二维码\n关注并绑定收件手机后可找回取件码");
    }

    /**
     * Looks a code up on the server and routes the result to a dialog or an activity; a code
     * shorter than four characters only produces a toast.
     */
    public void comfirm(String pickCode) {
        LogUtils.e("tag", "输入的取件=" + pickCode);
        if (pickCode.length() < 4) {
            BaseApplication.get().showToast(getActivity(), "请把取件码输入完整");
            return;
        }
        // Both callbacks dismiss the loading dialog, so every request outcome closes it.
        loadingDialog.show();
        try {
            final JSONObject jo = new JSONObject();
            jo.put("userId", BaseApplication.getLoginData().row.id + "");
            jo.put("checkCode", pickCode);
            final String checkCode = pickCode;
            // Parameters travel as raw JSON appended to the query string, for instance
            // params={"userId":"7","checkCode":"1234"}; the user id is converted to a string
            // first.
            String url = "https://api.express-pick.example/app/express/getByCheckCodeV2.htm" + "?params=" + jo.toString();
            // The callbacks run after the request completes, so the key handler's num.number++ has
            // already happened by the time delete() resets the counter here.
            HttpTool.post(url, new HttpGetListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // A network failure clears the boxes, and the toast is skipped when the
                    // fragment is no longer attached.
                    delete();
                    loadingDialog.dismiss();
                    if (getActivity() != null) {
                        SomeTools.noNetorErrorToast(getActivity());
                    }
                }

                @Override
                public void onResponse(String jsonStr) {
                    loadingDialog.dismiss();
                    ExpressByCode entity = HttpTool.parseJson(jsonStr, ExpressByCode.class);
                    LogUtils.e("取件码查询返回=" + jsonStr);
                    if (entity.status == 200) {
                        row = entity.row;
                        // When ExpressPickActivity.id is nonzero, this screen accepts only that
                        // express: a code that resolves to another id is rejected and the boxes
                        // are cleared. An id of 0 accepts any code.
                        if (ExpressPickActivity.id != row.id && ExpressPickActivity.id != 0) {
                            MsgDialog msg = new MsgDialog(getActivity(), "您输入的取件码有误！\n请重新输入。", "", false);
                            msg.show();
                            delete();
                            return;
                        }
                        String partnerId = row.partnerId;
                        String positionCode = row.positionCode;
                        // Stored in fields so the dialogs and the overtime activity extras can
                        // read them later.
                        untookCountOfReceiver = row.untookCountOfReceiver;
                        expressId = row.id;
                        // Paid timeout pickup. With at least one timeout coupon and
                        // timeOutTookPayMoney equal to 1, the coupon dialog is shown. Otherwise a
                        // receiver with other uncollected parcels gets the timeout dialog, and a
                        // receiver with none goes straight to the overtime activity.
                        if (!row.isFree && row.timeoutTook) { // 超时领取
                            if (row.timeoutCouponNum > 0 && row.timeOutTookPayMoney == 1) {
                                showVoucherDialog(partnerId, positionCode, row, checkCode);
                            } else {
                                if (untookCountOfReceiver > 0) { //收件人还有未取快递时弹出超时弹窗
                                    showDialogTimeout(row);
                                } else {
                                    delete();
                                    // Request code 11001 marks the overtime activity;
                                    // onActivityResult only forwards results to the superclass.
                                    Intent intent = new Intent(getActivity(), OutTimePickExpressActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("expressInfo", row);
                                    intent.putExtras(bundle);
                                    intent.putExtra("expressIds", String.valueOf(expressId));
                                    intent.putExtra("receiverMobile", row.receiverMobile);
                                    startActivityForResult(intent, 11001);
                                }
                            }
                        } else {
                            // Free parcels and parcels that are not timed out go to the normal
                            // confirm dialog.
                            showDialog(partnerId, positionCode, row, checkCode, untookCountOfReceiver);
                        }
                    } else {
                        // Any non-200 status shows the server's info in a dialog that back or an
                        // outside touch cannot dismiss, then clears the boxes.
                        String info = entity.info;
                        MsgDialog msg = new MsgDialog(getActivity(), "提示", info, false);
                        msg.setCancelable(false);
                        msg.setCanceledOnTouchOutside(false);
                        msg.show();
                        delete();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the entry to its empty state: the counter goes back to box 1 and all four boxes are
     * cleared and enabled.
     */
    private void delete() {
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
     * Steps the counter back by one and clears the box that was filled last. Number 5 (all filled)
     * clears box 4, number 2 clears box 1, and number 1 has nothing to undo.
     */
    private void back() {
        switch (num.getNumber()) {
            case 1:
                break;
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
                mTVCode4.setEnabled(true);
                num.number = num.number - 1;
                break;
        }
    }

    /**
     * Receives digits and the back key from the KeyLayout.
     */
    private KeyLayout.OnCodeClickListener mOnCodeClickListener = new KeyLayout.OnCodeClickListener() {

        @Override
        public void onKeyClick(String value) {
            // At 5 all boxes are full, so extra digits are dropped until delete() or back() lowers
            // the counter.
            if (num.number == 5)
                return;
            if (num.number == 1)
                SomeTools.setTextAnim(mTVCode1, getActivity(), value);
            if (num.number == 2)
                SomeTools.setTextAnim(mTVCode2, getActivity(), value);
            if (num.number == 3)
                SomeTools.setTextAnim(mTVCode3, getActivity(), value);
            // Filling the fourth box submits at once: keys 1, 2, 3, 4 give the code "1234", and
            // the counter then reaches 5.
            if (num.number == 4) {
                SomeTools.setTextAnim(mTVCode4, getActivity(), value);
                String code = mTVCode1.getText().toString() + mTVCode2.getText().toString() + mTVCode3.getText().toString() +
                        mTVCode4.getText().toString();
                comfirm(code);
            }
            num.number++;

        }

        @Override
        public void goBackClick() {
            back();
        }
    };

    /**
     * Builds the normal confirm dialog, titled partnerId followed by positionCode in parentheses,
     * for example "A01(3)". The left and batch buttons only clear the boxes; the right button
     * submits the pickup.
     */
    private void showDialog(String partnerId, String positionCode, final com.wellebex.bean.ExpressByCode.ExpressByCodeRow row, final String checkCode, int untookCountOfReceiver) {
        String date = partnerId + "(" + positionCode + ")";
        mMsgDialog = new ExpressGetMsgDialog(getActivity(), date, row, true, untookCountOfReceiver);
        mMsgDialog.setPickCode(checkCode);
        mMsgDialog.setOnButtonClickListener(new ExpressGetMsgDialog.OnButtonClickListener() {

            @Override
            public void OnPiliangPick() {
                delete();
            }

            @Override
            public void OnRightClick() {
                // The boxes are cleared before submitting so the next code can be typed while the
                // request runs; checkCode keeps the value being confirmed.
                delete();
                loadingDialog.show();
                JSONObject object = new JSONObject();
                try {
                    object.put("userId", BaseApplication.getLoginData().row.id);
                    object.put("checkCode", checkCode);
                    // inputCodeType is sent as the number 0 on this path, while the coupon path
                    // sends the string "99".
                    object.put("inputCodeType", 0);
                    String url = "https://api.express-pick.example/app/express/submitCheckCode.htm" + "?params="
                            + object.toString();
                    HttpTool.getSubmit(url, new HttpGetListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            loadingDialog.dismiss();
                            // A detached fragment has no context for the warning dialog, so the
                            // error is dropped; otherwise the warning distinguishes a busy server
                            // from no network.
                            if (getActivity() == null) {
                                return;
                            }
                            if (NetWorkTool.isNetworkAvailable(getActivity())) {
                                DiaLogTools.showDiaLogWarning(getActivity(), getResources().getString(R.string.net_busy));
                            } else {
                                DiaLogTools.showDiaLogWarning(getActivity(), getResources().getString(R.string.no_net));
                            }

                        }

                        @Override
                        public void onResponse(String jsonStr) {
                            loadingDialog.dismiss();
                            LogUtils.e("tag", "确认取件=" + checkCode);
                            try {
                                JSONObject jo = new JSONObject(jsonStr);
                                // getString also accepts a numeric status, so "200" matches either
                                // form. A non-200 reply shows the server message.
                                String status = jo.getString("status");
                                String info = jo.getString("info");
                                if (status.equals("200")) {
                                    // A successful submit whose info mentions a timeout opens the
                                    // overtime activity with the row only, without the expressIds
                                    // and receiverMobile extras that the other overtime paths add.
                                    if (info.contains("超时")) {
                                        Intent intent = new Intent(getActivity(), OutTimePickExpressActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("expressInfo", row);
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent, 11001);
                                    } else {
                                        //成单记录收件手机
                                        CheatSingleTaskTools.updateCheatTypeThree(getActivity(), SomeTools.StringDateToLong(row.receiveDate), row.receiverMobile);
                                        // The sound plays only when the speech_status preference
                                        // is true; a missing preference counts as true.
                                        if ((Boolean) SharedPreferencesUtils.getParam(getActivity(), "speech_status", true)) {
                                            mMediaPlayer.start();
                                        }
                                        isPickSuccess = true;
                                        // The outer field is named explicitly because the method
                                        // parameter of the same name shadows it; both hold the
                                        // same value when the call comes from comfirm.
                                        final ExpressPickSuccessDialog sucMsg = new ExpressPickSuccessDialog(getActivity(), row, ExpressPickFragment.this.untookCountOfReceiver);
                                        sucMsg.setOnButtonClickListener(new ExpressPickSuccessDialog.OnButtonClickListener() {

                                            @Override
                                            public void OnRightClick() {
                                                // When entered from the combined batch entry, the
                                                // right button closes the host screen.
                                                if (isFromCombinedBatchEntry) {
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void OnLeftClick() {
                                            }
                                        });
                                        sucMsg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                // Outside the combined batch entry, closing the
                                                // success dialog runs the coupon condition check for
                                                // the receiver's phone.
                                                if (!isFromCombinedBatchEntry) {
                                                    //判断是否弹出返券界面
                                                    CheatSingleTaskTools.isSatisfyCondition(getActivity(), row.receiverMobile, 0L, false);
                                                }
                                            }
                                        });
                                        sucMsg.show();
                                    }
                                } else {
                                    new MsgDialog(getActivity(), "提示", info, false).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnLeftClick() {
                delete();
            }
        });
        mMsgDialog.show();
    }

    /**
     * Shows the three-button timeout dialog. The second button opens the overtime activity with
     * the row, id and phone; the first opens the uncollected-parcel search for the phone; the
     * third only clears the boxes.
     */
    private void showDialogTimeout(final com.wellebex.bean.ExpressByCode.ExpressByCodeRow row) {
        String date = row.partnerId + "(" + row.positionCode + ")";
        ExpressTimeoutGetMsgDialog dialog = new ExpressTimeoutGetMsgDialog(getActivity(), date, row, true, true);
        dialog.setOnButtonClickListener(new com.wellebex.common.tip.dialog.ExpressTimeoutGetMsgDialog.OnButtonClickListener() {

            @Override
            public void onSecondClick() {
                delete();
                Intent intent = new Intent(getActivity(), OutTimePickExpressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("expressInfo", row);
                intent.putExtras(bundle);
                intent.putExtra("expressIds", String.valueOf(expressId));
                intent.putExtra("receiverMobile", row.receiverMobile);
                startActivityForResult(intent, 11001);
            }

            @Override
            public void onFirstClick() {
                // Request code 11009 marks the uncollected-parcel search. When the receiver has no
                // other parcels, the button only clears the boxes.
                if (row.untookCountOfReceiver > 0) {
                    Intent intent = new Intent(getActivity(), SearchUntakeActivity.class);
                    intent.putExtra("phone", row.receiverMobile);
                    startActivityForResult(intent, 11009);
                }
                delete();
            }

            @Override
            public void onThirdClick() {
                delete();
            }
        });
        dialog.show();
    }

    /**
     * 显示类似刷券的弹出框
     *
     * @param row 表单详情
     */
    private void showVoucherDialog(String partnerId, String positionCode, final com.wellebex.bean.ExpressByCode.ExpressByCodeRow row,
                                   final String checkCode) {
        String date = partnerId + "(" + positionCode + ")";
        // This coupon variant uses the other ExpressGetMsgDialog constructor and sets no pick
        // code; showTip is called only after show at the end of this method.
        mMsgDialog = new ExpressGetMsgDialog(getActivity(), row, date, true, untookCountOfReceiver, true);
        mMsgDialog.setOnButtonClickListener(new ExpressGetMsgDialog.OnButtonClickListener() {

            @Override
            public void OnPiliangPick() {
                // Here the batch button opens the uncollected-parcel search for the receiver's
                // phone before clearing the boxes.
                Intent intent = new Intent(getActivity(), SearchUntakeActivity.class);
                intent.putExtra("phone", row.receiverMobile);
                startActivityForResult(intent, 11009);
                delete();
            }

            @Override
            public void OnRightClick() {
                delete();
                loadingDialog.show();
                JSONObject object = new JSONObject();
                // A JSONException while filling the parameters is only logged, and the request is
                // still sent with whatever was added.
                try {
                    object.put("userId", BaseApplication.getLoginData().row.id);
                    object.put("checkCode", checkCode);
                    object.put("inputCodeType", String.valueOf(99));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String url = "https://api.express-pick.example/app/express/submitCheckCode.htm" + "?params=" + object.toString();
                HttpTool.getSubmit(url, new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        loadingDialog.dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        if (NetWorkTool.isNetworkAvailable(getActivity())) {
                            DiaLogTools.showDiaLogWarning(getActivity(), getResources().getString(R.string.net_busy));
                        } else {
                            DiaLogTools.showDiaLogWarning(getActivity(), getResources().getString(R.string.no_net));
                        }
                    }

                    @Override
                    public void onResponse(String jsonStr) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jo = new JSONObject(jsonStr);
                            // The status is read with getInt, so both a numeric status and a
                            // numeric string such as "200" are accepted.
                            int status = jo.getInt("status");
                            // Unlike showDialog, this path neither sets isPickSuccess nor records
                            // the receiver phone.
                            if (status == 200) {
                                if ((boolean) SharedPreferencesUtils.getParam(getActivity(), "speech_status", true)) {
                                    mMediaPlayer.start();
                                }
                                // The success dialog on this path gets no button listener and no
                                // dismiss listener.
                                new ExpressPickSuccessDialog(getActivity(), row, untookCountOfReceiver).show();
                            } else {
                                // info is read only on failure and shown in a plain message
                                // dialog.
                                String info = jo.getString("info");
                                new MsgDialog(getActivity(), "提示", info, false).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void OnLeftClick() {
                delete();
            }
        });
        mMsgDialog.show();
        mMsgDialog.showTip();
    }


    /**
     * Requests the city's QR codes. The city id is serialised with Gson into a one-entry JSON map
     * such as {"cityId":"12"} and sent as the form field params.
     */
    private void getQrcode() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("cityId", "" + BaseApplication.getLoginData().row.cityId + "");
        Map<String, String> parames = new HashMap<>();
        String jsonMap = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(map);
        parames.put("params", jsonMap);
        HttpTool.postOne("https://api.express-pick.example/app/user/city/qrcodeUrlV2.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                        if (getActivity() != null) {
                            SomeTools.noNetorErrorToast(getActivity());
                        }
                    }

                    @Override
                    public void onResponse(String arg0) {
                        try {
                            JSONObject jo = new JSONObject(arg0);
                            int status = jo.getInt("status");
                            // On status 200 the detail address is kept in qrcodeUrl and the simple
                            // one is loaded into the scan image; other statuses change nothing.
                            if (status == 200) { // 获取成功
                                JSONObject data = jo.getJSONObject("data");
                                qrcodeUrl = data.getString("detailQrcode");
                                SomeTools.newDisplayImg(data.getString("simpleQrcode"), ivScanCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try block so the loading dialog closes on success, on
                        // other statuses and after a parse exception alike.
                        hideLoadingDialog();

                    }
                }, parames);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the overtime (11001) and search (11009) activities are only passed to the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Mutable box counter; this fragment reads and writes its field directly as well as through
     * the accessors.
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

    /**
     * Uses the same filling steps as onKeyClick but takes the digit from a Button's text and never
     * submits; views that are not buttons are ignored.
     */
    private void sendBtnText(View v) {
        if (v instanceof Button) {
            String value = ((Button) v).getText().toString();
            if (num.number == 5)
                return;
            if (num.number == 1)
                SomeTools.setTextAnim(mTVCode1, getActivity(), value);
            if (num.number == 2)
                SomeTools.setTextAnim(mTVCode2, getActivity(), value);
            if (num.number == 3)
                SomeTools.setTextAnim(mTVCode3, getActivity(), value);
            if (num.number == 4)
                SomeTools.setTextAnim(mTVCode4, getActivity(), value);
            num.number++;

        }
    }

    @Override
    public void onDestroy() {
        // Releases the success sound and closes a confirm dialog that is still showing, so neither
        // outlives the fragment.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mMsgDialog != null && mMsgDialog.isShowing()) {
            mMsgDialog.dismiss();
            mMsgDialog = null;
        }

        super.onDestroy();
    }

}
