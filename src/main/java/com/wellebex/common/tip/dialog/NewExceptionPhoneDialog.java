/*
 * Shows the dialog_newexception_phone layout, which holds no data of its own, and closes when its
 * root view is tapped.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.wellebex.R;

public class NewExceptionPhoneDialog extends AlertDialog {

    public NewExceptionPhoneDialog(Context context) {
        super(context, R.style.MsgDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newexception_phone);

        // A tap landing on ll_root closes the dialog and reports nothing back.
        findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
