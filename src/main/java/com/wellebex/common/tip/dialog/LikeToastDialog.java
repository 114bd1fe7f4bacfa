/*
 * Shows a non-cancelable dialog with one message text, using a fixed theme. The window is sized to
 * 80% of the screen width, and its height wraps to the content. The text is stored by the
 * constructor and put into the layout only when onCreate builds the views.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.AppUtils;

public class LikeToastDialog extends AlertDialog {
    private Context mContext;
    private String mText;

    public LikeToastDialog(Context context, String text) {
        super(context, R.style.windowsWhite_dialog);
        mContext = context;
        mText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_like_toast);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The float product is cut down to an int. For example, a 1080-pixel-wide screen gives 864
        // pixels.
        wl.width = (int) (AppUtils.getScreenWidth(mContext) * 0.8f);
        window.setAttributes(wl);
        TextView tvContent = (TextView) findViewById(R.id.tvContent);
        tvContent.setText(mText);

        // Both back press and outside touches are turned off, and the layout adds no button here,
        // so this class itself offers no way for the user to close the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }
}
