/*
 * Blocks the screen with a slide-to-match captcha. A SeekBar drives the piece in SwipeCaptchaView,
 * and releasing the bar asks the view to check the match. On a match the bar is locked, the
 * listener's onSuccess runs and the dialog closes. On a miss the puzzle is reset and the bar is
 * moved back near the start for another try. Back press and outside touch are disabled, so a match
 * is the only way this code closes it.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.wellebex.R;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.view.swipe_captcha.SwipeCaptchaView;

/**
 * 超时五级  滑动解锁
 */
public class TimeoutFiveTipDialog extends AlertDialog {
    SeekBar mSeekBar;
    SwipeCaptchaView mSwipeCaptchaView;
    private Context mContext;


    public TimeoutFiveTipDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timeout_fivetip);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is 80% of the screen width from AppUtils, and height wraps the content.
        lp.width = (int) (AppUtils.getScreenWidth(mContext) * 0.8f);
        window.setAttributes(lp);

        mSwipeCaptchaView = findViewById(R.id.swipeCaptchaView);
        mSeekBar = findViewById(R.id.dragBar);

        mSwipeCaptchaView.setOnCaptchaMatchCallback(new SwipeCaptchaView.OnCaptchaMatchCallback() {
            @Override
            public void matchSuccess(SwipeCaptchaView swipeCaptchaView) {
                // Disabling the bar stops further drags from moving the piece after the match is
                // accepted.
                mSeekBar.setEnabled(false);
                if (listener != null) {
                    listener.onSuccess();
                }
                dismiss();
            }

            @Override
            public void matchFailed(SwipeCaptchaView swipeCaptchaView) {
                swipeCaptchaView.resetCaptcha();
                // The bar returns to the pixel count of 10 dp, not to zero, so at a density of 3
                // it goes to progress 30. setProgress fires onProgressChanged, so the piece moves
                // to that spot too.
                mSeekBar.setProgress(AppUtils.dip2px(mContext, 10));
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSwipeCaptchaView.setCurrentSwipeValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The maximum is read from the captcha view on every touch start, so progress
                // values map directly onto the view's swipe values.
                mSeekBar.setMax(mSwipeCaptchaView.getMaxSwipeValue());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Matching is checked only on release, not while dragging.
                mSwipeCaptchaView.matchCaptcha();
            }
        });


        // The puzzle image is decoded from a fixed drawable on every onCreate.
        Bitmap originalImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_swipe_captcha);

        mSwipeCaptchaView.setImageBitmap(originalImage);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }


    private onClickDialogListener listener;

    public void setOnClickDialogListener(onClickDialogListener l) {
        this.listener = l;
    }

    public interface onClickDialogListener {
        void onSuccess();
    }
}
