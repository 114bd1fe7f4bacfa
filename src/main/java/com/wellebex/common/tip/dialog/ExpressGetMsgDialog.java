/*
 * Shows one parcel's pickup details and offers cancel, confirm or a batch pickup. The constructors
 * copy receiver, phone, number, time and flags from an ExpressByCodeRow. onCreate fills or hides
 * views, chooses between the cancel/confirm row and the batch area, and registers with EventBus so
 * a SupplyCustomerEvent can fill a missing name. Taps call the optional OnButtonClickListener and
 * close the dialog. Outside the pick flow, the batch button instead submits the pick code through
 * pickExpress, whose success plays a sound and opens SearchUntakeActivity. isScan and setPickCode
 * must be called before that.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.wellebex.bean.ExpressByCode;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CheatSingleTaskTools;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.event.SupplyCustomerEvent;
import com.wellebex.express.pick.express.SearchUntakeActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ExpressGetMsgDialog extends AlertDialog {
    private Activity mContext;
    private ExpressByCode.ExpressByCodeRow expressByCodeRow;
    private TextView textTitle;
    private TextView tvName;
    private TextView tvSupply;
    private TextView textPhone;
    private TextView textExpress;
    private TextView textTime;
    private TextView tvLabel;
    private TextView tvExpireTip;
    private View divider;
    private TextView mTVLeftClick;
    private TextView mTVRightClick;
    private String title;
    private String name;
    private String phone;
    private String express;
    private String time;
    /**
     * Sent as inputCodeType by pickExpress; stays "0" unless isScan is called.
     */
    private String isScan = "0";
    public OnButtonClickListener listener;
    private boolean isShowCancel;
    private ImageView sendTypeIv;
    private String sendType;//WX 表示微信
    private LinearLayout llChaoqiDikouTip;
    private TextView tvTimeoutTip;
    private TextView tvIsModify;
    private int overtimeHours;//超时小时数
    private boolean isModify;
    private MediaPlayer mMediaPlayer;
    /**
     * Sent as checkCode by pickExpress and is null until setPickCode is called.
     */
    private String pickCode;//揽件码
    private TextView tvNoReceiveNum; // 暂时未领取中未领取快件数
    private int noReceiveNum; // 暂时未领取数量
    private LinearLayout llPiliangPick;
    private TextView tvOnlyPickOne;
    private TextView tvPiliangPick;
    private TextView tvCancel;
    private LinearLayout llCancelConfirm;
    private TextView upgradeInfo;
    /**
     * Decides what the batch button does after notifying the listener: true only dismisses, false
     * runs pickExpress. Only the second constructor sets it, so the first leaves it false.
     */
    private boolean isFromPick;


    public ExpressGetMsgDialog(Activity context, String title, ExpressByCode.ExpressByCodeRow expressByCodeRow, boolean isShowCancel, int otherCount) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
        this.title = title;
        this.name = expressByCodeRow.receiverName;
        this.phone = expressByCodeRow.receiverMobile;
        this.express = expressByCodeRow.expressNo;
        this.time = expressByCodeRow.receiveDate;
        this.isShowCancel = isShowCancel;
        this.sendType = expressByCodeRow.msgOrWx;
        this.overtimeHours = expressByCodeRow.overtimeHours;
        this.isModify = expressByCodeRow.modifyMobile;
        // Counts this parcel plus the others. otherCount 0 gives 1 and keeps the single-parcel
        // layout; otherCount 2 gives 3 and switches to the batch area.
        this.noReceiveNum = otherCount + 1;
        this.expressByCodeRow = expressByCodeRow;
    }

    /**
     * Same as the first constructor with a different parameter order, plus the isFromPick flag.
     */
    public ExpressGetMsgDialog(Activity context, ExpressByCode.ExpressByCodeRow expressByCodeRow,String title, boolean isShowCancel, int otherCount,boolean isFromPick) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
        this.title = title;
        this.name = expressByCodeRow.receiverName;
        this.phone = expressByCodeRow.receiverMobile;
        this.express = expressByCodeRow.expressNo;
        this.time = expressByCodeRow.receiveDate;
        this.isShowCancel = isShowCancel;
        this.sendType = expressByCodeRow.msgOrWx;
        this.overtimeHours = expressByCodeRow.overtimeHours;
        this.isModify = expressByCodeRow.modifyMobile;
        this.noReceiveNum = otherCount + 1;
        this.isFromPick = isFromPick;
        this.expressByCodeRow = expressByCodeRow;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_express_get, null, false);
        setContentView(view);
        // Paired with the unregister in dismiss, so supplyName can be called only between onCreate
        // and dismiss.
        EventBus.getDefault().register(this);
        this.textTitle = ((TextView) view.findViewById(R.id.textTitle));
        this.tvName = ((TextView) view.findViewById(R.id.tvName));
        this.tvSupply = ((TextView) view.findViewById(R.id.tvSupply));
        this.textPhone = ((TextView) view.findViewById(R.id.textPhone));
        this.textExpress = ((TextView) view.findViewById(R.id.textExpress));
        this.textTime = ((TextView) view.findViewById(R.id.textTime));
        this.tvLabel = ((TextView) view.findViewById(R.id.tv_label));
        this.tvExpireTip = (TextView) view.findViewById(R.id.tvExpireTip);
        this.divider = view.findViewById(R.id.divider);
        this.mTVLeftClick = ((TextView) view.findViewById(R.id.tv_left));
        this.mTVRightClick = ((TextView) view.findViewById(R.id.tv_right));
        this.sendTypeIv = ((ImageView) view.findViewById(R.id.send_type_iv));
        // These three are found through the dialog rather than the inflated view; after
        // setContentView both reach the same content.
        this.llChaoqiDikouTip = ((LinearLayout) findViewById(R.id.ll_chaoqi_dikou));
        this.tvTimeoutTip = ((TextView) findViewById(R.id.tv_timeout_tip));
        this.tvIsModify = ((TextView) findViewById(R.id.tv_ismodify));
        // Created once per dialog and started only after a successful pickExpress reply while
        // speech is on.
        this.mMediaPlayer = MediaPlayer.create(this.mContext, R.raw.pick_success);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ((int) (BaseApplication.mScreenWidth * 0.8F));
        window.setAttributes(attributes);
        this.mTVLeftClick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ExpressGetMsgDialog.this.listener != null)
                    ExpressGetMsgDialog.this.listener.OnLeftClick();
                ExpressGetMsgDialog.this.dismiss();
            }
        });
        this.mTVRightClick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ExpressGetMsgDialog.this.listener != null)
                    ExpressGetMsgDialog.this.listener.OnRightClick();
                ExpressGetMsgDialog.this.dismiss();
            }
        });


        if (TextUtils.isEmpty(this.title)) {
            this.textTitle.setVisibility(View.GONE);
        } else {
            this.textTitle.setText(this.title);
        }
        if (TextUtils.isEmpty(this.phone)) {
            this.textPhone.setVisibility(View.GONE);
        } else {
            String str;
            // A four-character phone is treated as the trailing digits and masked, e.g. "1234"
            // shows "***-****-1234". Any other value is split 3-4-rest, e.g. "13812345678" shows
            // "138-1234-5678", which needs at least seven characters. The field itself keeps the
            // raw number.
            if (this.phone.length() == 4) {
                str = "***-****-" + this.phone;
                this.textPhone.setText(str);
            } else {
                str = this.phone.substring(0, 3) + "-" + this.phone.substring(3, 7) + "-" + this.phone.substring(7, this.phone.length());
                this.textPhone.setText(str);
            }
        }
        if (TextUtils.isEmpty(this.express)) {
            this.textExpress.setVisibility(View.GONE);
        } else {
            this.textExpress.setText(String.format("单号：%s", this.express));
        }
        if (TextUtils.isEmpty(this.time)) {
            this.textTime.setVisibility(View.GONE);
        } else {
            this.textTime.setText(String.format("时间：%s", this.time));
        }
        // The label line appears only for a non-null, non-empty expressSpecName.
        if (expressByCodeRow.expressSpecName != null && !expressByCodeRow.expressSpecName.equals("")) {
            this.tvLabel.setVisibility(View.VISIBLE);
            this.tvLabel.setText(String.format("标签：%s", expressByCodeRow.expressSpecName));
        } else {
            this.tvLabel.setVisibility(View.GONE);
        }
        // The value "WX" selects the ic_send_weixin image; any other value selects
        // ic_send_message.
        if (expressByCodeRow.msgOrWx.equals("WX")) {
            this.sendTypeIv.setImageResource(R.drawable.ic_send_weixin);
        } else {
            this.sendTypeIv.setImageResource(R.drawable.ic_send_message);
        }
        // With no name the row shows only the prefix and the supply link appears, opening
        // CustomerManagerDialog for this phone. A later SupplyCustomerEvent fills the name and
        // hides the link again.
        this.tvName.setText(TextUtils.isEmpty(this.name) ? "客户：" : "客户：" + this.name);
        this.tvSupply.setVisibility(TextUtils.isEmpty(this.name) ? View.VISIBLE : View.GONE);
        this.tvSupply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CustomerManagerDialog(mContext, phone, true).show();
            }
        });
        // With no cancel button the divider is hidden too, and the confirm view takes the
        // bg_dialog_btn_seletor background.
        if (!this.isShowCancel) {
            this.mTVLeftClick.setVisibility(View.GONE);
            this.divider.setVisibility(View.GONE);
            this.mTVRightClick.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.bg_dialog_btn_seletor));
        }
        setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
            }
        });
        // Only the text is set here; showTip is what makes ll_chaoqi_dikou visible.
        if (expressByCodeRow.timeoutTook) {
            this.tvTimeoutTip.setText("此件放置已超过" + this.overtimeHours + "小时\n系统将使用该收件人账户内的\n超期支付抵用券进行抵扣");
        }
        if (this.isModify) {
            this.tvIsModify.setVisibility(View.VISIBLE);
        } else {
            this.tvIsModify.setVisibility(View.GONE);
        }

        llPiliangPick = (LinearLayout)view.findViewById(R.id.ll_piliang_pick);
        tvNoReceiveNum = (TextView)view.findViewById(R.id.tv_noreceive_num);
        tvPiliangPick = (TextView)view.findViewById(R.id.tv_piliang_pick);
        tvOnlyPickOne = (TextView)view.findViewById(R.id.tv_only_pickone);
        tvCancel = (TextView)view.findViewById(R.id.tv_cancel);
        llCancelConfirm = (LinearLayout)view.findViewById(R.id.ll_cancel_confirm);
        // With more than one unreceived parcel, the cancel/confirm row is replaced by the batch
        // area. Its "only this one" and cancel views repeat the right and left actions, and a
        // third view adds the batch action.
        if (noReceiveNum > 1) {
            findViewById(R.id.view_line).setVisibility(View.GONE);
            llCancelConfirm.setVisibility(View.GONE);
            llPiliangPick.setVisibility(View.VISIBLE);
            tvNoReceiveNum.setText("此收件人共有" + noReceiveNum + "个快件未领取，请提醒收件人尽快领取");
            tvOnlyPickOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ExpressGetMsgDialog.this.listener != null)
                        ExpressGetMsgDialog.this.listener.OnRightClick();
                    ExpressGetMsgDialog.this.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ExpressGetMsgDialog.this.listener != null)
                        ExpressGetMsgDialog.this.listener.OnLeftClick();
                    ExpressGetMsgDialog.this.dismiss();
                }
            });
            tvPiliangPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // OnPiliangPick is always notified first. In the pick flow the dialog then
                    // just closes; otherwise pickExpress submits the code and dismisses only after
                    // a 200 reply.
                    if (ExpressGetMsgDialog.this.listener != null)
                        ExpressGetMsgDialog.this.listener.OnPiliangPick();
                    if (isFromPick){
                        dismiss();
                    }else{
                        pickExpress();
                    }

                }
            });
        }

        // In the pick flow the batch area stays, but its button and message texts change; the
        // message shows noReceiveNum, e.g. 3.
        if (noReceiveNum > 1 && isFromPick) {
            llPiliangPick.setVisibility(View.VISIBLE);
            tvPiliangPick.setText("批量领取");
            llCancelConfirm.setVisibility(View.GONE);
            findViewById(R.id.view_line).setVisibility(View.GONE);
            tvNoReceiveNum.setText("您有" + noReceiveNum + "件快件未取，点击批量领取可一键领取");
        }

        // vip 用户
        if (expressByCodeRow.isMember) {
            // Member rows get an icon at the start of the phone line and a different text color.
            textPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pick_vip,0,0,0);
            textPhone.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
        }

        // Hidden when expireTips is null or empty.
        tvExpireTip.setVisibility(TextUtils.isEmpty(expressByCodeRow.expireTips)?View.GONE:View.VISIBLE);
        tvExpireTip.setText(expressByCodeRow.expireTips);

        // Neither back nor an outside tap closes the dialog, so it closes through its buttons or
        // an explicit dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void pickExpress() {
        // Uses the logged-in user's id, the code from setPickCode and the type from isScan. A
        // JSONException is only printed, and the request is still sent with whatever was added.
        JSONObject params = new JSONObject();
        try {
            params.put("userId", BaseApplication.getLoginData().row.id);
            params.put("checkCode", pickCode);
            params.put("inputCodeType", isScan);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://express.example/app/express/submitCheckCode.htm?params="+params.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The warning tells a busy server, when a network is present, apart from having no
                // network.
                if (NetWorkTool.isNetworkAvailable(mContext)) {
                    DiaLogTools.showDiaLogWarning(mContext, mContext.getString(R.string.net_busy));
                } else {
                    DiaLogTools.showDiaLogWarning(mContext, mContext.getString(R.string.no_net));
                }
            }

            @Override
            public void onResponse(String stringResult) {
                // Only status 200 is a pickup; any other answer shows the server's info.
                try {
                    JSONObject jo = new JSONObject(stringResult);
                    if (jo.getInt("status") != 200) {
                        ToastUtils.showLongToast(mContext, jo.getString("info"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Reached only on status 200. It passes the receive time as a long and the phone
                // without dashes to updateCheatTypeThree, plays the sound when the speech_status
                // preference (default true) is on, then opens SearchUntakeActivity with phone,
                // number and the whole row.
                CheatSingleTaskTools.updateCheatTypeThree(mContext, SomeTools.StringDateToLong(time), phone.replace("-", ""));
                Boolean speechOn = (Boolean) SharedPreferencesUtils.getParam(mContext, "speech_status", true);
                if (speechOn) {
                    mMediaPlayer.start();
                }

                Intent intent = new Intent(mContext, SearchUntakeActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("expressNo", expressByCodeRow.expressNo);

                Bundle bundle = new Bundle();
                bundle.putSerializable("lastExpressInfo", expressByCodeRow);
                intent.putExtras(bundle);
                // Request code 11009 identifies this result in the calling activity's
                // onActivityResult; the dialog closes right after starting it.
                mContext.startActivityForResult(intent, 11009);
                dismiss();
            }
        });
    }

    /**
     * Must be called before pickExpress runs to change the inputCodeType sent.
     */
    public void isScan(String isScan) {
        this.isScan = isScan;
    }

    /**
     * This setter and setCancelText take effect only after onCreate has found the views; earlier
     * calls are silently ignored.
     */
    public void setComfirmText(String text) {
        if (this.mTVRightClick != null)
            this.mTVRightClick.setText(text);
    }

    public void setCancelText(String text) {
        if (this.mTVLeftClick != null)
            this.mTVLeftClick.setText(text);
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public void show() {
        if ((this.mContext != null) && (!this.mContext.isFinishing()))
            super.show();
    }

    /**
     * Unregisters before the finishing check, so events stop even when the window itself is not
     * dismissed.
     */
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        if ((this.mContext != null) && (!this.mContext.isFinishing()))
            super.dismiss();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void OnLeftClick();

        void OnRightClick();

        void OnPiliangPick();
    }

    /**
     * Needs onCreate to have run, since that is where the view is looked up.
     */
    public void showTip() {
        llChaoqiDikouTip.setVisibility(View.VISIBLE);
    }

    @Subscriber
    public void supplyName(SupplyCustomerEvent event) {
        expressByCodeRow.receiverName = event.getCustomerName();
        tvName.setText(String.format("客户：%s", event.getCustomerName()));
        tvSupply.setVisibility(View.GONE);
    }

}
