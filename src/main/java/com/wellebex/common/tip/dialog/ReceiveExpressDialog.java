/*
 * Asks whether to receive a number of items and reports a yes answer through an optional listener.
 * onCreate shows the count, sizes the window to 80% of the screen width and routes both buttons to
 * onClick. The decline button only closes the dialog. The accept button calls the listener, if one
 * was set through setOnReceiveExpressDialog, and then closes it.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

/**
 * 确认收取该单吗
 */

public class ReceiveExpressDialog extends AlertDialog implements View.OnClickListener {

    private TextView tvNum,tvNoReceive,tvReceive;
    private int num;
    public ReceiveExpressDialog(Context context, int num) {
        // Unlike the sibling dialogs, no style resource is passed, so the default theme applies.
        super(context);
        this.num = num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receive_express);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvNoReceive = (TextView) findViewById(R.id.tv_no_receive);
        tvReceive = (TextView) findViewById(R.id.tv_receive);

        tvNoReceive.setOnClickListener(this);
        tvReceive.setOnClickListener(this);
        tvNum.setText(String.valueOf(num));

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f); // 宽度
        dialogWindow.setAttributes(lp);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_no_receive:
                dismiss();
                break;
            case R.id.tv_receive:
                // With no listener set, accepting just closes the dialog. The callback runs before
                // dismiss, so the dialog is still showing while it executes.
                if(mOnReceiveExpressDialog!=null){
                    mOnReceiveExpressDialog.receive();
                }
                dismiss();
                break;
        }
    }
    public interface onReceiveExpressDialog{
        void receive();
    }
    private onReceiveExpressDialog mOnReceiveExpressDialog;
    /**
     * The listener can be set at any time before the accept tap, since onClick reads it only at
     * tap time.
     */
    public void setOnReceiveExpressDialog(onReceiveExpressDialog mOnReceiveExpressDialog){
        this.mOnReceiveExpressDialog = mOnReceiveExpressDialog;
    }

}
