/*
 * A plain dialog that collects a free-text remark. onCreate inflates the layout, sets the window
 * to three quarters of the screen width and opens the soft keyboard on the text field. The left
 * view only dismisses. The right view dismisses and then passes the entered text to the optional
 * OnButtonClickListener. dismiss is overridden so that both buttons close the keyboard before the
 * window goes away.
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

public class EditRemarkDialog extends Dialog {
    private Activity mContext;
    public OnButtonClickListener listener;
    private EditText editText;

    public EditRemarkDialog(Activity context) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_msg_edit_remark, null, false);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // E.g. a 1080-pixel-wide screen gives 810 pixels; the cast drops any fraction.
        attributes.width = ((int) (BaseApplication.mScreenWidth * 0.75F));
        window.setAttributes(attributes);
        editText = ((EditText) view.findViewById(R.id.et_remark));
        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditRemarkDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The field is read after dismiss, which closes the keyboard first; closing the
                // dialog leaves the typed text in place.
                EditRemarkDialog.this.dismiss();
                if (EditRemarkDialog.this.listener != null)
                    EditRemarkDialog.this.listener.OnRightClick(EditRemarkDialog.this.editText.getText().toString());
            }
        });
        AppUtils.openKeybord(this.editText, this.mContext);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }


    /**
     * Uses editText, so it relies on onCreate having run first.
     */
    public void dismiss() {
        AppUtils.closeKeybord(this.editText, this.mContext);
        super.dismiss();
    }

    public static abstract interface OnButtonClickListener {
        public abstract void OnRightClick(String remark);
    }
}
