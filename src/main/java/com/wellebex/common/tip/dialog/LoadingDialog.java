/*
 * Shows a loading dialog whose circle image spins while the dialog is visible, and which can
 * switch to showing a code string. onCreate must run, through show, before setTwoCodeV or
 * setTwoCodeView are called, because both use views that are looked up there. The show listener
 * starts the rotation and the dismiss listener cancels it. A dismiss is ignored while the owning
 * Activity is finishing.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.LogUtils;

public class LoadingDialog extends AlertDialog {
    private Activity mContext;
    private LinearLayout layout_twocode;
    private FrameLayout layout_codebar;
    private TextView tv_code;
    private ImageView loadingCircle;
    private ImageView ivQrcode;
    private Animation animation;

    public LoadingDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        layout_twocode = (LinearLayout) findViewById(R.id.layout_twocode);
        layout_codebar = (FrameLayout) findViewById(R.id.layout_codebar);
        tv_code = (TextView) findViewById(R.id.tv_code);
        loadingCircle = (ImageView) findViewById(R.id.bg_circle);
        ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);

        // The animation is loaded once and shared by the show listener, the dismiss listener and
        // setTwoCodeV. That is why each of them checks it for null.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.loading_rotate);

        setCanceledOnTouchOutside(false);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (animation != null)
                    loadingCircle.startAnimation(animation);
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (animation != null)
                    animation.cancel();
            }
        });
        LogUtils.e("tag", "MyDialogonCreate");
    }

    public void show() {
        super.show();
    }

    /**
     * super.dismiss runs only while the Activity is alive and not finishing. Otherwise the call
     * does nothing, so the dismiss listener is not triggered from here.
     */
    public void dismiss() {
        if (mContext != null && !mContext.isFinishing())
            super.dismiss();
    }

    /**
     * Switches from spinner to code display. Outside touches can now close the dialog, the code
     * row shows the given text, the codebar frame is hidden and the spin animation is stopped.
     */
    public void setTwoCodeV(String twoCode) {
        setCanceledOnTouchOutside(true);
        layout_twocode.setVisibility(View.VISIBLE);
        tv_code.setText(twoCode);
        layout_codebar.setVisibility(View.GONE);
        if (animation != null)
            animation.cancel();
    }

    /**
     * Shows the code row with the given text. Unlike setTwoCodeV, it turns off both back-press and
     * outside-touch cancel, and it leaves the codebar frame and the animation as they are.
     */
    public void setTwoCodeView(String qrCode) {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        layout_twocode.setVisibility(View.VISIBLE);

        tv_code.setText(qrCode);
    }
}
