/*
 * Shows a message about an advertising plan with two buttons. One button only dismisses the
 * dialog; the other dismisses it and opens a web page in NoTitleWebActivity. The message text is
 * supplied at construction and written in onCreate, and the window is 80% of the screen width.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.home.web.NoTitleWebActivity;

public class TwAdPlanDialog extends AlertDialog {

    private String text;
    private Context mContext;

    public TwAdPlanDialog(Context context,String text) {
        super(context, R.style.windowsBlack_dialog);
        this.text = text;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_twad_plan);
        TextView tvContent = (TextView) findViewById(R.id.tvContent);
        TextView tvKonw = (TextView) findViewById(R.id.tvKonw);
        TextView tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvContent.setText(text);

        tvKonw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(mContext, NoTitleWebActivity.class);
                // The page address carries the logged-in merchant's row id from
                // BaseApplication.getLoginData() and the current time in milliseconds, so each
                // opened address differs. Login data must be present when the button is tapped.
                intent.putExtra("url", "https://bc.merchant-portal.example/html/member/tweetsAd.html#/home?shanghuId="+ BaseApplication.getLoginData().row.id+"&t="+System.currentTimeMillis());
                mContext.startActivity(intent);
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8f);
        window.setAttributes(lp);
    }


}
