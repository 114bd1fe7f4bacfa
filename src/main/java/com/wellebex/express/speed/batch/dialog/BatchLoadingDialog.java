/*
 * Shows a loading dialog whose circle image spins while the dialog is visible and which can switch
 * to showing a code in a text panel. The animation is loaded in onCreate, started by the show
 * listener and cancelled by the dismiss listener, on a back press and in setTwoCodeV. The view
 * fields are only assigned in onCreate, so setTwoCodeV and setTwoCodeView must not run before the
 * dialog has been created.
 */
package com.wellebex.express.speed.batch.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.LogUtils;

public class BatchLoadingDialog extends AlertDialog {
    private Activity mContext;
    private Animation animation;
    private ImageView loadingCircle;
    private LinearLayout layout_twocode;
    private FrameLayout layout_codebar;
    private TextView tv_code;
    private ImageView ivQrcode;
    /**
     * Set to true only by setTwoCodeView and never cleared here, so once locked the back key no
     * longer closes this dialog instance.
     */
    private boolean mLocked;
    public BatchLoadingDialog(Activity context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        layout_twocode = findViewById(R.id.layout_twocode);
        layout_codebar = findViewById(R.id.layout_codebar);
        tv_code = findViewById(R.id.tv_code);
        loadingCircle = (ImageView) findViewById(R.id.bg_circle);
        ivQrcode = findViewById(R.id.iv_qrcode);
        animation = AnimationUtils.loadAnimation(mContext, R.anim.loading_rotate);
        setCanceledOnTouchOutside(false);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (animation != null) {
                    loadingCircle.startAnimation(animation);
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (animation != null) {
                    animation.cancel();
                }
            }
        });

        // Returns true for every key, so the dialog consumes all key events; when locked, back is
        // swallowed and the dialog stays open.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && !mLocked) {
                    if (animation != null) {
                        animation.cancel();
                    }
                    dialog.dismiss();
                    onBackListener.onBack();
                    Log.e("check","back");
                }
                return true;

            }

        });
        LogUtils.e("tag", "MyDialogonCreate");


    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * Skips closing when the owning activity is finishing, so late dismiss calls during activity
     * teardown do nothing.
     */
    @Override
    public void dismiss() {
        if (mContext != null && !mContext.isFinishing()) {
            super.dismiss();
        }
    }
    public interface OnBackListener {
        void onBack();
    }
    private OnBackListener onBackListener;
    public void setOnBackListener(OnBackListener listener) {
        this.onBackListener=listener;
    }

    /**
     * Turns the dialog into a code display that outside touches may cancel: shows the code panel,
     * hides the bar panel and stops the spinner.
     */
    public void setTwoCodeV(String code) {
        setCanceledOnTouchOutside(true);
        layout_twocode.setVisibility(View.VISIBLE);
        tv_code.setText(code);
        layout_codebar.setVisibility(View.GONE);
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * Locks the dialog in place: outside touches, cancelling and the back key are all blocked,
     * while the bar panel and spinner are left as they were.
     */
    public void setTwoCodeView(String code) {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mLocked = true;
        layout_twocode.setVisibility(View.VISIBLE);
        tv_code.setText(code);
    }
}
