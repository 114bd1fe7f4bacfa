/*
 * Shows a fixed scan-tip image in a dialog 80% of the screen width. Tapping the image is the only
 * way to close it, because back-press cancel and outside-touch cancel are both turned off.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

public class ShowPicDialog extends AlertDialog {
    public ShowPicDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_pic);
        ImageView pic = (ImageView) findViewById(R.id.iv_pic);
        pic.setImageResource(R.drawable.icon_scan_tip);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is taken from the screen width stored in BaseApplication; height stays as the
        // window already has it.
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        dialogWindow.setAttributes(lp);

        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With cancel disabled, only the image's click listener calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
