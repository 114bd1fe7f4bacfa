/*
 * Builds the same kind of message popup as MsgDialog, but on the dialog_msg3 layout and with
 * plain-text bodies only. The constructors store settings. onCreate sets the window to 80% of the
 * screen width, hides an empty title or body, applies flags and labels, and wires both buttons to
 * call a MsgDialog.OnButtonClickListener and then dismiss. Three builders return single-button
 * dialogs with fixed labels and empty listeners. show and dismiss do nothing while the host
 * Activity is finishing.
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

public class MsgDialog2 extends AlertDialog {


    private TextView mTVTitle;
    private TextView mTVContent;
    private TextView mTVLeftClick;
    private TextView mTVRightClick;
    private TextView upgradeInfo;
    private View divider;
    private Activity mContext;
    private boolean isShowCancel;
    private String title;
    private String content;
    private String tvRightText;
    private String tvLeftText;
    private boolean isGravity;
    private boolean isChangeContentColor;
    /**
     * Typed as MsgDialog's listener interface, so the same listener objects work with both dialog
     * classes.
     */
    public MsgDialog.OnButtonClickListener listener;

    public MsgDialog2(Activity context, String paramTitle, String content, boolean isShowCancel) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        title = paramTitle;
        this.content = content;
        this.isShowCancel = isShowCancel;
    }

    /**
     * Also recolours the body with color_66 in onCreate.
     */
    public MsgDialog2(Activity context, String paramTitle,boolean isChangeContentColor,String content, boolean isShowCancel) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        title = paramTitle;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.isChangeContentColor=isChangeContentColor;
    }

    public MsgDialog2(Activity context, String paramTitle, String content, boolean isShowCancel, MsgDialog.OnButtonClickListener listener) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        title = paramTitle;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.listener = listener;
    }

    /**
     * Flag order here is isGravity then isShowCancel.
     */
    public MsgDialog2(Activity context, String paramTitle, String content, boolean isGravity, boolean isShowCancel) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        title = paramTitle;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.isGravity = isGravity;
    }

    public MsgDialog2(Activity context, String paramTitle, String content, boolean isShowCancel, MsgDialog.OnButtonClickListener listener, String tvRightText) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = paramTitle;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.listener = listener;
        this.tvRightText = tvRightText;
    }

    /**
     * The left label comes before the right label in this signature.
     */
    public MsgDialog2(Activity context, String paramTitle, String content, boolean isShowCancel, MsgDialog.OnButtonClickListener listener, String tvLeftText, String tvRightText) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = paramTitle;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.listener = listener;
        this.tvRightText = tvRightText;
        this.tvLeftText = tvLeftText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the window width is set below instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg3, null, false);
        setContentView(view);
        mTVTitle = (TextView) view.findViewById(R.id.title);
        mTVContent = (TextView) view.findViewById(R.id.content);
        divider = view.findViewById(R.id.divider);
        mTVLeftClick = (TextView) view.findViewById(R.id.tv_left);
        mTVRightClick = (TextView) view.findViewById(R.id.tv_right);

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // For example, a 720 px screen gives a 576 px wide dialog.
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        w.setAttributes(lp);

        mTVLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap only dismisses.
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

        // No title removes the title view; a title with no body gets 15dp top and 10dp bottom
        // padding.
        if (TextUtils.isEmpty(title)) {
            mTVTitle.setVisibility(View.GONE);
        } else {
            mTVTitle.setText(title);
            if (TextUtils.isEmpty(content)) {
                int top = BaseApplication.get().dip2px(mContext, 15);
                int bottom = BaseApplication.get().dip2px(mContext, 10);
                mTVTitle.setPadding(0, top, 0, bottom);
            }
        }

        // An empty or null body removes the body view; a body shown without a title gets the same
        // padding.
        if (TextUtils.isEmpty(content)) {
            mTVContent.setVisibility(View.GONE);
        } else {
            if (mTVTitle.getVisibility() == View.GONE) {
                int top = BaseApplication.get().dip2px(mContext, 15);
                int bottom = BaseApplication.get().dip2px(mContext, 10);
                mTVContent.setPadding(0, top, 0, bottom);
            }
            mTVContent.setText(content);
        }


        // With one button, the right button gets bg_dialog_btn_seletor as its background and the
        // divider is hidden.
        if (!isShowCancel) {
            mTVLeftClick.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            mTVRightClick.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_dialog_btn_seletor));
        }

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        // Null labels keep the layout text.
        if (tvRightText != null) {
            mTVRightClick.setText(tvRightText);
        }
        if (tvLeftText != null) {
            mTVLeftClick.setText(tvLeftText);
        }
        // Start alignment and color_66; isChangeContentColor below sets the same colour.
        if (isGravity) {
            mTVContent.setGravity(Gravity.START);
            mTVContent.setTextColor(mContext.getResources().getColor(R.color.color_66));
        }

        if (isChangeContentColor) {
            mTVContent.setTextColor(mContext.getResources().getColor(R.color.color_66));
        }


    }


    /**
     * Has an effect only after onCreate has found the views; before that the field is null and
     * nothing happens.
     */
    public void setComfirmText(String text) {
        if (null != mTVRightClick) {
            mTVRightClick.setText(text);
        }
    }

    public void setCancelText(String text) {
        if (null != mTVLeftClick) {
            mTVLeftClick.setText(text);
        }
    }


    /**
     * Skipped while the Activity is finishing.
     */
    @Override
    public void show() {
        if (mContext != null && !mContext.isFinishing()) {
            super.show();
        }
    }

    /**
     * Skipped while the Activity is finishing, including the dismiss after a button tap.
     */
    @Override
    public void dismiss() {
        if (mContext != null && !mContext.isFinishing()) {
            super.dismiss();
        }
    }

    /**
     * Replaces the listener; it is read again on each tap.
     */
    public void setOnButtonClickListener(MsgDialog.OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * 按钮监听，分别为左边按钮和右边按钮
     */
    public interface OnButtonClickListener {
        void OnLeftClick();

        void OnRightClick();
    }

    /**
     * 信息提示
     */


    public static MsgDialog2 buildWaitSendDialog(Activity context, String title, String content) {
        // Single-button dialog with a fixed label; the empty listener means the tap only
        // dismisses.
        return new MsgDialog2(context, title, content, false, new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {
            }
        }, "知道了");
    }

    /**
     * Built with the same arguments as buildWaitSendDialog.
     */
    public static MsgDialog2 buildIKnowDialog(Activity context, String title, String content) {
        return new MsgDialog2(context, title, content, false, new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {
            }
        }, "知道了");
    }

    /**
     * Same single-button setup with a different fixed label.
     */
    public static MsgDialog2 buildConfirmDialog(Activity context, String title, String content) {
        return new MsgDialog2(context, title, content, false, new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {
            }
        }, "确定");
    }




}
