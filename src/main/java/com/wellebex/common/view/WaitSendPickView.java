/*
 * A four-digit pickup-code keypad panel. Keys from the KeyLayout arrive through
 * mOnCodeClickListener and fill the four code TextViews in order. The slot cursor in num runs from
 * 1 to 5. On the fourth digit the code is joined and sent to queryByCheckCode together with the
 * orderId set by setQueryExpressBySearchRow. A status-200 reply stores the returned number in
 * expressNoSave and chains into confirm. A successful confirm plays a sound, records the number in
 * BaseApplication.expressNo and marks matching rows in datas as taken. The host context must be an
 * Activity, because it is cast for the dialogs.
 */
package com.wellebex.common.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.WaitsendDetailBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.CheatTable;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.ExpressGetMsgDialog;
import com.wellebex.common.tip.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitSendPickView extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    private TextView mTVCode1;
    private TextView mTVCode2;
    private TextView mTVCode3;
    private TextView mTVCode4;

    private KeyLayout mKeyLayout;

    /**
     * Notified only when the dismiss text is tapped, just before the digits are cleared and the
     * panel is hidden.
     */
    private OnPiliangPickViewDismissListener mOnPiliangPickViewDismissListener;

    public WaitSendPickView(Context context) {
        this(context, null);
    }

    public WaitSendPickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. mContext is cast to Activity for the LoadingDialog, so inflating
     * this view from a non-Activity context throws a ClassCastException. The layout is inflated
     * with this view as root, so its children attach directly to this LinearLayout.
     */
    public WaitSendPickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        final View view = LayoutInflater.from(context).inflate(R.layout.view_piliang_pick, this);

        LinearLayout ll_click = (LinearLayout) view.findViewById(R.id.ll_click);
        TextView tv_dismiss = (TextView) view.findViewById(R.id.tv_dismiss);

        // Setting a listener makes ll_click clickable, so taps on it are consumed; onClick does
        // nothing for it.
        ll_click.setOnClickListener(this);
        tv_dismiss.setOnClickListener(this);

        // The cursor starts at 1, which means the next digit goes into the first slot.
        num = new Num();
        loadingDialog = new LoadingDialog((Activity) mContext, R.style.dialog);

        mTVCode1 = findText(R.id.tv_code_1);
        mTVCode2 = findText(R.id.tv_code_2);
        mTVCode3 = findText(R.id.tv_code_3);
        mTVCode4 = findText(R.id.tv_code_4);

        mKeyLayout = (KeyLayout) view.findViewById(R.id.key_layout);
        mKeyLayout.setOnCodeClickListener(mOnCodeClickListener);
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.pick_success);
        mCheatTable = new CheatTable(mContext);
    }

    /**
     * Replaces the contents of datas but keeps the same item objects, so confirm's edits to
     * tookTime and expressStatus show up in the caller's items. orderId is sent as d2dId by the
     * next query.
     */
    public void setQueryExpressBySearchRow(List<WaitsendDetailBean.Data.Items> items, long orderId) {
        datas.clear();
        datas.addAll(items);
        this.orderId = orderId;
    }

    private MediaPlayer mMediaPlayer;
    private CheatTable mCheatTable;
    private ExpressGetMsgDialog mMsgDialog;
    private LoadingDialog loadingDialog;

    private ArrayList<WaitsendDetailBean.Data.Items> datas = new ArrayList<>();
    /**
     * Holds the "info" string from the last status-200 query reply; confirm reads it after success
     * to find the matching rows in datas.
     */
    private String expressNoSave;

    /**
     * Serializes the three fields to JSON and posts them as a single "params" form field. The
     * login data must already be present, because its row id is read here. The loading dialog
     * shown here stays up until a reply or an error arrives.
     */
    private void queryByCheckCode(final String checkCode) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", BaseApplication.getLoginData().row.id + "");
        params.put("d2dId", String.valueOf(orderId));
        params.put("checkCode", checkCode);
        Map<String, String> maps = new HashMap<>();
        maps.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));
        HttpTool.postOne("https://app.example/app/user/d2d/v2/queryByCheckCode.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loadingDialog.dismiss();
                        DiaLogTools.showDialogNoNetError((Activity) mContext);
                    }

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                expressNoSave = jsonObject.getString("info");
                                // Leaves the dialog showing; confirm shows it again and dismisses
                                // it when its own request finishes.
                                confirm(checkCode);
                            } else if (status == 201) {
                                loadingDialog.dismiss();
                                ToastUtils.showLongToast(mContext, "该快递不是订单的配送件");
                            } else if (status == 202) {
                                loadingDialog.dismiss();
                                ToastUtils.showLongToast(mContext, "该递不存在");
                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.showLongToast(mContext, "系统错误");
                            }
                            // Runs for every parsed status, including 200, so the digits are
                            // cleared while confirm is still in flight. It is skipped only when
                            // the reply fails to parse.
                            delete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, maps);


    }


    /**
     * Sends the code with inputCodeType 0 as the "params" query parameter of a GET. The JSON is
     * appended as-is to the URL.
     */
    private void confirm(final String checkCode) {
        loadingDialog.show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("checkCode", checkCode);
            jsonObject.put("inputCodeType", 0);
            HttpTool.getSubmit(("https://app.example/app/express/submitCheckCode.htm" + "?params=" + jsonObject.toString()), new HttpGetListener() {

                @Override
                public void onErrorResponse(VolleyError arg0) {
                    loadingDialog.dismiss();
                    // The warning text depends on connectivity: a busy-network message when a
                    // connection exists, and a no-network message otherwise.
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
                        JSONObject jsonObject = new JSONObject(response);
                        // Android's JSONObject.getString also turns a numeric status into text, so
                        // both 200 and "200" match here.
                        if (jsonObject.getString("status").toString().equals("200")) {
                            // Sound is on unless the stored speech_status preference is false; it
                            // defaults to true when unset.
                            if ((Boolean) SharedPreferencesUtils.getParam(mContext, "speech_status", true)) {
                                mMediaPlayer.start();
                            }
                            ToastUtils.showLongToast(mContext, "取件成功");
                            BaseApplication.expressNo.add(expressNoSave);
                            // Every row whose normalExpressNo equals expressNoSave is updated. If
                            // two rows share one number, both get the timestamp and status 2.
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).normalExpressNo.equals(expressNoSave)) {
                                    datas.get(i).tookTime = longToString(System.currentTimeMillis());
                                    datas.get(i).expressStatus = 2;
                                }
                            }

                        } else {
                            ToastUtils.showLongToast(mContext, jsonObject.getString("info"));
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

    /**
     * Formats with the default locale and time zone in the pattern year-month-day
     * hour:minute:second.
     */
    private String longToString(long longTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //初始化Formatter的转换格式。
        return formatter.format(new Date(longTime));
    }

    private TextView findText(int rid) {
        return (TextView) findViewById(rid);
    }

    /**
     * Slot cursor: values 1 to 4 name the next slot to fill, and 5 means all four are filled.
     */
    private Num num;

    private long orderId;

    /**
     * Trace for keys 1, 2, 3, 4: the cursor moves 1→2→3→4, and on the fourth key "1234" is joined
     * and queried. The cursor then becomes 5, because the increment runs right after the
     * asynchronous call. Later keys are ignored until back, or until the reply's delete resets the
     * cursor to 1.
     */
    private KeyLayout.OnCodeClickListener mOnCodeClickListener = new KeyLayout.OnCodeClickListener() {
        @Override
        public void onKeyClick(String code) {
            if (num.number == 5)
                return;
            if (num.number == 1) {
                SomeTools.setTextAnim(mTVCode1, mContext, code);
            }
            if (num.number == 2) {
                SomeTools.setTextAnim(mTVCode2, mContext, code);
            }
            if (num.number == 3) {
                SomeTools.setTextAnim(mTVCode3, mContext, code);
            }
            if (num.number == 4) {
                SomeTools.setTextAnim(mTVCode4, mContext, code);

                String checkCode = mTVCode1.getText().toString() + mTVCode2.getText().toString()
                        + mTVCode3.getText().toString() + mTVCode4.getText().toString();
                queryByCheckCode(checkCode);


            }

            num.number++;
        }

        @Override
        public void goBackClick() {
            back();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_click:
                break;
            case R.id.tv_dismiss:
                // Notifies the listener before clearing the digits and hiding the panel, so the
                // listener runs while the panel is still visible.
                if (mOnPiliangPickViewDismissListener != null)
                    mOnPiliangPickViewDismissListener.onDismiss();
                delete();
                setVisibility(GONE);
                break;
        }

    }

    /**
     * Erases the slot just before the cursor and moves the cursor back by one. For example, after
     * three digits the cursor is 4, so the third slot is cleared and the cursor becomes 3. At 1
     * nothing has been entered, so nothing changes.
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
     * Clears all four slots and resets the cursor to 1. Used after every parsed query reply and on
     * dismiss.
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

    public void setOnPiliangPickViewDismissListener(OnPiliangPickViewDismissListener onPiliangPickViewDismissListener) {
        mOnPiliangPickViewDismissListener = onPiliangPickViewDismissListener;
    }

    public interface OnPiliangPickViewDismissListener {
        void onDismiss();
    }

    /**
     * Mutable holder for the slot cursor, shared by the key listener, back and delete.
     */
    class Num {
        int number = 1;

        public int getNumber() {
            return number;
        }

        public void setNumber(int Number) {
            this.number = Number;
        }
    }

    private int untookCountOfReceiver;
    private int expressId;
}
