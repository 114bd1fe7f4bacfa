/*
 * Shows a fixed layout in the windowsBlack_dialog style with no handlers of its own. Cancel
 * behaviour is left at the dialog defaults.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.wellebex.R;

public class TimeoutTakeDialog extends AlertDialog {


    public TimeoutTakeDialog(Context mContext) {
        super(mContext, R.style.windowsBlack_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timeout_take);
    }
}
