/*
 * Shows a dialog with a close icon and a jump link, sized to 80% of the screen width stored in
 * BaseApplication. The close icon only dismisses and reports nothing to the caller. The link opens
 * WebActivity on a fixed page address that carries the logged-in user's id, and then closes the
 * dialog.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.home.web.WebActivity;

public class TimeoutSetDialog extends Dialog {

    private Context mContext;

    public TimeoutSetDialog(@NonNull Context context) {
        super(context, R.style.MsgDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_timeout_set);


        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        window.setAttributes(lp);


        findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tvJump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                // The user id is read from BaseApplication's login data at tap time, so a user
                // must be logged in when the link is tapped. WebActivity receives the address
                // under the "url" extra.
                intent.putExtra("url", "http://sh.example/html/app/overtimeFeeMV.html?userId=" + BaseApplication.getLoginData().row.id);
                mContext.startActivity(intent);
                // The web screen is started before the dialog is dismissed.
                dismiss();
            }
        });
    }
}
