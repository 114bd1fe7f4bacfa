/*
 * Bottom popup offering actions for a recipient's phone number: call, resend or send a pickup
 * notice, copy the number, or cancel. Each action closes the popup first and then calls the
 * matching method of the optional listener. The constructor's flags decide which rows appear: a
 * modified label, a resend row whose text depends on type, and a copy row that is hidden for
 * 4-character numbers. show dims the host Activity and the dismiss listener restores it.
 * isSearchUnTake must be called before show because it changes which layout show inflates.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;

public class AlreadyInputPopupWindow extends PopupWindow {
    /**
     * Set only by isSearchUnTake() and read only by show.
     */
    private boolean isSearchUnTake;

    public AlreadyInputPopupWindow(final Context context, boolean isModify, boolean showResend, final String phone, String type,
                                   final OnPhoneOrCodeListener listener) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.pop_window_phone, null);
        this.setContentView(menuView);
        this.setWidth(ScreenUtils.getScreenWidth(context));
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Touches outside the popup do not close it, so it closes through its buttons or the host.
        this.setOutsideTouchable(false);
        this.update();

        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(null);

        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pop_window_style);

        // phone must be non-null. A 4-character value such as "1234" hides the copy row; an
        // 11-digit number shows it.
        boolean isHideCopy = phone.length() == 4;
        View btnPhone = menuView.findViewById(R.id.tv_phone_receiver);
        btnPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is closed before the listener runs, so the listener works with the
                // popup already gone.
                dismiss();
                if (listener != null) {
                    listener.takePhone();
                }

            }
        });
        TextView againCodeBtn = (TextView) menuView.findViewById(R.id.tv_again_code);
        againCodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.againCode();
                }

            }
        });
        TextView copyBtn = (TextView) menuView.findViewById(R.id.tv_copy_phone);
        copyBtn.setVisibility(isHideCopy ? View.GONE : View.VISIBLE);

        copyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // Clears the "clipboard" preference entry, then puts phone on the system clipboard
                // as plain text labelled "Label".
                SharedPreferencesUtils.setParam(context, "clipboard", "");
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", phone);
                clipboardManager.setPrimaryClip(clipData);
                if (listener != null) {
                    listener.copyPhone();
                }

            }
        });
        View cancelBtn = menuView.findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        TextView tvIsModify = (TextView) menuView.findViewById(R.id.tv_ismodify);
        // The modified label appears only when isModify is true.
        if (isModify) {
            tvIsModify.setVisibility(View.VISIBLE);
        } else {
            tvIsModify.setVisibility(View.GONE);
        }

        if (showResend) {
            againCodeBtn.setVisibility(View.VISIBLE);
            // type must be non-null when showResend is true. "WX-UN" or "DX-UN" labels the row as
            // sending a pickup notice; any other type labels it as resending the message.
            if (type.equals("WX-UN") || type.equals("DX-UN")) {
                againCodeBtn.setText("发送取件通知");
            } else {
                againCodeBtn.setText("重发信息");
            }
        } else
            againCodeBtn.setVisibility(View.GONE);

        // 关闭时恢复背景透明度
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full opacity after any close, matching the 0.5 set in show.
                backgroundAlpha(context, 1f);
            }
        });

    }

    /**
     * Must be called before show to take effect; it cannot be turned off again.
     */
    public void isSearchUnTake() {
        isSearchUnTake = true;
    }

    public void show(Context context) {
        backgroundAlpha(context, 0.5f);
        // Picks the untaken-search layout when the flag is set, and the express record layout
        // otherwise.
        View parent = LayoutInflater.from(context).inflate(isSearchUnTake ? R.layout.activity_untake_search :
                        R.layout.fragment_express_record,
                null);
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Throws ClassCastException if the context is not an Activity.
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * popwindow电话点击事件
     */
    public interface OnPhoneOrCodeListener {
        /**
         * Called after the call row closes the popup.
         */
        void takePhone();

        /**
         * Called after the number has been placed on the clipboard.
         */
        void copyPhone();

        /**
         * Called from the resend row, whichever of its two labels is shown.
         */
        void againCode();
    }
}
