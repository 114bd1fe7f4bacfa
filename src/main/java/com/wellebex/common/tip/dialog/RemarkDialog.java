/*
 * Shows a remark string in a dialog that closes when the right-hand view is tapped.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;

public class RemarkDialog extends AlertDialog implements View.OnClickListener {


  private Context mContext;
  private TextView tvRight;
  /**
   * Shown as set at construction; onCreate reads it once, so later changes do not update the view.
   */
  protected String word;

  private TextView remark;


  public RemarkDialog(Context context, String word) {
    super(context, R.style.windowsBlack_dialog);
    this.mContext = context;
    this.word = word;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.remark_dialog);
    remark = (TextView) findViewById(R.id.tv_remark);
    remark.setText(word);
    tvRight = (TextView) findViewById(R.id.tv_right);
    tvRight.setOnClickListener(this);
  }


  @Override
  public void onClick(View v) {
    int i = v.getId();
    // The click handler is registered only on tv_right, so this check passes for every click it
    // receives.
    if (i == R.id.tv_right) {
      dismiss();
    }
  }

}
