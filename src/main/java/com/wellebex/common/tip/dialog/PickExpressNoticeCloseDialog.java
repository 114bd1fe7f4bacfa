/*
 * Shows a notice with a piece count and closes when the right-hand view is tapped.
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
import com.wellebex.common.base.BaseApplication;

public class PickExpressNoticeCloseDialog extends AlertDialog{
    private int num;
    public PickExpressNoticeCloseDialog(Context context, int num) {
        super(context, R.style.dialog);
        this.num = num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pickexpressnotice_close);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes 75% of the stored screen width, e.g. 1080 px gives 810 px.
        lp.width = (int) (BaseApplication.mScreenWidth * 0.75f);
        window.setAttributes(lp);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // The count is shown with the 件 suffix, e.g. 3 becomes "3件".
        tvContent.setText(num + "件");

        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


}
