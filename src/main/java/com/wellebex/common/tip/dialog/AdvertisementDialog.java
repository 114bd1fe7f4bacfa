/*
 * Advertisement dialog: onCreate loads BaseApplication.advertisementImgUrl into the image through
 * ImageUtils, and tapping the image or the close icon dismisses the dialog, then calls onComfirm
 * or onCancel on the listener passed to the constructor, if there is one.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.ImageUtils;

public class AdvertisementDialog extends AlertDialog {

    private Activity mContext;
    private OnDialogClickListener listener;
    private ImageView iv_advertisement;
    private ImageView imageClose;

    public AdvertisementDialog(Activity context, OnDialogClickListener listener) {
        super(context, R.style.windowsBlack_dialog);
        mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advertisement_dialog);
        iv_advertisement = (ImageView) findViewById(R.id.iv_advertisement);
        iv_advertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs while the dialog is already
                // closing.
                dismiss();
                if (listener != null) listener.onComfirm();
            }
        });
        // The URL is read when the dialog is created, so it must be set before the dialog is first
        // shown.
        ImageUtils.displayNormalImg(0, BaseApplication.advertisementImgUrl, iv_advertisement);
        imageClose = (ImageView) findViewById(R.id.imageClose);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onCancel();
            }
        });
    }

    public interface OnDialogClickListener {

        void onComfirm();

        void onCancel();
    }
}
