/*
 * Shows a dialog built from sweet_alert_dialog with an icon chosen by alert type, a title, content
 * text and confirm/cancel buttons. Each setter stores its value, calls update to copy the values
 * onto the views, and returns the dialog for chaining. update does nothing until onCreate has
 * found the views, and onCreate calls it once, so values set before the dialog is shown still
 * appear. A tap on a button calls its listener, or dismisses the dialog when no listener is set.
 */
package com.wellebex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;

/**
 * 提示对话框: 类型图标、标题、内容、确定/取消按钮
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * NORMAL_TYPE hides the icon, and the other named types pick a drawable in update. Any other
     * value falls to the default case: it keeps the layout's own icon and shows it unless
     * setWarGone(true) was called.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    /**
     * 显示快递公司图标, 见 setImagKuaidi
     */
    public static final int KUAIDI_TYPE = 5;

    private int mAlertType;
    private String mTitleText;
    private String mContentText;
    /**
     * The cancel button starts hidden; setCancelText with non-null text or showCancelButton(true)
     * makes it visible.
     */
    private String mConfirmText = "确定";
    private String mCancelText = "取消";
    private boolean mShowCancel;
    private boolean mTitleGone;
    private boolean mWarGone;
    private boolean mContextGone;
    /**
     * 0 means no icon was given, and then KUAIDI_TYPE keeps the layout's own icon.
     */
    private int mImagKuaidi;
    private ImageView mIconImage;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private Button mConfirmButton;
    private Button mCancelButton;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.dialog);
        mAlertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sweet_alert_dialog);
        mIconImage = (ImageView) findViewById(R.id.sweet_icon);
        mTitleTextView = (TextView) findViewById(R.id.sweet_title);
        mContentTextView = (TextView) findViewById(R.id.sweet_content);
        mConfirmButton = (Button) findViewById(R.id.sweet_confirm);
        mCancelButton = (Button) findViewById(R.id.sweet_cancel);
        mConfirmButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        update();
    }

    private void update() {
        // All views are assigned together in onCreate, so one null check tells whether the dialog
        // has been created yet.
        if (mTitleTextView == null) {
            return;
        }
        switch (mAlertType) {
            case ERROR_TYPE:
                mIconImage.setImageResource(R.drawable.sweet_error_circle);
                break;
            case SUCCESS_TYPE:
                mIconImage.setImageResource(R.drawable.sweet_success_circle);
                break;
            case WARNING_TYPE:
                mIconImage.setImageResource(R.drawable.sweet_warning_circle);
                break;
            case KUAIDI_TYPE:
                if (mImagKuaidi != 0) {
                    mIconImage.setImageResource(mImagKuaidi);
                }
                break;
            default:
                break;
        }
        // The icon is hidden for NORMAL_TYPE or after setWarGone(true), whatever drawable was set
        // above.
        mIconImage.setVisibility(mWarGone || mAlertType == NORMAL_TYPE ? View.GONE : View.VISIBLE);
        mTitleTextView.setText(mTitleText);
        // The title and the content are hidden when they are null or flagged gone; an empty string
        // still leaves them visible.
        mTitleTextView.setVisibility(mTitleGone || mTitleText == null ? View.GONE : View.VISIBLE);
        mContentTextView.setText(mContentText);
        mContentTextView.setVisibility(mContextGone || mContentText == null ? View.GONE : View.VISIBLE);
        mConfirmButton.setText(mConfirmText);
        mCancelButton.setText(mCancelText);
        mCancelButton.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        update();
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        update();
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        update();
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        // Non-null text also shows the cancel button, while null text leaves its visibility
        // unchanged. Calling showCancelButton(false) afterwards hides it again, so the order of
        // calls decides the result.
        if (text != null) {
            mShowCancel = true;
        }
        update();
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        mShowCancel = isShow;
        update();
        return this;
    }

    public SweetAlertDialog setTitleGone(boolean gone) {
        mTitleGone = gone;
        update();
        return this;
    }

    /**
     * 隐藏类型图标
     */
    public SweetAlertDialog setWarGone(boolean gone) {
        mWarGone = gone;
        update();
        return this;
    }

    public SweetAlertDialog setContextGone(boolean gone) {
        mContextGone = gone;
        update();
        return this;
    }

    /**
     * 快递公司图标 (KUAIDI_TYPE)
     */
    public SweetAlertDialog setImagKuaidi(int resId) {
        mImagKuaidi = resId;
        update();
        return this;
    }

    /**
     * The listener setters skip update because no view changes; the listeners are read only when a
     * button is tapped. With a listener set, the dialog stays open unless the listener dismisses
     * it.
     */
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sweet_cancel) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.sweet_confirm) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(this);
            } else {
                dismiss();
            }
        }
    }
}
