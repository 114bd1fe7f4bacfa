/*
 * Batch pick panel: a four-digit pick code is typed on an on-screen key layout, sent to the server
 * once the fourth digit lands, and the parcel that comes back decides which confirmation dialog
 * appears. The Num counter is the cursor shared by key input, back and reset; it runs from 1 to 5,
 * where 5 means the code is complete and further keys are ignored. A normal parcel goes through
 * showDialog, a timed-out one with coupons and pay flag 1 through showVoucherDialog, and other
 * timed-out ones go either to the timeout dialog or straight to the timeout pick screen. A
 * successful submit removes the matching row from the list passed in through
 * setQueryExpressBySearchRow.
 */
package com.wellebex.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.ExpressByCode;
import com.wellebex.bean.QueryExpressBySearch;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CheatSingleTaskTools;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.CheatTable;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.ExpressGetMsgDialog;
import com.wellebex.common.tip.dialog.ExpressTimeoutGetMsgDialog;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.express.pick.OutTimePickExpressActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PiliangPickView extends LinearLayout implements View.OnClickListener{

    private Context mContext;
    private TextView mTVCode1,mTVCode2,mTVCode3,mTVCode4;
    /**
     * Cursor naming the next code box to fill (1 to 4), or 5 once all four are filled.
     */
    private Num num;
    /**
     * Shown before each request and dismissed in both the error and the response callback.
     */
    private LoadingDialog loadingDialog;
    /**
     * List owned by the caller; successful picks remove entries from it in place, so it must be
     * set before a submit can succeed.
     */
    private ArrayList<QueryExpressBySearch.QueryExpressBySearchRow> datas;
    /**
     * Copied from the latest lookup result; goToOutime sends it as the express id.
     */
    private int expressId;
    private int untookCountOfReceiver;

    /**
     * Stores the caller's reference, so later removals are visible to the caller.
     */
    public void setQueryExpressBySearchRow(ArrayList<QueryExpressBySearch.QueryExpressBySearchRow> datas){
        this.datas = datas;
    }
    public PiliangPickView(Context context) {
        this(context,null);
    }

    public PiliangPickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The context is cast to Activity here and in every dialog, so the view must be created with
     * an Activity context.
     */
    public PiliangPickView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_piliang_pick, this);
        LinearLayout ll = (LinearLayout) inflate.findViewById(R.id.ll_click);
        TextView tvDismiss = (TextView) inflate.findViewById(R.id.tv_dismiss);
        ll.setOnClickListener(this);
        tvDismiss.setOnClickListener(this);
        num = new Num();
        loadingDialog = new LoadingDialog((Activity) mContext,R.style.dialog);

        mTVCode1 = findText(R.id.tv_code_1);
        mTVCode2 = findText(R.id.tv_code_2);
        mTVCode3 = findText(R.id.tv_code_3);
        mTVCode4 = findText(R.id.tv_code_4);

        mKeyLayout = (KeyLayout) inflate.findViewById(R.id.key_layout);
        mKeyLayout.setOnCodeClickListener(mOnCodeClickListener);

        // Created once and replayed on every successful pick.
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.pick_success);

        mCheatTable = new CheatTable(mContext);
    }

    /**
     * Latest lookup result; goToOutime and the submit in showDialog both read it.
     */
    private ExpressByCode.ExpressByCodeRow row;
    private KeyLayout.OnCodeClickListener mOnCodeClickListener = new KeyLayout.OnCodeClickListener() {
        @Override
        public void onKeyClick(String key) {
            // With all four boxes filled, keys are dropped until back or delete moves the cursor
            // again.
            if (num.number == 5) {
                return;
            }
            if (num.number == 1) {
                SomeTools.setTextAnim(mTVCode1, mContext, key);
            }
            if (num.number == 2) {
                SomeTools.setTextAnim(mTVCode2, mContext, key);
            }
            if (num.number == 3) {
                SomeTools.setTextAnim(mTVCode3, mContext, key);

            }
            // The fourth key completes the code; keys 1, 2, 3, 4 give "1234", which is sent right
            // away.
            if (num.number == 4) {
                SomeTools.setTextAnim(mTVCode4, mContext, key);
                String code = mTVCode1.getText().toString()
                        + mTVCode2.getText().toString()
                        + mTVCode3.getText().toString()
                        + mTVCode4.getText().toString();
                comfirm(code);
            }
            // The increment runs after the checks, so the fourth key leaves the cursor at 5 while
            // the lookup is pending.
            num.number = num.number + 1;
        }

        @Override
        public void goBackClick() {
            back();
        }
    };

    /**
     * Looks up the parcel for a code; the JSON body goes into the "params" form field, and delete
     * resets the boxes on a network error, a non-200 status, or a timed-out parcel with no other
     * untaken ones.
     */
    public void comfirm(final String checkCode){
        loadingDialog.show();
        Map<String,Object> jsonParams = new HashMap<>();
        // The user id is sent as a string here, while both submit requests put it as a number.
        jsonParams.put("userId",BaseApplication.getLoginData().row.id + "");
        jsonParams.put("checkCode",checkCode);

        Map<String,String> params = new HashMap<>();
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(jsonParams);
        params.put("params", json);
        HttpTool.postOne("https://api.parcel-station.example/app/express/getByCheckCodeV2.htm?", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                DiaLogTools.showDialogNoNetError((Activity) mContext);
                delete();
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                ExpressByCode code = HttpTool.parseJson(response, ExpressByCode.class);
                // Status 200 picks a dialog from the row; any other status shows the server's info
                // text.
                if (code.status == 200) {
                    row = code.row;
                    final String partnerId = row.partnerId;
                    final String positionCode = row.positionCode;
                    untookCountOfReceiver = row.untookCountOfReceiver;
                    expressId = row.id;
                    if (row.timeoutTook){
                        // Coupon route only when the coupon count is positive and the pay flag is
                        // exactly 1; a count of 2 with pay flag 0 falls through to the
                        // untaken-count check.
                        if(row.timeoutCouponNum>0 && row.timeOutTookPayMoney==1){
                            showVoucherDialog(row.id, partnerId, positionCode,checkCode,code.row);
                        }else{
                            // If the receiver has other untaken parcels the timeout dialog is
                            // shown; with zero the boxes are reset and the timeout screen opens
                            // directly.
                            if(untookCountOfReceiver>0){
                                showDialogTimeout(row);
                            }else{
                                delete();
                                goToOutime();
                            }
                        }
                    }else{
                        showDialog(row.id,partnerId,positionCode,checkCode,code.row);
                    }
                } else {
                    String info = code.info;
                    // Not cancelable by back or outside touch, so the user must press its button.
                    MsgDialog msgDialog = new MsgDialog((Activity) mContext, "提示", info, false);
                    msgDialog.setCancelable(false);
                    msgDialog.setCanceledOnTouchOutside(false);
                    msgDialog.show();
                    delete();
                }

            }
        },params);
    }
    private MediaPlayer mMediaPlayer;
    private CheatTable mCheatTable ;
    private ExpressGetMsgDialog mMsgDialog;

    /**
     * Coupon confirmation: the left button only resets the code, and the right one resets it and
     * then submits the pick with input type "99".
     */
    private void showVoucherDialog(final int id, String partnerId, String positionCode, final String checkCode,final ExpressByCode.ExpressByCodeRow row) {
        String all = partnerId + "(" + positionCode + ")";
        mMsgDialog = new ExpressGetMsgDialog((Activity) mContext, all, row, true, -1);
        mMsgDialog.setOnButtonClickListener(new ExpressGetMsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {
                delete();

            }

            @Override
            public void OnRightClick() {
                // The boxes are cleared before the request, so the code can be typed again
                // whatever the submit returns.
                delete();
                loadingDialog.show();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userId", BaseApplication.getLoginData().row.id);
                    jsonObject.put("checkCode", checkCode);
                    // Sent as the string "99", while showDialog sends the number 0.
                    jsonObject.put("inputCodeType", String.valueOf(99));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The params JSON is appended to the query string as is.
                String url = "https://api.parcel-station.example/app/express/submitCheckCode.htm?params=" + jsonObject.toString();
                HttpTool.getSubmit(url, new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingDialog.dismiss();
                        // A failed request shows "busy" when a network is present and "no network"
                        // otherwise.
                        if (NetWorkTool.isNetworkAvailable(mContext)) {
                            DiaLogTools.showDiaLogWarning((Activity) mContext, getResources().getString(R.string.net_busy));
                        } else {
                            DiaLogTools.showDiaLogWarning((Activity) mContext, getResources().getString(R.string.no_net));
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            // Status is read as an int here; showDialog reads it as a string and
                            // compares with "200".
                            int status = responseJson.getInt("status");
                            if (status == 200) {
                                // The success sound plays only when the "speech_status" preference
                                // is true, and it defaults to true when unset.
                                Boolean isOpen = (Boolean) SharedPreferencesUtils.getParam(mContext, "speech_status", true);
                                if (isOpen) {
                                    mMediaPlayer.start();
                                }
                                ToastUtils.showLongToast(mContext,"取件成功");
                                // Drops entries whose id equals the picked express from the
                                // caller's list.
                                for (int i = 0; i < datas.size(); i++) {
                                    if (datas.get(i).id == id){
                                        datas.remove(i);
                                    }
                                }
                            } else {
                                ToastUtils.showLongToast(mContext,responseJson.getString("info"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void OnPiliangPick() {

            }
        });
        mMsgDialog.show();
        // Only the coupon dialog gets this extra tip after showing.
        mMsgDialog.showTip();
    }

    /**
     * Timeout dialog: the first button resets the code, the second resets it and opens the timeout
     * pick screen, and the third does nothing.
     */
    private void showDialogTimeout(final ExpressByCode.ExpressByCodeRow row) {
        String all = row.partnerId + "(" + row.positionCode + ")";
        ExpressTimeoutGetMsgDialog expressTimeoutGetMsgDialog = new ExpressTimeoutGetMsgDialog((Activity)mContext,all,row,true);
        expressTimeoutGetMsgDialog.setOnButtonClickListener(new ExpressTimeoutGetMsgDialog.OnButtonClickListener() {
            @Override
            public void onFirstClick() {
                delete();
            }

            @Override
            public void onSecondClick() {
                delete();
                goToOutime();
            }

            @Override
            public void onThirdClick() {
            }
        });
        expressTimeoutGetMsgDialog.show();
    }

    // Opens the timeout pick screen for the current express
    private void goToOutime() {
        // The id goes as a string, along with the receiver mobile, a flag marking batch origin and
        // the whole row; the result returns to the host Activity with request code 11001.
        Intent intent = new Intent(mContext, OutTimePickExpressActivity.class);
        intent.putExtra("expressIds", expressId + "");
        intent.putExtra("receiverMobile", row.receiverMobile);
        intent.putExtra("isFromPiliang", true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("expressInfo", row);
        intent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(intent, 11001);
    }

    /**
     * Normal pick confirmation: the typed code is shown in the dialog, and the right button
     * submits with input type 0.
     */
    private void showDialog(final int id,String partnerId, String positionCode, final String checkCode, final ExpressByCode.ExpressByCodeRow expressByCode){
        String all = partnerId + "(" + positionCode + ")";
        mMsgDialog = new ExpressGetMsgDialog((Activity) mContext, all, expressByCode,true,-1);
        mMsgDialog.setPickCode(checkCode);
        mMsgDialog.setOnButtonClickListener(new ExpressGetMsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {
                delete();
            }

            @Override
            public void OnRightClick() {
                // The boxes are cleared before the request, so the next code can be typed at once.
                delete();
                loadingDialog.show();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userId", BaseApplication.getLoginData().row.id);
                    jsonObject.put("checkCode", checkCode);
                    jsonObject.put("inputCodeType", 0);
                    // The URL is built inside the try, so a JSONException while filling the object
                    // skips the request while the loading dialog stays shown.
                    String url = "https://api.parcel-station.example/app/express/submitCheckCode.htm?params=" + jsonObject.toString();
                    HttpTool.getSubmit(url, new HttpGetListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loadingDialog.dismiss();
                            if (NetWorkTool.isNetworkAvailable(mContext)) {
                                DiaLogTools.showDiaLogWarning((Activity) mContext, getResources().getString(R.string.net_busy));
                            } else {
                                DiaLogTools.showDiaLogWarning((Activity) mContext, getResources().getString(R.string.no_net));
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            loadingDialog.dismiss();
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                String status = responseJson.getString("status").toString();
                                if (status.equals("200")) {
                                    // Records the pick for the receiver, using the row's receive
                                    // date converted to a long.
                                    CheatSingleTaskTools.updateCheatTypeThree(mContext, SomeTools.StringDateToLong(row.receiveDate), expressByCode.receiverMobile);
                                    Boolean isOpen = (Boolean) SharedPreferencesUtils.getParam(mContext, "speech_status", true);
                                    if (isOpen) {
                                        mMediaPlayer.start();
                                    }
                                    ToastUtils.showLongToast(mContext,"取件成功");
                                    for (int i = 0; i < datas.size(); i++) {
                                        if (datas.get(i).id == id){
                                            datas.remove(i);
                                        }
                                    }
                                    // Checked with a zero time difference and no call flag.
                                    long timeDifferent = 0l;
                                    boolean isCall = false;
                                    CheatSingleTaskTools.isSatisfyCondition(mContext, expressByCode.receiverMobile, timeDifferent, isCall);
                                } else {
                                    // A non-200 status shows the server's info text as a toast,
                                    // and the list is left unchanged.
                                    ToastUtils.showLongToast(mContext,responseJson.getString("info"));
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
            public void OnPiliangPick() {

            }
        });
        mMsgDialog.show();
    }

    /**
     * Formats epoch milliseconds in the device time zone; 0 gives "1970-01-01 00:00:00" when that
     * zone is UTC.
     */
    private String longToString(long receiveDate) {
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(receiveDate));
    }

    private KeyLayout mKeyLayout;
    /**
     * Searches this view's inflated children, so it works only after inflation in the constructor.
     */
    private TextView findText(int id){
        return (TextView) findViewById(id);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The panel itself takes taps with no action, so they are consumed instead of reaching
            // views behind it.
            case R.id.ll_click:
                break;

            case R.id.tv_dismiss:
                // The listener is told first, then the code is cleared and the panel is hidden
                // with GONE, which also frees its layout space.
                if (mOnPiliangPickViewDismissListener != null)
                mOnPiliangPickViewDismissListener.onDismiss();
                delete();
                setVisibility(GONE);
                break;
        }
    }
    /**
     * Clears the box filled last and moves the cursor back one; at cursor 3, boxes 1 and 2 are
     * filled, so box 2 is cleared and the cursor becomes 2, and at cursor 1 nothing happens.
     */
    private void back() {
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

            // At 5 the complete code is reopened by clearing box 4, which lets keys through again.
            case 5:
                mTVCode4.setText("");
                mTVCode4.setEnabled(true);
                num.number = num.number - 1;
                break;
        }
    }
    /**
     * Mutable holder for the cursor; back reads it through getNumber while the rest of the class
     * writes the field directly.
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
     * Returns the input to its empty state: cursor 1 and all four boxes blank and enabled.
     */
    private void delete(){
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
     * Keeps one listener and replaces any earlier one; null is allowed because onClick checks it.
     */
    public void setOnPiliangPickViewDismissListener(OnPiliangPickViewDismissListener l) {
        mOnPiliangPickViewDismissListener = l;
    }

    private OnPiliangPickViewDismissListener mOnPiliangPickViewDismissListener;
    public interface OnPiliangPickViewDismissListener{
        void onDismiss();
    }
}
