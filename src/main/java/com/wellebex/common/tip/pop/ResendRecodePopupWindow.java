/*
 * Shows a bottom popup of contact actions for a recipient's phone number: call, resend a notice,
 * copy the number, or cancel. The constructor inflates the pop_window_phone layout, then hides or
 * relabels rows according to isModify, isResend, phone and expressCompany. A tap dismisses first
 * and then calls OnPhoneOrCodeListener, except copy, which puts phone on the clipboard before
 * notifying. show dims the Activity window, and the dismiss listener brings it back to full.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;

public class ResendRecodePopupWindow extends PopupWindow {

    /**
     * phone is read with length() and expressCompany with equals, so both must be non-null.
     * expressCompany is read only when isResend is true.
     */
    public ResendRecodePopupWindow(final Context context, boolean isModify, final boolean isResend, final String phone, final String expressCompany, final OnPhoneOrCodeListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_phone, null);
        setContentView(view);
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        update();
        //透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.pop_window_style);
        // A number exactly four characters long counts as short. For example, "1234" hides the
        // copy row, while "12345678901" keeps it.
        boolean isShortPhone = phone.length() == 4 ? true : false;
        view.findViewById(R.id.tv_phone_receiver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.takePhone();
            }
        });
        TextView againBut = view.findViewById(R.id.tv_again_code);
        againBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null)
                    listener.againCode();
            }
        });
        TextView copyPhone = view.findViewById(R.id.tv_copy_phone);
        // 号码只有4位时不提供复制
        copyPhone.setVisibility(isShortPhone ? View.GONE : View.VISIBLE);
        // Looks up the same view again, so this handler belongs to copyPhone. When the row is
        // hidden, this handler cannot be reached.
        view.findViewById(R.id.tv_copy_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Resets the "clipboard" preference, then puts phone on the system clipboard as
                // plain text labelled "Label".
                SharedPreferencesUtils.setParam(context, "clipboard", "");
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", phone);
                cm.setPrimaryClip(mClipData);
                if (listener != null)
                    listener.copyPhone();

            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The tv_ismodify row has no click handler. isModify only decides whether it is visible.
        TextView tv_is_modify = view.findViewById(R.id.tv_ismodify);
        if(isModify){
            tv_is_modify.setVisibility(View.VISIBLE);
        }else{
            tv_is_modify.setVisibility(View.GONE);
        }
        // When isResend is false the resend row is gone, so againCode can never fire.
        if(isResend){
            againBut.setVisibility(View.VISIBLE);
            // "WX-UN" or "DX-UN" labels the row "发送取件通知"; any other company gets "重发信息". Either
            // way, a tap calls againCode.
            if(expressCompany.equals("WX-UN") || expressCompany.equals("DX-UN")){
                againBut.setText("发送取件通知");
            }else {
                againBut.setText("重发信息");
            }
        }else{
            againBut.setVisibility(View.GONE);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1.0f);
            }
        });
    }

    /**
     * Anchors the popup through a freshly inflated activity_search layout, placed at the bottom
     * centre.
     */
    public void show(Context context) {
        backgroundAlpha(context, 0.5f);
        View view = ViewGroup.inflate(context, R.layout.activity_search, null);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The context must be an Activity. Called with 0.5 by show and with 1.0 by the dismiss
     * listener.
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Implemented by the caller. A null listener leaves every row able only to dismiss, apart from
     * the clipboard copy.
     */
    public interface OnPhoneOrCodeListener {
        void takePhone();

        void copyPhone();

        void againCode();
    }

}
