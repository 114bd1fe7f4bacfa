/*
 * Shows a dialog with a merchant level and two integer counts that were passed to the constructor.
 * The values sit in fields until onCreate inflates the layout and writes them into text views. Its
 * single button only dismisses the dialog, and the window width is set from the screen width.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

/**
 * Description: 一键标灰
 */

public class OneKeyGrayDialog extends Dialog {
    private int frequency;
    private int number;
    private String merchantLevel;

    public OneKeyGrayDialog(@NonNull Context context,String merchantLevel, int frequency, int number) {

        // Applies the app's message dialog style. The values are only stored here because the
        // views do not exist until onCreate.
        super(context,R.style.MsgDialogStyle);
        this.merchantLevel = merchantLevel;
        this.frequency = frequency;
        this.number = number;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_onekey_gray);
        TextView tv_merchant_level = findViewById(R.id.tv_merchant_level);
        TextView tv_frequency = findViewById(R.id.tv_frequency);
        TextView tv_number = findViewById(R.id.tv_number);

        tv_merchant_level.setText(merchantLevel);
        // The ints go through String.valueOf because setText(int) would treat them as string
        // resource ids.
        tv_frequency.setText(String.valueOf(frequency));
        tv_number.setText(String.valueOf(number));
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 80% of the screen width cached in BaseApplication; for example, 1080 px gives
        // 864, and the cast drops any fraction.
        params.width = (int) (BaseApplication.mScreenWidth * 0.8f);
        getWindow().setAttributes(params);
    }

}
