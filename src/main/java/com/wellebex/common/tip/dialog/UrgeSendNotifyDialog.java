/*
 * Shows a confirmation dialog that reports how many WeChat and SMS notifications are waiting and
 * passes a confirm tap to a caller-supplied callback. The two counts are fixed in the constructor
 * and written into the layout in onCreate, which also sizes the window to 80% of the screen width.
 * The back key and outside touches do not close it, so only the two buttons do. A callback must be
 * set with setOnClickListener before the confirm button is tapped.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.AppUtils;

import java.util.Locale;

/**
 * @description 催发通知弹框
 */
public class UrgeSendNotifyDialog extends AlertDialog implements View.OnClickListener {


    private TextView tvWeChatCount;
    private TextView tvMessageCount;
    /**
     * Read only in onCreate, so changing the counts after the dialog is first shown does not
     * change the text.
     */
    private int messageCount;
    private int weChatCount;
    private OnClickListener onClickListener;

    public UrgeSendNotifyDialog(Context context, int messageCount, int weChatCount) {
        super(context, R.style.MsgDialogStyle);
        this.messageCount = messageCount;
        this.weChatCount = weChatCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_urge_send_notify, null);
        setContentView(view);
        tvMessageCount = (TextView) view.findViewById(R.id.tvMessageCount);
        tvWeChatCount = (TextView) view.findViewById(R.id.tvWeChatCount);
        // Uses the default locale for %d; with weChatCount 3 the text reads "微信通知：3件".
        tvWeChatCount.setText(String.format(Locale.getDefault(), "微信通知：%d件", weChatCount));
        tvMessageCount.setText(String.format(Locale.getDefault(), "短信通知：%d件", messageCount));
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvConfirm).setOnClickListener(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
        // For example, a 1080 px wide screen gives a dialog width of 864 px.
        lp.width = (int) (AppUtils.getScreenWidth(getContext()) * 0.8f);//宽度为屏幕宽度的80%
        dialogWindow.setAttributes(lp);
        // With both of these set, the dialog closes only through the cancel or confirm handlers in
        // onClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvConfirm:
                // The callback runs before the dialog closes, so it still sees the dialog as
                // showing.
                onClickListener.onConfirm();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Receives only the confirm action; cancel just closes the dialog and is not reported.
     */
    public interface OnClickListener {
        void onConfirm();
    }
}
