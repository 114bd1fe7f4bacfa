/*
 * Displays the scoring rule for the send-to-home service. onCreate fills four text views of the
 * tip layout with fixed strings, covering the service name, the score for on and off, and how the
 * score is counted. The dialog has no listener or setter, so it only informs.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.R;

public class SendtohomeTipDialog extends AlertDialog {
    public SendtohomeTipDialog(Context context) {
        super(context, R.style.windowsBlack_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sendto_home);
        TextView projectName = (TextView) findViewById(R.id.tv_project_name);
        TextView open = (TextView) findViewById(R.id.tv_open);
        TextView close = (TextView) findViewById(R.id.tv_close);
        TextView calculation = (TextView) findViewById(R.id.tv_calculation);

        projectName.setText("送件上门服务");
        open.setText("网点开启送件上门服务，得5分");
        close.setText("网点未开启送件上门服务，得0分");
        calculation.setText("系统后台统计。当月至少已连续\n开启20日方可获得分值");
    }
}
