/*
 * Collects one line of text and passes it, trimmed, to an onConfirmListener. onCreate binds the
 * views with ButterKnife, sets the width to 80% of the screen, wires the two buttons and opens the
 * soft keyboard on the input. dismiss closes the keyboard and unbinds, and onStart binds again so
 * that a dismissed dialog can be shown again.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.ToastUtils;

public class NonServiceInputDialog extends Dialog {
    private Unbinder unbinder;
    private Context mContext;

    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    public NonServiceInputDialog(Context context) {
        super(context, R.style.MsgDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_nons);
        // The returned Unbinder also serves as the bound flag: when it is non-null, etInput and
        // the buttons are set.
        unbinder = ButterKnife.bind(this);
        Window dialogWindow = NonServiceInputDialog.this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8F);//宽度
        dialogWindow.setAttributes(lp);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows a toast and keeps the dialog open; input of
                // "  A12 " reaches the listener as "A12".
                if (TextUtils.isEmpty(etInput.getText().toString().trim())){
                    ToastUtils.showLongToast(mContext,"请输入单号");
                    return;
                }
                if (onConfirmListener != null ){
                    onConfirmListener.confirm(etInput.getText().toString().trim());
                }
                dismiss();
            }
        });

        // Asks for the keyboard on etInput as soon as the dialog is built.
        AppUtils.openKeybord(etInput,mContext);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate runs only once for a dialog, so after dismiss has unbound the fields, a later
        // show relies on this step to fill them again.
        if (unbinder == null){
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public void dismiss() {
        if (unbinder != null){
            // The keyboard must be closed before unbind, because unbind sets etInput to null; the
            // null check also makes a second dismiss skip both steps.
            AppUtils.closeKeybord(etInput,mContext);
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

    public void setOnConfirmListener(onConfirmListener listener){
        onConfirmListener = listener;
    }
    private onConfirmListener onConfirmListener;

    public interface onConfirmListener{
        void confirm(String info);
    }
}
