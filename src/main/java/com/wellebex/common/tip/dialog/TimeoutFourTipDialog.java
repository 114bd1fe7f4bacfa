/*
 * Shows a non-cancellable countdown from 3 that ticks once a second through a Handler. The Handler
 * is tied to the thread that built the dialog. When the countdown ends, the dialog closes itself
 * and reports completion to the listener. onCreate schedules the first tick, and each tick
 * schedules the next until the count reaches 1.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.AppUtils;

/**
 * 超时四级   三秒弹窗
 */
public class TimeoutFourTipDialog extends AlertDialog {
    private Context mContext;
    private TextView tvNum;


    public TimeoutFourTipDialog(Context mContext) {
        super(mContext, R.style.windowsBlack_dialog);
        this.mContext = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timeout_fourtip);
        tvNum = findViewById(R.id.tv_num);
        // Shows the starting value before the first tick.
        tvNum.setText(String.valueOf(skipCount));

        // The first tick comes one second after creation. Starting from 3, the display reads 3, 2
        // and 1 at 0, 1 and 2 seconds, and at 3 seconds the dialog closes with 1 still shown.
        handle.sendEmptyMessageDelayed(1, 1000);


        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (AppUtils.getScreenWidth(mContext) * 0.8f);
        window.setAttributes(lp);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Counts down to 1, not 0, and the step from 1 ends the countdown.
     */
    private int skipCount = 3;//跳过倒计时
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (skipCount > 1) {
                    skipCount--;
                    handle.sendEmptyMessageDelayed(1, 1000);
                } else {
                    handle.removeMessages(1);
                    // The Handler is dropped after its last message, so no further tick can follow
                    // the completion.
                    handle = null;
                    dismiss();
                    if (listener != null) {
                        // Completion is reported after dismiss, once the dialog is closed.
                        listener.onComplete();
                    }
                }
                tvNum.setText(String.valueOf(skipCount));
            }
        }
    };

    private onClickDialogListener listener;

    public void setOnClickDialogListener(onClickDialogListener l) {
        this.listener = l;
    }

    public interface onClickDialogListener {
        void onComplete();
    }
}
