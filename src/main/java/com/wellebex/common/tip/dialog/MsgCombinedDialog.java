/*
 * General message dialog with an optional title, a plain or styled body, and one or two buttons,
 * plus static factories for common prompts. The constructors only store settings; onCreate reads
 * them once to build the view. Changes made after that take effect only through setComfirmText and
 * setCancelText, which write to the views directly. Each button calls the listener if present and
 * then dismisses. show and dismiss both do nothing when the owning activity is null or finishing,
 * so no window operation runs against an activity that is going away.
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
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.ScreenUtils;

public class MsgCombinedDialog extends AlertDialog {

    private Activity mContext;
    private TextView mTVTitle;//标题
    private TextView mTVContent;//内容
    private View divider;//分隔线条
    private TextView mTVLeftClick;//左键(取消)
    /**
     * When non-empty, this styled body takes priority over the plain content string.
     */
    private SpannableString contentSpan;//文字显示
    private TextView mTVRightClick;//右键(确定)
    public OnButtonClickListener listener;
    private String title;
    private String content;
    private String tvRightText;
    /**
     * True left-aligns the body and sets it to the grey color_66.
     */
    private boolean isGravity;
    /**
     * False hides the left button and the divider, leaving a single right button.
     */
    private boolean isShowCancel = false;
    /**
     * Recolors the body to color_66 without changing its alignment.
     */
    private boolean isChangeContentColor = false;
    private TextView upgradeInfo;

    /**
     * Base constructor that the plain-content constructors chain to; the listener stays null and
     * the right button keeps its layout text.
     */
    public MsgCombinedDialog(Activity context, String title, String content, boolean showCancel) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
        this.title = title;
        this.content = content;
        isShowCancel = showCancel;
    }

    //更改内容字体颜色
    public MsgCombinedDialog(Activity context, String title, boolean isChangeContentColor, String content, boolean showCancel) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
        this.title = title;
        this.content = content;
        isShowCancel = showCancel;
        this.isChangeContentColor = isChangeContentColor;
    }

    /**
     * Same as the base constructor, with a listener added.
     */
    public MsgCombinedDialog(Activity context, String title, String content, boolean isShowCancel, OnButtonClickListener listener) {
        this(context, title, content, isShowCancel);
        this.listener = listener;
    }

    /**
     * Watch the argument order: the first boolean is isGravity and the second is showCancel, which
     * matches the five-argument constructor whose booleans are isChangeContentColor and
     * showCancel, placed in different positions.
     */
    public MsgCombinedDialog(Activity context, String title, String content, boolean isGravity, boolean showCancel) {
        this(context, title, content, showCancel);
        this.isGravity = isGravity;

    }

    public MsgCombinedDialog(Activity context, String title, String content,
                             boolean isShowCancel, OnButtonClickListener listener, String tvRightText) {
        this(context, title, content, isShowCancel, listener);
        this.tvRightText = tvRightText;

    }

    /**
     * Chains through the isGravity constructor and then sets the listener and the right-button
     * label.
     */
    public MsgCombinedDialog(Activity context, String title, String content,
                             boolean isGravity, boolean isShowCancel, OnButtonClickListener listener, String tvRightText) {
        this(context, title, content, isGravity, isShowCancel);
        this.tvRightText = tvRightText;
        this.listener = listener;

    }

    /**
     * Styled-body variant. content stays null, so if the span is empty the body is hidden.
     */
    public MsgCombinedDialog(Activity context, String title, SpannableString contentSpan,
                             boolean isGravity, boolean isShowCancel, OnButtonClickListener listener, String tvRightText) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
        this.title = title;
        this.contentSpan = contentSpan;
        this.isShowCancel = isShowCancel;
        this.listener = listener;
        this.isGravity = isGravity;
        this.tvRightText = tvRightText;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg2, null, false);
        setContentView(contentView);
        mTVTitle = (TextView) contentView.findViewById(R.id.title);
        mTVContent = (TextView) contentView.findViewById(R.id.content);
        divider = contentView.findViewById(R.id.divider);
        mTVLeftClick = (TextView) contentView.findViewById(R.id.tv_left);
        mTVRightClick = (TextView) contentView.findViewById(R.id.tv_right);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Here the width is measured through ScreenUtils rather than the stored BaseApplication
        // value; 80% of a 1080 px screen is 864 px.
        p.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8F); // 宽度设置为屏幕的0.8倍
        dialogWindow.setAttributes(p);
        mTVLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // An empty title is hidden. A title with no plain content gets 15dp top and 10dp bottom
        // padding, because it is then the only text. A non-empty span does not count as content
        // for this check.
        if (TextUtils.isEmpty(title)) {
            mTVTitle.setVisibility(View.GONE);
        } else {
            mTVTitle.setText(title);
            if (TextUtils.isEmpty(content)) {
                int paddTop = AppUtils.dip2px(mContext, 15);
                int paddButtom = AppUtils.dip2px(mContext, 10);
                mTVTitle.setPadding(0, paddTop, 0, paddButtom);
            }
        }

        // The span wins when non-empty; otherwise the plain content is used, or the body is hidden
        // if that is empty too. For example, with no title and content "x", the title is GONE, so
        // the body gets the 15dp/10dp padding.
        if (contentSpan != null && !TextUtils.isEmpty(contentSpan.toString())) {
            mTVContent.setText(contentSpan);
        } else {
            if (TextUtils.isEmpty(content)) {
                mTVContent.setVisibility(View.GONE);
            } else {
                if (mTVTitle.getVisibility() == View.GONE) {
                    int paddTop = AppUtils.dip2px(mContext, 15);
                    int paddButtom = AppUtils.dip2px(mContext, 10);
                    mTVContent.setPadding(0, paddTop, 0, paddButtom);
                }
                mTVContent.setText(content);
            }
        }

        // In single-button mode the right button's background is replaced with
        // bg_dialog_btn_seletor in place of its layout background.
        if (!isShowCancel) {
            mTVLeftClick.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            mTVRightClick.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_dialog_btn_seletor));
        }
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        // Null keeps the label from the layout.
        if (tvRightText != null) {
            mTVRightClick.setText(tvRightText);
        }

        // When both flags are set, the color is the same either way; only isGravity changes the
        // alignment.
        if (isGravity) {
            mTVContent.setGravity(Gravity.START);
            mTVContent.setTextColor(mContext.getResources().getColor(R.color.color_66));

        }
        if (isChangeContentColor) {
            mTVContent.setTextColor(mContext.getResources().getColor(R.color.color_66));

        }
    }

    /**
     * Before onCreate has run the view is still null and the call is ignored, so set the text
     * after show.
     */
    public void setComfirmText(String text) {
        if (mTVRightClick != null) {
            mTVRightClick.setText(text);
        }
    }

    /**
     * Same rule as setComfirmText: it has no effect before the view exists.
     */
    public void setCancelText(String text) {
        if (mTVLeftClick != null) {
            mTVLeftClick.setText(text);
        }
    }

    @Override
    public void show() {
        // If show is skipped here, onCreate never runs for this call.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // When the activity is finishing, the button handlers' dismiss calls are dropped as well.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void OnLeftClick();

        void OnRightClick();
    }

    /**
     * Uses the seven-argument constructor with isGravity false and isShowCancel true, so both
     * buttons appear. The listener does nothing, so either tap just closes the dialog, and the
     * right button reads the fixed label.
     */
    public static MsgCombinedDialog bulidTipDialog(Activity context, String title, String content) {
        return new MsgCombinedDialog(context, title, content, false, true, new OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {

            }
        }, "知道了");
    }

    /**
     * Same as the three-argument tip factory, but the caller supplies the right button label.
     */
    public static MsgCombinedDialog bulidTipDialog(Activity context, String title, String content, String btnText) {
        return new MsgCombinedDialog(context, title, content, false, true, new OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {

            }
        }, btnText);
    }

    /**
     * Resolves to the SpannableString constructor, so the styled text fills the body, with
     * centered alignment and the cancel button shown.
     */
    public static MsgCombinedDialog bulidTipDialog(Activity context, String title, SpannableString content, String btnText) {
        return new MsgCombinedDialog(context, title, content, false, true, new OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {

            }
        }, btnText);
    }

    /**
     * 不能被关闭弹框
     */
    public static MsgCombinedDialog bulidUncancelableTipDialog(Activity context, String title, String content) {
        // Same as the tip factory, but the back key and outside taps cannot close it; only the
        // buttons can.
        MsgCombinedDialog dialog = new MsgCombinedDialog(context, title, content, false, true, new OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {

            }
        }, "知道了");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 再次取件码弹窗
     */
    public static MsgCombinedDialog buildSendAgainPickCode(Activity context, String title, String content) {
        // Resolves to the six-argument constructor with isShowCancel false, giving a single right
        // button with a fixed label that only closes the dialog.
        return new MsgCombinedDialog(context, title, content, false, new OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {

            }
        }, "我知道了");
    }

    /**
     * 非服务范围提示弹框
     */
    public void buildNonServiceScopeDialog(Activity context, String title, String content) {

        // Builds and shows a separate new dialog with one button; the instance this method is
        // called on is not used or changed.
        new MsgCombinedDialog(context, title, content, false, new OnButtonClickListener() {
            @Override
            public void OnLeftClick() {

            }

            @Override
            public void OnRightClick() {

            }
        }, "我知道了").show();
    }

    /**
     * 构建拨打电话弹框
     */
    public static MsgCombinedDialog buildCallDialog(Activity context, final String mobile, String title) {
        // Uses the five-argument listener constructor with isShowCancel true, showing the number
        // as the body. A right tap dials through AppUtils.callMobilePhone and then the dialog
        // closes; a left tap only closes it.
        return new MsgCombinedDialog(context, title, mobile, true, new OnButtonClickListener() {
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
