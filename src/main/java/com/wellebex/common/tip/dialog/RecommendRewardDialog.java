/*
 * Shows a fixed recommendation tip that closes when its root container R.id.ll is tapped. It
 * extends Dialog directly rather than AlertDialog.
 */
package com.wellebex.common.tip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.wellebex.R;

/**
 * 推荐提示
 */

public class RecommendRewardDialog extends Dialog {


    public RecommendRewardDialog(@NonNull Context context) {
        super(context, R.style.MsgDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommend_reward);

        // A tap anywhere on the container closes the tip.
        findViewById(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
