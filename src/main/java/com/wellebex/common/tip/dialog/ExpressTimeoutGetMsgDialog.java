/*
 * Shows a modal dialog with one parcel's details for an overdue pickup: receiver phone and name,
 * tracking number, arrival time, label, send-channel icon and an overdue-fee notice. The
 * constructors copy all values from an ExpressByCodeRow, and onCreate binds them to views. Button
 * taps go to an OnButtonClickListener and then close the dialog. When the dialog is opened from
 * pickup and the receiver has other unclaimed parcels, a batch panel with three choices replaces
 * the pay section. The dialog registers with EventBus in onCreate and unregisters in dismiss, so a
 * SupplyCustomerEvent can fill in a missing customer name while it is open.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.ExpressByCode;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.event.SupplyCustomerEvent;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ExpressTimeoutGetMsgDialog extends AlertDialog {

    /**
     * Used for inflation and resources, and for the isFinishing check that guards both show and
     * dismiss.
     */
    private Activity mContext;

    private TextView mTVLeftClick;

    private TextView mTVRightClick;

    private TextView upgradeInfo;

    private TextView textTitle;

    private TextView textPhone;

    private TextView textExpress;

    private TextView textTime;

    private TextView textTimeTip;

    private ImageView  sendTypeIv;

    private View divider;

    private boolean isShowCancel;

    private String title;

    private String phone;
    private String name;

    private String express;

    private String time;

    /**
     * Channel code from the row. "DX" and "WX" select an icon and any other value clears it.
     * Because onCreate switches on this string, it must not be null.
     */
    private String msgOrWx;
    private int timeOutTookHours;
    private int timeOutTookPayMoney;
    private boolean isModify;
    private TextView tvIsModify;

    private LinearLayout llPiliangPick;
    private TextView tvNoreceiveNum;
    private TextView tvPiliangPick;
    private TextView tvOnlyPickone;
    private TextView tvCancel;
    /**
     * Kept because onCreate reads further fields from it and supplyName writes the supplied name
     * back into it.
     */
    private ExpressByCode.ExpressByCodeRow row;
    private TextView tvLabel;
    private TextView tvExpireTip;
    private LinearLayout llGoPay;

    /**
     * May stay null, in which case every button just dismisses the dialog.
     */
    public OnButtonClickListener listener;

    private TextView tvName;
    private TextView tvSupply;
    /**
     * Only the five-argument constructor sets this. The batch-pick panel can appear only when it
     * is true.
     */
    private boolean isFromPick = false;

    /**
     * Leaves isFromPick false, so this dialog never shows the batch panel. row must not be null,
     * because every field is read from it.
     */
    public ExpressTimeoutGetMsgDialog(Activity context, String title,
                                      ExpressByCode.ExpressByCodeRow row, boolean isShowCancel) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = title;
        this.isShowCancel = isShowCancel;
        phone = row.receiverMobile;
        name = row.receiverName;
        express = row.expressNo;
        time = row.receiveDate;
        msgOrWx = row.msgOrWx;
        timeOutTookHours = row.overtimeHours;
        timeOutTookPayMoney = row.timeOutTookPayMoney;
        isModify = row.modifyMobile;
        this.row = row;
    }

    /**
     * Same field copy as the four-argument constructor, plus the isFromPick flag.
     */
    public ExpressTimeoutGetMsgDialog(Activity context, String title,
                                      ExpressByCode.ExpressByCodeRow row, boolean isShowCancel, boolean isFromPick) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = title;
        this.isShowCancel = isShowCancel;
        phone = row.receiverMobile;
        name = row.receiverName;
        express = row.expressNo;
        time = row.receiveDate;
        msgOrWx = row.msgOrWx;
        timeOutTookHours = row.overtimeHours;
        timeOutTookPayMoney = row.timeOutTookPayMoney;
        isModify = row.modifyMobile;
        this.isFromPick = isFromPick;
        this.row = row;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_express_timeout_get, null, false);
        setContentView(view);
        // This is the only register call, and dismiss performs the matching unregister, so
        // supplyName runs only between them.
        EventBus.getDefault().register(this);

        textTitle = (TextView) view.findViewById(R.id.textTitle);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvSupply = (TextView) view.findViewById(R.id.tvSupply);
        textPhone = (TextView) view.findViewById(R.id.textPhone);
        textExpress = (TextView) view.findViewById(R.id.textExpress);
        textTime = (TextView) view.findViewById(R.id.textTime);
        tvLabel = (TextView) view.findViewById(R.id.tv_label);
        tvExpireTip = (TextView) view.findViewById(R.id.tvExpireTip);
        divider = view.findViewById(R.id.divider);
        mTVLeftClick = (TextView) view.findViewById(R.id.tv_left);
        mTVRightClick = (TextView) view.findViewById(R.id.tv_right);
        sendTypeIv = (ImageView) view.findViewById(R.id.send_type_iv);
        textTimeTip = (TextView) view.findViewById(R.id.textTimeTip);
        tvIsModify = (TextView) view.findViewById(R.id.tv_ismodify);
        llPiliangPick = (LinearLayout) view.findViewById(R.id.ll_piliang_pick);
        tvNoreceiveNum = (TextView) view.findViewById(R.id.tv_noreceive_num);
        tvPiliangPick = (TextView) view.findViewById(R.id.tv_piliang_pick);
        tvOnlyPickone = (TextView) view.findViewById(R.id.tv_only_pickone);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        llGoPay = (LinearLayout) view.findViewById(R.id.ll_go_pay);

        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog is 80% of the screen width, for example 1080 px becomes 864 px.
        attributes.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        window.setAttributes(attributes);

        // The listener is called before dismiss, so it still runs while the dialog is open.
        mTVLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onFirstClick();
                dismiss();
            }
        });
        mTVRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSecondClick();
                dismiss();
            }
        });

        // Empty or null optional fields hide their view instead of showing a bare prefix.
        if (TextUtils.isEmpty(title)) {
            textTitle.setVisibility(View.GONE);
        } else
            textTitle.setText(title);

        if (TextUtils.isEmpty(phone))
            textPhone.setVisibility(View.GONE);
        else
            textPhone.setText(phone);

        if (TextUtils.isEmpty(express))
            textExpress.setVisibility(View.GONE);
        else
            textExpress.setText(String.format("单号：%s", express));

        if (TextUtils.isEmpty(time))
            textTime.setVisibility(View.GONE);
        else
            textTime.setText(String.format("时间：%s", time));

        // The label row shows only for a non-null, non-empty spec name.
        if(row.expressSpecName != null && !row.expressSpecName.equals("")) {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(String.format("标签：%s", row.expressSpecName));
        } else {
            tvLabel.setVisibility(View.GONE);
        }

        // In single-button mode, the right button takes the background meant for a lone button
        // after the left button and the divider are hidden.
        if (!isShowCancel) {
            mTVLeftClick.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            mTVRightClick.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.bg_dialog_btn_seletor));
        }

        // A missing name leaves just the "客户：" prefix and reveals the supply link so the name can
        // be added.
        tvName.setText(TextUtils.isEmpty(name) ? "客户：" : "客户：" + name);
        tvSupply.setVisibility(TextUtils.isEmpty(name) ? View.VISIBLE : View.GONE);

        tvSupply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the customer editor for this phone number. Any SupplyCustomerEvent posted
                // while this dialog is registered then updates the name through supplyName.
                new CustomerManagerDialog(mContext, phone, true).show();
            }
        });

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        switch (msgOrWx) {
            case "DX":
                sendTypeIv.setImageResource(R.drawable.ic_send_message);
                break;
            case "WX":
                sendTypeIv.setImageResource(R.drawable.ic_send_weixin);
                break;
            default:
                sendTypeIv.setImageDrawable(null);
                break;
        }

        // Example: 48 hours and 5 give "此件放置已超过48小时", a line break, then "需向商户支付超期保管费用5元".
        textTimeTip.setText("此件放置已超过" + timeOutTookHours + "小时\n需向商户支付超期保管费用" + timeOutTookPayMoney + "元");

        if (isModify) {
            tvIsModify.setVisibility(View.VISIBLE);
        } else {
            tvIsModify.setVisibility(View.GONE);
        }

        // The count shown adds 1 for the current parcel. For example, untookCountOfReceiver 2
        // reads "您有3件快件未取…".
        if (row.untookCountOfReceiver > 0 && isFromPick) {
            llPiliangPick.setVisibility(View.VISIBLE);
            // view_line is looked up through the dialog window rather than the inflated view. This
            // works because setContentView has already run.
            findViewById(R.id.view_line).setVisibility(View.GONE);
            llGoPay.setVisibility(View.GONE);
            tvNoreceiveNum.setText("您有" + (row.untookCountOfReceiver + 1) + "件快件未取，点击批量领取可一键领取");

            // The batch and single-pick choices reuse onFirstClick and onSecondClick, the same
            // callbacks as the left and right buttons. Cancel is the only source of onThirdClick.
            tvPiliangPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onFirstClick();
                    dismiss();
                }
            });

            tvOnlyPickone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onSecondClick();
                    dismiss();
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onThirdClick();
                    dismiss();
                }
            });
        } else {
            llPiliangPick.setVisibility(View.GONE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            llGoPay.setVisibility(View.VISIBLE);

        }

        // Members get a VIP icon before the phone number and a blue phone colour. Non-members keep
        // the layout defaults.
        if (row.isMember) {
            textPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pick_vip, 0, 0, 0);
            textPhone.setTextColor(mContext.getResources().getColor(R.color.color_11a1ff));
        }

        // The text is set even when the view is hidden. An empty tip leaves it GONE.
        tvExpireTip.setVisibility(TextUtils.isEmpty(row.expireTips) ? View.GONE : View.VISIBLE);
        tvExpireTip.setText(row.expireTips);

        // Back and outside taps are ignored, so only the buttons close the dialog, each after
        // notifying the listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The views exist only after onCreate, so calling this before the dialog is shown changes
     * nothing.
     */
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
        // Showing is skipped when the Activity is null or finishing.
        if (mContext != null && !mContext.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Unregistering happens before the finishing check, so the subscriber is removed even when
        // super.dismiss is skipped.
        EventBus.getDefault().unregister(this);
        if (mContext != null && !mContext.isFinishing()) {
            super.dismiss();
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onFirstClick();

        void onSecondClick();

        void onThirdClick();
    }

    /**
     * Updates both the shared row and the visible name, then hides the supply link because a name
     * now exists.
     */
    @Subscriber
    public void supplyName(SupplyCustomerEvent event) {
        row.receiverName = event.getCustomerName();
        tvName.setText(String.format("客户：%s", event.getCustomerName()));
        tvSupply.setVisibility(View.GONE);
    }

}
