/*
 * Alert dialog with a custom layout that can switch to showing a code as text. Its views are
 * looked up in onCreate, which runs on the first show(), so setTwoCodeV works only after the
 * dialog has been shown.
 */
package com.wellebex.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;

public class MyDialog extends AlertDialog {
    private LinearLayout layout_twocode,layout_codebar;
    private TextView tv_code;
    public MyDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydialog);
        layout_twocode = (LinearLayout) findViewById(R.id.layout_twocode);
        layout_codebar = (LinearLayout) findViewById(R.id.layout_codebar);
        tv_code = (TextView) findViewById(R.id.tv_code);
        // Starts out not cancellable by an outside touch; setTwoCodeV relaxes this.
        setCanceledOnTouchOutside(false);
        Log.e("tag", "MyDialogonCreate");
    }

    public void setTwoCodeV(String code){
        // Once the code is on screen, a touch outside may close the dialog, and the code bar
        // layout is hidden in its place.
        setCanceledOnTouchOutside(true);
        layout_twocode.setVisibility(View.VISIBLE);
        tv_code.setText(code);
        layout_codebar.setVisibility(View.GONE);
    }
}
