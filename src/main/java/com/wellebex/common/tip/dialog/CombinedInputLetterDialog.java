/*
 * Shows a modal dialog with one text field prefilled with a waybill number, opens the soft
 * keyboard on it and reports the result through OnConfirmListener. onCreate builds the view, sizes
 * the window and wires the two buttons, so callers must set the listener before the user can press
 * either one.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.ToastUtils;

/**
 * 输入单号的dialog
 */
public class CombinedInputLetterDialog extends Dialog {
    private Context mContext;
    private Handler handler = new Handler();
    private EditText etInput;
    /**
     * Initial text of the field; it must be non-null because onCreate uses its length to place the
     * cursor at the end.
     */
    private String expressNo;

    public CombinedInputLetterDialog(Context context,String expressNo) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
        this.expressNo = expressNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_combined_input_letter,null);
        etInput = (EditText) view.findViewById(R.id.etInput);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tvSure);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window width is 80 percent of the screen width; for example, 1080 px gives 864.
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f); // 宽度
        dialogWindow.setAttributes(lp);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        //设置默认单号
        etInput.setText(expressNo);
        etInput.setSelection(expressNo.length());
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this dialog's window take input-method focus, which
        // the keyboard request below depends on.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard is requested 100 ms later rather than at once, giving the window time to be
        // shown and focused.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showInputKeyBoard(etInput);
            }
        },100);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onConfirmListener.onDismiss();
            }
        });
        // Dismisses first and then reads the text; empty input only shows a toast and fires no
        // callback, otherwise onConfirm receives the entered string.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(TextUtils.isEmpty(etInput.getText().toString())){
                    ToastUtils.showToast(mContext,"请输入运单号");
                }else{
                    onConfirmListener.onConfirm(etInput.getText().toString());
                }
            }
        });
    }

    //接口回调 暴露输入的单号
    public interface OnConfirmListener {
        void onConfirm(String input);
        void onDismiss();
    }
    /**
     * Both buttons call it directly, so it must be set before either can be clicked.
     */
    public OnConfirmListener onConfirmListener;

    public void setConfirmListener(OnConfirmListener onConfirmListener){
        this.onConfirmListener = onConfirmListener;
    }
}
