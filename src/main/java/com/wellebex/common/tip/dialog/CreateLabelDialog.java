/*
 * Asks the courier for label text and hands it to the caller through OnButtonClickListener. The
 * keyboard opens as soon as the dialog is created. The overridden dismiss() hides the keyboard
 * first, so both buttons leave it closed. The right button accepts only non-empty text, dismisses,
 * then passes the text to the listener if one was set.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.ToastUtils;

/**
 * 快递员创建标签
 */
public class CreateLabelDialog extends Dialog {

    private Activity mContext;
    private EditText editText;
    public OnButtonClickListener listener;


    public CreateLabelDialog(Activity context) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_create_label, null, false);
        setContentView(v);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (BaseApplication.mScreenWidth * 0.75f);
        window.setAttributes(params);

        editText = (EditText) v.findViewById(R.id.et_remark);

        v.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        v.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected, so text made only of spaces reaches
                // the listener untrimmed.
                if(editText.getText().toString().equals("")){
                    ToastUtils.showLongToast(mContext,"请输入标签内容");
                    return;
                }else {
                    // Dismissing before the callback still delivers the text, because it is read
                    // from editText afterwards and the field still holds it.
                    dismiss();
                    if(listener!=null){
                        listener.OnRightClick(editText.getText().toString());
                    }
                }
            }
        });

        // Opening the keyboard here means it appears as soon as the dialog's content is built.
        AppUtils.openKeybord(editText,mContext);
    }

    public void setOnButtonClickListener(OnButtonClickListener clickListener) {
        this.listener = clickListener;

    }

    public interface OnButtonClickListener {

        void OnRightClick(String remark);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the EditText is still attached, and only then is the window
        // closed.
        AppUtils.closeKeybord(editText,mContext);
        super.dismiss();
    }
}
