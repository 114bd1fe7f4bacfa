/*
 * Shows one drawable resource in a dialog sized by its layout; a tap on the picture or outside the
 * window closes it.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.wellebex.R;

/**
 * Shows one picture; a tap on it closes the dialog.
 */
public class ImageDialog extends Dialog {

    private int imageRes;

    public ImageDialog(Context context, int imageRes) {
        super(context, R.style.windowsBlack_dialog);
        this.imageRes = imageRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);
        // Lets a touch outside the window cancel the dialog, as well as the tap on the picture
        // below.
        setCanceledOnTouchOutside(true);
        ImageView ivPic = (ImageView) findViewById(R.id.iv_pic);
        // The resource id from the constructor is applied once, on first creation.
        ivPic.setImageResource(imageRes);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
