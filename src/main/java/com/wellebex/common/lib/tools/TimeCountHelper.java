/*
 * Runs a 60-second countdown on a code-request button: startCount disables the TextView, shows the
 * seconds left on each tick, then re-enables it with the saved label unless the activity is
 * finishing.
 */
package com.wellebex.common.lib.tools;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的 60 秒倒计时
 */
public class TimeCountHelper {

    private final Activity activity;
    private final TextView textView;
    private final String text;
    private CountDownTimer timer;

    public TimeCountHelper(Activity activity, TextView textView, String text) {
        this.activity = activity;
        this.textView = textView;
        this.text = text;
    }

    public void startCount() {
        // A repeated call cancels the running timer first, so only the newest timer updates the
        // view.
        if (timer != null) {
            timer.cancel();
        }
        textView.setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                if (!activity.isFinishing()) {
                    textView.setEnabled(true);
                    textView.setText(text);
                }
            }
        }.start();
    }
}
