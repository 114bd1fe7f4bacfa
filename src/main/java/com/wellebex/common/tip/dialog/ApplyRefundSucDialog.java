/*
 * Non-cancellable notice that a refund, refund-and-return or return request succeeded, the wording
 * chosen by processType. onCreate sets the text, sizes the window to 80% of the screen width, and
 * closes the dialog only when the confirm image is tapped, after calling the listener set through
 * setOnConfirmListener.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.AppUtils;

/**
 *申请退款成功弹框 退款退货申请成功  退货申请成功
 */

public class ApplyRefundSucDialog extends AlertDialog {
    private Context mContext;
    private onConfirmListener onConfirmListener;

    public ApplyRefundSucDialog(Context mContext, int processType) {
        super(mContext, R.style.MsgDialogStyle);
        this.mContext = mContext;
        this.processType = processType;
    }

    private int processType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refund_apply_suc);

        TextView tvSuc = (TextView) findViewById(R.id.tvSuc);

        // 4, 5 and 6 select refund, refund plus return, and return; any other value keeps the
        // layout's default text.
        if (processType== 4){
            //退款
            tvSuc.setText("退款申请成功");
        }else if (processType== 5){
            //退款退货
            tvSuc.setText("退款退货申请成功");
        }else if (processType== 6){
            //退货
            tvSuc.setText("退货申请成功");
        }

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // For a screen 1080 pixels wide this gives 864.
        double width = AppUtils.getScreenWidth(mContext) * 0.8f;//让对话框的宽度为屏幕宽度的4/5
        params.width = (int) width;
        win.setAttributes(params);

        ImageView ivKnow = (ImageView) findViewById(R.id.ivKnow);

        ivKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dialog closes either way.
                if (onConfirmListener != null) {
                    onConfirmListener.know();
                }

                dismiss();
            }
        });

        // With back and outside taps blocked, ivKnow is the only way to close the dialog.
        setCancelable(false);

        setCanceledOnTouchOutside(false);
    }

    public void setOnConfirmListener(ApplyRefundSucDialog.onConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface onConfirmListener {


        /***
         * 点击确定的事件
         */
        public void know();

    }
}
