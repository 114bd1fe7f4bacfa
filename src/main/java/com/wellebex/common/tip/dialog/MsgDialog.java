/*
 * Builds a message popup on a custom layout with an optional title, a plain or styled body, and
 * one or two buttons at the bottom. The constructors only store settings. onCreate inflates the
 * layout, sets the window to 80% of the screen width, hides empty parts and applies the stored
 * flags and labels. It also wires each button to call the matching listener method and then
 * dismiss. Most builder methods return preset single-button tips; buildCallDialog returns a
 * two-button dialog whose right button dials a number, and show and dismiss act only while the
 * host Activity is not finishing.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.AppUtils;

public class MsgDialog extends AlertDialog {


    private TextView mTVTitle;
    private TextView mTVContent;
    private TextView mTVLeftClick;
    private TextView mTVRightClick;
    private TextView upgradeInfo;
    private View divider;
    /**
     * Host Activity: used to inflate the layout, convert dips and load resources, and checked for
     * isFinishing in show and dismiss.
     */
    private Activity mContext;
    /**
     * When false, onCreate hides the left button and the divider, so only the right button is
     * left.
     */
    private boolean isShowCancel;
    private String title;
    private String content;
    private String tvRightText;
    private String tvLeftText;
    /**
     * When true, the body text is aligned to the start and recoloured with color_66.
     */
    private boolean isGravity;
    private boolean isChangeContentColor;
    /**
     * Styled body; when it is non-null and non-empty, onCreate shows it in place of content.
     */
    private SpannableString contentSpan;

    /**
     * Stores only title, body and the cancel flag; labels keep the layout text and no listener is
     * set, so both buttons just dismiss.
     */
    public MsgDialog(Activity context, String paramTitle, String content, boolean isShowCancel) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        title = paramTitle;
        this.content = content;
        this.isShowCancel = isShowCancel;
    }

    /**
     * Same as the basic constructor, but onCreate also recolours the body with color_66.
     */
    public MsgDialog(Activity context, String paramTitle, boolean isChangeContentColor, String content, boolean isShowCancel) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        title = paramTitle;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.isChangeContentColor = isChangeContentColor;
    }

    public MsgDialog(Activity context, String paramTitle, String content, boolean isShowCancel, OnButtonClickListener listener) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        title = paramTitle;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.listener = listener;
    }

    /**
     * Flag order here is isGravity then isShowCancel, the reverse of the seven- and eight-argument
     * constructors.
     */
    public MsgDialog(Activity context, String paramTitle, String content, boolean isGravity, boolean isShowCancel) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        title = paramTitle;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.isGravity = isGravity;
    }

    public MsgDialog(Activity context, String paramTitle, String content, boolean isShowCancel, OnButtonClickListener listener, String tvRightText) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = paramTitle;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.listener = listener;
        this.tvRightText = tvRightText;
    }

    public MsgDialog(Activity context, String paramTitle, String content, boolean isShowCancel, boolean isGravity, OnButtonClickListener listener, String tvRightText) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = paramTitle;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.listener = listener;
        this.isGravity = isGravity;
        this.tvRightText = tvRightText;
    }

    /**
     * Styled-body variant; content stays null, so onCreate gives a non-empty title the padding it
     * uses when there is no body.
     */
    public MsgDialog(Activity context, String paramTitle, SpannableString contentSpan, boolean isShowCancel, boolean isGravity, OnButtonClickListener listener, String tvRightText) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = paramTitle;
        this.contentSpan = contentSpan;
        this.isShowCancel = isShowCancel;
        this.listener = listener;
        this.isGravity = isGravity;
        this.tvRightText = tvRightText;
    }

    public MsgDialog(Activity context, String paramTitle, String content, boolean isShowCancel, boolean isGravity, OnButtonClickListener listener, String tvLeftText, String tvRightText) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
        this.title = paramTitle;
        this.content = content;
        this.isShowCancel = isShowCancel;
        this.listener = listener;
        this.isGravity = isGravity;
        this.tvLeftText = tvLeftText;
        this.tvRightText = tvRightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the width is set on the window below rather than taken from
        // the root's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg2, null, false);
        setContentView(view);
        mTVTitle = (TextView) view.findViewById(R.id.title);
        mTVContent = (TextView) view.findViewById(R.id.content);
        divider = view.findViewById(R.id.divider);
        mTVLeftClick = (TextView) view.findViewById(R.id.tv_left);
        mTVRightClick = (TextView) view.findViewById(R.id.tv_right);

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Width is 80% of the screen width stored on BaseApplication; for example, 1080 px gives
        // 864 px.
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        w.setAttributes(lp);

        mTVLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button then only dismisses.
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

        // A non-empty span wins; an empty or null span falls through to the plain content path.
        if (contentSpan != null && !TextUtils.isEmpty(contentSpan.toString())) {
            mTVContent.setText(contentSpan);
        } else {
            if (TextUtils.isEmpty(content)) {
                mTVContent.setVisibility(View.GONE);
            } else {
                // A body shown without a title gets the same 15dp/10dp padding that a title shown
                // alone gets.
                if (mTVTitle.getVisibility() == View.GONE) {
                    int top = BaseApplication.get().dip2px(mContext, 15);
                    int bottom = BaseApplication.get().dip2px(mContext, 10);
                    mTVContent.setPadding(0, top, 0, bottom);
                }
                mTVContent.setText(content);
            }
        }


        // In single-button mode the right button gets bg_dialog_btn_seletor as its background.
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
        // Labels are applied only when given; null keeps the layout's text.
        if (tvRightText != null) {
            mTVRightClick.setText(tvRightText);
        }
        if (tvLeftText != null) {
            mTVLeftClick.setText(tvLeftText);
        }
        if (isGravity) {
            mTVContent.setGravity(Gravity.START);
            mTVContent.setTextColor(mContext.getResources().getColor(R.color.color_66));
        }

        // Runs after the isGravity step and sets the same colour, so either flag alone gives
        // color_66.
        if (isChangeContentColor) {
            mTVContent.setTextColor(mContext.getResources().getColor(R.color.color_66));
        }


    }


    /**
     * Acts only after onCreate has found the views; before the first show the field is null and
     * the call does nothing.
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
     * While the Activity is finishing, the call is ignored and the dialog is not shown.
     */
    @Override
    public void show() {
        if (mContext != null && !mContext.isFinishing()) {
            super.show();
        }
    }

    /**
     * Also ignored while the Activity is finishing, which includes the dismiss that runs after
     * each button tap.
     */
    @Override
    public void dismiss() {
        if (mContext != null && !mContext.isFinishing()) {
            super.dismiss();
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Public and replaceable at any time; the click handlers read it when a button is tapped.
     */
    public OnButtonClickListener listener;

    /**
     * 按钮监听，分别为左边按钮和右边按钮
     */
    public interface OnButtonClickListener {
        /**
         * Called for the left button, before the dialog dismisses.
         */
        void OnLeftClick();

        /**
         * Called for the right button, before the dialog dismisses.
         */
        void OnRightClick();
    }

    /**
     * 信息提示
     */
    public static MsgDialog bulidTipDialog(Activity context, String title, String content) {
        // Single-button tip with the body in its default alignment and colour and a fixed label;
        // the empty listener means the button only dismisses.
        return new MsgDialog(context, title, content, false, false, new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {

            }
        }, "知道了");
    }

    /**
     * 信息提示
     */
    public static MsgDialog bulidGravityDialog(Activity context, String title, String content) {
        // Passes isGravity as false, so the body keeps the layout's alignment and colour.
        return new MsgDialog(context, title, content, false, false, new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {

            }
        }, "知道了");
    }

    /**
     * 信息提示
     */
    public static MsgDialog bulidTipDialog(Activity context, String title, String content, String tvRightText) {
        // Passes isGravity as true, giving a start-aligned color_66 body and a caller-chosen
        // label.
        return new MsgDialog(context, title, content, false, true, new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {

            }
        }, tvRightText);
    }

    public static MsgDialog bulidTipDialog(Activity context, String title, SpannableString content, String tvRightText) {
        // A SpannableString argument selects the styled-body constructor, so content stays null.
        return new MsgDialog(context, title, content, false, true, new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {

            }
        }, tvRightText);
    }

    public static MsgDialog bulidUncancelableTipDialog(Activity context, String title, String content) {
        MsgDialog dialog = new MsgDialog(context, title, content, false, true, new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {

            }
        }, "知道了");
        // Neither Back nor a tap outside closes this dialog; only the button does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static MsgDialog buildSendAgainPickCode(Activity context, String title, String content) {
        // Uses the six-argument constructor, so the body keeps the default alignment and colour.
        return new MsgDialog(context, title, content, false, new OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {

            }
        }, "我知道了");
    }

    /**
     * 超出配送范围
     *
     * @param context
     */
    public void buildNonServiceScopeDialog(Activity context, String title, String content) {
        // Builds and shows a new dialog right away; the instance this is called on is not touched.
        MsgDialog dialog = new MsgDialog(context, title, content, false, new MsgDialog.OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {

            }
        }, "我知道了");
        dialog.show();
    }

    public static MsgDialog buildCallDialog(Activity context, final String mobile, String title) {
        // Two buttons with the number as the body and the layout's default labels; only the right
        // button acts, passing the number to AppUtils.callMobilePhone.
        return new MsgDialog(context, title, mobile, true, new OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {
                AppUtils.callMobilePhone(context, mobile);
            }
        });
    }


}
