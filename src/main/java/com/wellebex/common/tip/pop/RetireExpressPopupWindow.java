/*
 * Reuses the pop_window_phone layout as a return-parcel popup. It relabels two rows to call the
 * courier and resend a return code, always hides the copy and modify rows, and shows the resend
 * row only when isResend is true. A tap dismisses and then notifies OnPhoneOrCodeListener.
 * isSearch only decides which layout show inflates as the parent view. show dims the Activity
 * window, and the dismiss listener restores it.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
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

public class RetireExpressPopupWindow extends PopupWindow{
    /**
     * Read only by show, to choose the layout passed to showAtLocation.
     */
    private boolean isSearch = false;
    public RetireExpressPopupWindow(final Context context,  boolean isResend,boolean isSearch, final OnPhoneOrCodeListener listener) {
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

        // The view id names the receiver row, but its text here is "致电快递员", and a tap still calls
        // takePhone.
        TextView resendCode = view.findViewById(R.id.tv_phone_receiver);
            resendCode.setText("致电快递员");
        resendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.takePhone();
            }
        });
        TextView againBut = view.findViewById(R.id.tv_again_code);
        // The label is fixed, unlike the phone popup, which chooses it by courier company.
        againBut.setText("重发退件码");
        againBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null)
                    listener.againCode();
            }
        });
        TextView copyPhone = view.findViewById(R.id.tv_copy_phone);
        // The copy row is always hidden and gets no click handler in this class.
        copyPhone.setVisibility(View.GONE);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView tv_is_modify = view.findViewById(R.id.tv_ismodify);
            // The modify hint is always hidden in this popup.
            tv_is_modify.setVisibility(View.GONE);

        // With isResend false, againCode is unreachable because its row is gone.
        if(isResend){
            againBut.setVisibility(View.VISIBLE);
        }else{
            againBut.setVisibility(View.GONE);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1.0f);
            }
        });
        // Assigned last, but read only when show runs, so its place in the constructor does not
        // matter.
        this.isSearch = isSearch;
    }

    public void show(Context context) {
        backgroundAlpha(context, 0.5f);
        View view;
        // For example, isSearch true inflates activity_search and false inflates
        // fragment_express_record. Either way, the popup sits at the bottom centre with zero
        // offsets.
        if(isSearch){
            view = ViewGroup.inflate(context, R.layout.activity_search, null);
        }else{
            view = ViewGroup.inflate(context, R.layout.fragment_express_record, null);
        }
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Casts to Activity to set the window alpha: 0.5 while shown, 1.0 after dismissal.
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Two callbacks, one per action row. Cancel dismisses without notifying.
     */
    public interface OnPhoneOrCodeListener {
        void takePhone();
        void againCode();
    }

}
