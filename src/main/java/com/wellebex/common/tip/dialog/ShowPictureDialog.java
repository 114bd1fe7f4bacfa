/*
 * Shows one picture at 80% of the screen width, taken either from a drawable resource or from a
 * URL, depending on which constructor built the dialog. A tap on the image closes the dialog. In
 * URL mode the image is loaded through SomeTools, a long press downloads it, and the tip text is
 * made visible.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.SomeTools;

public class ShowPictureDialog extends AlertDialog {

    private int picture;
    /**
     * An empty string marks resource mode; the URL constructor leaves picture at 0.
     */
    private String urlS = "";
    private Context mContext;

    public ShowPictureDialog(Context context, int pic) {
        super(context, R.style.windowsBlack_dialog);
        picture = pic;
        mContext = context;
    }

    public ShowPictureDialog(Context context, String url) {
        super(context, R.style.windowsBlack_dialog);
        urlS = url;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_pic);
        ImageView pic = (ImageView) findViewById(R.id.iv_pic);
        TextView tip = (TextView) findViewById(R.id.tv_tip);
        // A non-empty URL wins; otherwise the resource id given to the other constructor is shown.
        if (!urlS.equals("")) {
            SomeTools.newDisplayImg(urlS, pic);
            pic.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    SomeTools.downloadPic(mContext, urlS);
                    // Returning true consumes the long press, so the tap listener below does not
                    // also dismiss the dialog.
                    return true;
                }
            });
            // The tip view is made visible only in URL mode.
            tip.setVisibility(View.VISIBLE);
        } else {
            pic.setImageResource(picture);
        }
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        dialogWindow.setAttributes(lp);

        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
