/*
 * Shows a two-button prompt sized to 80% of the screen width and reports which button was tapped
 * through OnButtonClickListener. Either tap also closes the dialog. show and dismiss do nothing
 * when the owning activity is null or finishing. The button views exist only after onCreate, so
 * the text setters have no effect before the dialog is first shown.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

/**
 * 格口拍摄弹出框
 */
public class TakePictureDialog extends AlertDialog {

    /**
     * Held as an Activity rather than a plain Context so that show and dismiss can check
     * isFinishing.
     */
    private Activity mContext;
    private String title;
    private String content;
    private TextView upgradeInfo;
    private TextView mTVLeftClick;
    private TextView mTVRightClick;

    /**
     * Public and read at tap time, so it can be assigned directly or through the setter, even
     * after the dialog is shown.
     */
    public OnButtonClickListener listener;

    private boolean isShowCancel = false;

    public TakePictureDialog(Activity context, String title, String content, boolean isShowCancel) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.isShowCancel = isShowCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's layout_* attributes from the XML are not applied.
        // The width is set on the window below instead.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_take_picture, null, false);
        setContentView(rootView);

        mTVLeftClick = rootView.findViewById(R.id.tv_left);
        mTVRightClick = rootView.findViewById(R.id.tv_right);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        window.setAttributes(lp);

        mTVLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs before dismiss, so it sees the dialog while it is still
                    // showing.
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

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
    }

    /**
     * Works only after onCreate has found the button. If it is called earlier, the text is dropped
     * without any error, so call it after show.
     */
    public void setComfirmText(String s) {
        if (null != mTVRightClick) {
            mTVRightClick.setText(s);
        }
    }

    public void setCancelText(String s) {
        if (null != mTVLeftClick) {
            mTVLeftClick.setText(s);
        }
    }

    @Override
    public void show() {
        if (mContext != null && !mContext.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // This check also covers the dismiss calls from both button handlers, so a tap while the
        // activity is finishing leaves the dialog in place.
        if (mContext != null && !mContext.isFinishing()) {
            super.dismiss();
        }
    }


    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void OnLeftClick();

        void OnRightClick();
    }
}
