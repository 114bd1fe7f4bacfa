/*
 * Shows a modal dialog for picking up an overdue parcel whose fee is covered by a voucher: phone,
 * tracking number, time, send icon and an overdue notice. The values are passed in as plain
 * arguments and bound in onCreate. The left and right buttons forward to an
 * ExpressGetMsgDialog.OnButtonClickListener and then dismiss. When the receiver has more than one
 * parcel waiting, a batch panel replaces the bottom buttons. Its batch button notifies the
 * listener and submits pickCode and isScan to the check-code endpoint, playing a success sound
 * when speech is enabled. A MediaPlayer is created in onCreate, recreated in onStart if missing,
 * and released in onStop.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CheatSingleTaskTools;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressTimeoutPickDialog extends AlertDialog {

    private Activity mContext;

    private TextView mTVLeftClick;

    private TextView mTVRightClick;

    private TextView upgradeInfo;

    private TextView textTitle;

    private TextView textPhone;

    private TextView textExpress;

    private TextView textTime;

    private ImageView sendTypeIv;

    private LinearLayout llChaoqiDikouTip;

    private View divider;

    private boolean isShowCancel;

    private String title;

    private String phone;

    private String express;

    private String time;

    private String sendType;
    private int overtimeHours;
    private boolean isModify;
    private TextView tvIsModify;

    private LinearLayout llPiliangPick;
    private TextView tvNoReceiveNum;
    private TextView tvPiliangPick;
    private TextView tvOnlyPickOne;
    private TextView tvCancel;
    private LinearLayout llCancelConfirm;

    /**
     * Holds the pickup-success sound. It is null after onStop until onStart recreates it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Counts the current parcel as well, so it is always the constructor's count plus 1.
     */
    private int noReceiveNum;
    /**
     * Sent as inputCodeType in the pickup request. It stays "0" unless isScan(String) is called.
     */
    private String isScan = "0";
    private TextView tvTimeoutTip;

    /**
     * Typed as ExpressGetMsgDialog's listener. OnLeftClick, OnRightClick and OnPiliangPick are
     * called on it.
     */
    public ExpressGetMsgDialog.OnButtonClickListener listener;
    /**
     * Sent as checkCode in the pickup request. setPickCode should run before the batch button is
     * tapped.
     */
    private String pickCode;

    public ExpressTimeoutPickDialog(Activity context, String title,
                                    String phone, String express, String time, String sendType, int overtimeHours, boolean isShowCancel
            , boolean isModify, int noReceiveCount) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = title;
        this.phone = phone;
        this.express = express;
        this.time = time;
        this.isShowCancel = isShowCancel;
        this.sendType = sendType;
        this.overtimeHours = overtimeHours;
        this.isModify = isModify;
        // Example: noReceiveCount 2 gives noReceiveNum 3, which turns on the batch panel.
        this.noReceiveNum = noReceiveCount + 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_express_timeout_pick, null, false);
        setContentView(view);

        textTitle = (TextView) view.findViewById(R.id.textTitle);
        textPhone = (TextView) view.findViewById(R.id.textPhone);
        textExpress = (TextView) view.findViewById(R.id.textExpress);
        textTime = (TextView) view.findViewById(R.id.textTime);
        divider = view.findViewById(R.id.divider);
        mTVLeftClick = (TextView) view.findViewById(R.id.tv_left);
        mTVRightClick = (TextView) view.findViewById(R.id.tv_right);
        sendTypeIv = (ImageView) view.findViewById(R.id.send_type_iv);
        // These lookups go through the dialog rather than the inflated view. They work because
        // setContentView has already run.
        llChaoqiDikouTip = (LinearLayout) findViewById(R.id.ll_chaoqi_dikou);
        tvTimeoutTip = (TextView) findViewById(R.id.tv_timeout_tip);
        tvIsModify = (TextView) findViewById(R.id.tv_ismodify);
        // onStart runs after onCreate and creates the player only when it is null, so the first
        // show gets exactly one player.
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.pick_success);

        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        window.setAttributes(attributes);

        mTVLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.OnLeftClick();
                dismiss();
            }
        });
        mTVRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.OnRightClick();
                dismiss();
            }
        });

        if (TextUtils.isEmpty(title))
            textTitle.setVisibility(View.GONE);
        else
            textTitle.setText(title);

        if (TextUtils.isEmpty(phone))
            textPhone.setVisibility(View.GONE);
        else
            textPhone.setText(phone);

        if (TextUtils.isEmpty(express))
            textExpress.setVisibility(View.GONE);
        else
            textExpress.setText("单号：" + express);

        if (TextUtils.isEmpty(time))
            textTime.setVisibility(View.GONE);
        else
            textTime.setText("时间：" + time);

        // sendType must not be null. Any value other than "WX" shows the message icon.
        if (sendType.equals("WX")) {
            sendTypeIv.setImageResource(R.drawable.ic_send_weixin);
        } else {
            sendTypeIv.setImageResource(R.drawable.ic_send_message);
        }

        if (!isShowCancel) {
            mTVLeftClick.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            mTVRightClick.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.bg_dialog_btn_seletor));
        }

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        // At zero or fewer hours the layout's own text stays. Example: 72 gives "此件放置已超过72小时"
        // followed by the voucher lines.
        if (overtimeHours > 0) {
            tvTimeoutTip.setText("此件放置已超过" + overtimeHours + "小时" + "\n" + "系统将使用该收件人账户内的" + "\n" + "超期支付抵用券进行抵扣");
        }

        if (isModify) {
            tvIsModify.setVisibility(View.VISIBLE);
        } else {
            tvIsModify.setVisibility(View.GONE);
        }

        llPiliangPick = (LinearLayout) view.findViewById(R.id.ll_piliang_pick);
        tvNoReceiveNum = (TextView) view.findViewById(R.id.tv_noreceive_num);
        tvPiliangPick = (TextView) view.findViewById(R.id.tv_piliang_pick);
        tvOnlyPickOne = (TextView) view.findViewById(R.id.tv_only_pickone);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        llCancelConfirm = (LinearLayout) view.findViewById(R.id.ll_cancel_confirm);
        // The batch panel appears only when at least one other parcel waits, and it hides the
        // normal buttons and their line.
        if (noReceiveNum > 1) {
            findViewById(R.id.view_line).setVisibility(View.GONE);
            llCancelConfirm.setVisibility(View.GONE);
            llPiliangPick.setVisibility(View.VISIBLE);
            tvNoReceiveNum.setText("此收件人共有" + noReceiveNum + "个快件未领取，请提醒" + "\n" + "收件人尽快领取");
            // Picking one reuses OnRightClick and cancel reuses OnLeftClick, matching the bottom
            // buttons.
            tvOnlyPickOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.OnRightClick();
                    dismiss();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.OnLeftClick();
                    dismiss();
                }
            });

            tvPiliangPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.OnPiliangPick();
                    // Unlike the other choices, this does not dismiss. The dialog stays open while
                    // the request runs.
                    pickExpress();
                }
            });
        }

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Puts userId, checkCode and inputCodeType into a JSON object and sends its text as the params
     * query value in a GET request.
     */
    private void pickExpress() {

        JSONObject jsonObject = new JSONObject();
        try {
            // Requires a logged-in user, because the id comes from the stored login data.
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("checkCode", pickCode);
            jsonObject.put("inputCodeType", isScan);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String httpUrl = "https://shop.example/app/express/submitCheckCode.htm?params=" + jsonObject.toString();
        HttpTool.getSubmit(httpUrl, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The warning shows the no-network text when no connection is available and the
                // busy text otherwise.
                if (NetWorkTool.isNetworkAvailable(mContext))
                    DiaLogTools.showDiaLogWarning(mContext, mContext.getString(R.string.net_busy));
                else
                    DiaLogTools.showDiaLogWarning(mContext, mContext.getString(R.string.no_net));
            }

            @Override
            public void onResponse(String response) {
                // Only status 200 is a pickup; any other answer shows the server's info. time and
                // phone must not be null, and hyphens are stripped from phone, e.g. "123-4567"
                // becomes "1234567".
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getInt("status") != 200) {
                        ToastUtils.showLongToast(mContext, jo.getString("info"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // The arrival time string is converted by SomeTools.StringDateToLong before being
                // passed on.
                CheatSingleTaskTools.updateCheatTypeThree(mContext,
                        SomeTools.StringDateToLong(time), phone.replace("-", ""));
                // Speech defaults to on when the preference was never saved. The null check covers
                // a reply that arrives after onStop has released the player.
                boolean speechStatus = (boolean) SharedPreferencesUtils.getParam(mContext, "speech_status", true);
                if (speechStatus && mMediaPlayer != null)
                    mMediaPlayer.start();
            }
        });
    }

    /**
     * Sets the value sent as inputCodeType, so it should be called before the batch request.
     */
    public void isScan(String isScan) {
        this.isScan = isScan;
    }

    public void setComfirmText(String text) {
        if (mTVRightClick != null)
            mTVRightClick.setText(text);
    }

    public void setCancelText(String text) {
        if (mTVLeftClick != null)
            mTVLeftClick.setText(text);
    }

    @Override
    public void show() {
        if (mContext != null && !mContext.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped while the Activity is finishing.
        if (mContext != null && !mContext.isFinishing()) {
            super.dismiss();
        }
    }

    /**
     * Recreates the player released by onStop, so a dialog shown again can still play the sound.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mMediaPlayer == null)
            mMediaPlayer = MediaPlayer.create(mContext, R.raw.pick_success);
    }

    /**
     * Releasing here frees the player whenever the dialog stops. Setting the field to null signals
     * onStart and the response handler that it is gone.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void setOnButtonClickListener(ExpressGetMsgDialog.OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void OnLeftClick();

        void OnRightClick();

        void OnPiliangPick();
    }

    /**
     * llChaoqiDikouTip is assigned in onCreate, so this must be called after the dialog has been
     * shown.
     */
    public void showTip() {
        llChaoqiDikouTip.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the code that pickExpress sends as checkCode.
     */
    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }
}
