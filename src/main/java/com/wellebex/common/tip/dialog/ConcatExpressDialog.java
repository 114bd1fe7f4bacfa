/*
 * Shows an alert dialog with an express number and a phone number passed in at construction, and
 * reports which of two buttons was pressed through an optional OnDialogClickListener. onCreate
 * fills the two text views and registers the dialog itself as click handler for both buttons, and
 * onClick dispatches by view id.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;

public class ConcatExpressDialog extends AlertDialog implements View.OnClickListener {
    private Activity mContext;
    private TextView tv_express_phone,tv_express_number;
    /**
     * May be null; onClick then only dismisses.
     */
    private OnDialogClickListener listener;
    private String number,phone;

    public ConcatExpressDialog(Activity mContext, String number,String phone, OnDialogClickListener listener) {
        super(mContext, R.style.MsgDialogStyle);
        this.mContext = mContext;
        this.listener = listener;
        this.number = number;
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.concat_express_dialog);
        tv_express_number = (TextView) findViewById(R.id.tv_express_number);
        tv_express_phone = (TextView) findViewById(R.id.tv_express_phone);
        tv_express_number.setText(number);
        tv_express_phone.setText(phone);
        findViewById(R.id.tv_dismiss).setOnClickListener(this);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
    }

    public interface OnDialogClickListener {
        void onCancel();//点取消的方法和动作
        void onComfirm();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comfirm:
                // Both branches dismiss before notifying, so the listener runs while the dialog is
                // already closing.
                dismiss();
                if (listener != null) {
                    listener.onComfirm();
                }
                break;
            case R.id.tv_dismiss://取消
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

}
