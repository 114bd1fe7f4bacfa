/*
 * Shows a fixed tip layout that closes when its root container R.id.ll is tapped. The dialog has
 * no buttons and no callback.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.wellebex.R;

/**
 * 取件式入库 提示dialog
 */
public class PositionAndSendDialog extends AlertDialog {

    private Context mContext;

    public PositionAndSendDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_positionandsend);

        // A tap anywhere on the container closes the tip.
        findViewById(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


}
