/*
 * Shows a message with two tappable phone numbers and a close button. The constructor only stores
 * the message and the two numbers. onCreate inflates dialog_noopen_tip, puts the values into their
 * TextViews, wires each number to SomeTools.callPhone with its own label, and sizes the window to
 * 80% of the screen width.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.common.lib.tools.SomeTools;

public class NoOpenTipDialog extends AlertDialog {
    private TextView content;
    private Context mContext;
    /**
     * Displayed in the content TextView.
     */
    private String title;
    private String guwen;
    private String kefu;
    private TextView tvGuwenPhone;
    private TextView tvKefuPhone;

    public NoOpenTipDialog(Context context, String title,String guwen,String kefu) {
        super(context, R.style.windowsBlack_dialog);
        mContext = context;
        this.title = title;
        this.guwen = guwen;
        this.kefu = kefu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_noopen_tip);
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvGuwenPhone = (TextView) findViewById(R.id.tvGuwenPhone);
        tvGuwenPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever the view currently shows, which is guwen as set below.
                SomeTools.callPhone(mContext,"致电顾问",tvGuwenPhone.getText().toString());
            }
        });

        tvKefuPhone = (TextView) findViewById(R.id.tvKefuPhone);
        tvKefuPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the stored kefu string directly, which is the same value the view shows.
                SomeTools.callPhone(mContext,"致电客服",kefu);
            }
        });

        // The texts are set after the listeners, but clicks can only arrive once the dialog is on
        // screen, so this order does not matter.
        tvGuwenPhone.setText(guwen);
        tvKefuPhone.setText(kefu);

        Window dialogWindow = NoOpenTipDialog.this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width comes from ScreenUtils using this dialog's context; a 720 px screen gives 576
        // px.
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8F);//宽度
        dialogWindow.setAttributes(lp);
        content = (TextView) findViewById(R.id.content);
        content.setText(title);
    }
}
