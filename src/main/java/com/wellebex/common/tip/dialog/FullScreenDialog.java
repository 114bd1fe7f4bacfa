/*
 * Shows one drawable resource, given at construction, in a dialog whose window is stretched over
 * the whole screen; a tap on the picture dismisses it.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.wellebex.R;

/**
 * A guide picture over the whole screen; a tap anywhere closes it.
 */
public class FullScreenDialog extends Dialog {

    private int imageRes;

    public FullScreenDialog(Context context, int imageRes) {
        super(context, R.style.windowsBlack_dialog);
        this.imageRes = imageRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_full_screen);
        Window window = getWindow();
        // Called after setContentView so the window fills both directions instead of wrapping the
        // picture.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView ivPic = (ImageView) findViewById(R.id.iv_pic);
        // imageRes must be a valid drawable id; it is read only here, when the dialog is first
        // created.
        ivPic.setImageResource(imageRes);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
