/*
 * Shows a confirmation dialog with an optional title, an optional message and one or two buttons.
 * All settings come from constructor arguments, which are stored in fields and applied once in
 * onCreate. onCreate inflates dialog_msg4, sizes the window, wires both buttons to call the
 * MsgDialog.OnButtonClickListener and then dismiss, and hides or pads views according to which
 * strings are empty. show and dismiss do nothing once the owning Activity is finishing, and
 * setComfirmText and setCancelText can change the button texts after onCreate.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class MsgDialog4 extends AlertDialog {
    /**
     * The owning Activity, used for inflation, for resources and for the finishing check in show
     * and dismiss.
     */
    private Activity mContext;
    private String title;
    private String content;
    private TextView mTVTitle;
    private TextView mTVContent;
    private View divider;
    private TextView mTVLeftClick;
    private TextView mTVRightClick;
    private TextView upgradeInfo;
    /**
     * Public and read only when a button is clicked, so a listener set after show still receives
     * the clicks.
     */
    public MsgDialog.OnButtonClickListener listener;
    private boolean isShowCancel;
    private String tvLeftText;
    private String tvRightText;
    private boolean isGravity;
    private boolean isChangeContentColor;

    public MsgDialog4(Activity context, String title, String content, boolean isShowCancel) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = title;
        this.content = content;
        this.isShowCancel = isShowCancel;
    }
    /**
     * Differs from the isGravity overload only in where the boolean sits: a flag placed after
     * title only recolors the content.
     */
    public MsgDialog4(Activity context, String title,boolean isChangeContentColor, String content, boolean isShowCancel) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = title;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.isChangeContentColor = isChangeContentColor;
    }

    public MsgDialog4(Activity context, String title, String content, boolean isShowCancel, MsgDialog.OnButtonClickListener listener) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = title;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.listener = listener;
    }


    /**
     * The boolean after content is isGravity, so new MsgDialog4(a, t, c, true, false) gives
     * start-aligned content and no cancel button.
     */
    public MsgDialog4(Activity context, String title, String content, boolean isGravity, boolean isShowCancel) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = title;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.isGravity = isGravity;
    }

    public MsgDialog4(Activity context, String title, String content, boolean isShowCancel, MsgDialog.OnButtonClickListener listener, String tvRightText ) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = title;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.listener = listener;
        this.tvRightText = tvRightText;
    }


    public MsgDialog4(Activity context, String title, String content, boolean isShowCancel, MsgDialog.OnButtonClickListener listener,String tvLeftText,String tvRightText) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = title;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.listener = listener;
        this.tvRightText = tvRightText;
        this.tvLeftText = tvLeftText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View msgdialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg4, null, false);
        setContentView(msgdialog);
        mTVTitle = (TextView) msgdialog.findViewById(R.id.title);
        mTVContent = (TextView) msgdialog.findViewById(R.id.content);
        divider = msgdialog.findViewById(R.id.divider);
        mTVLeftClick = (TextView) msgdialog.findViewById(R.id.tv_left);
        mTVRightClick = (TextView) msgdialog.findViewById(R.id.tv_right);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Takes 80% of the screen width held by BaseApplication, so 1080 px gives (int) 864.0 =
        // 864 px; setAttributes pushes the new width to the window.
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8F);//宽度
        dialogWindow.setAttributes(lp);
        mTVLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, and with a null listener the button still
                // closes the dialog.
                if (listener != null) {
                    listener.OnLeftClick();

                }
                dismiss();
            }
        });
        mTVRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnRightClick();

                }
                dismiss();
            }
        });


        // The title branch must run first, because the content branch below reads the title's
        // visibility to choose its own padding.
        if (TextUtils.isEmpty(title)) {
            mTVTitle.setVisibility(View.GONE);
        } else {
            mTVTitle.setText(title);
            // With a title but no message, the title alone gets 15dp top and 10dp bottom padding.
            if (TextUtils.isEmpty(content)) {
                int top = BaseApplication.get().dip2px(mContext, 15);
                int bottom = BaseApplication.get().dip2px(mContext, 10);
                mTVTitle.setPadding(0, top, 0, bottom);
            }
        }
        if (TextUtils.isEmpty(content)) {
            mTVContent.setVisibility(View.GONE);
        } else {
            // Content with no title gets the same 15dp/10dp padding instead.
            if (mTVTitle.getVisibility() == View.GONE) {
                int top = BaseApplication.get().dip2px(mContext, 15);
                int bottom = BaseApplication.get().dip2px(mContext, 10);
                mTVContent.setPadding(0, top, 0, bottom);
            }
            mTVContent.setText(content);
        }


        // Without cancel only the right button remains, so the divider between the two buttons is
        // hidden and the right button gets its own background drawable.
        if (!isShowCancel) {
            mTVLeftClick.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            mTVRightClick.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_dialog_btn_seletor));
        }
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

            }
        });
        // A null value keeps the layout's text, while an empty string would blank the button.
        if (tvRightText != null){
            mTVRightClick.setText(tvRightText);
        }
        if (tvLeftText != null){
            mTVLeftClick.setText(tvLeftText);
        }
        // isGravity and isChangeContentColor both apply color_66; isGravity also aligns the
        // content to the start.
        if (isGravity){
            mTVContent.setGravity(Gravity.START);
            mTVContent.setTextColor(mContext.getResources().getColor(R.color.color_66));
        }
        if (isChangeContentColor){
            mTVContent.setTextColor(mContext.getResources().getColor(R.color.color_66));
        }
    }

    /**
     * Takes effect only after onCreate has found the views; before that the call is dropped, so
     * the constructors are the way to set the text early.
     */
    public void setComfirmText(String msg){
        if (mTVRightClick != null){
            mTVRightClick.setText(msg);
        }
    }

    public void setCancelText(String msg){
        if (mTVLeftClick != null){
            mTVLeftClick.setText(msg);
        }
    }


    @Override
    public void show() {
        // Does nothing when the Activity is finishing, so callers get no dialog and no error.
        if (mContext != null && !mContext.isFinishing())
            super.show();
    }

    @Override
    public void dismiss() {
        // Uses the same guard as show: once the Activity is finishing, dismiss does nothing,
        // including the dismiss that each button triggers.
        if (mContext != null && !mContext.isFinishing())
            super.dismiss();
    }

    public void setOnButtonClickListener(MsgDialog.OnButtonClickListener listener) {
        this.listener = listener;
    }


    public interface OnButtonClickListener {
        void OnLeftClick();

        void OnRightClick();
    }
}
