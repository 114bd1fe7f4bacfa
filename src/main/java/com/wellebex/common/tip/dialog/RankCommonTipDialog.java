/*
 * Shows three caller-supplied strings in a title, standard and calculation layout. The window is
 * sized to 70% of the stored screen width, e.g. 1080 px gives 756 px.
 */
package com.wellebex.common.tip.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;

/**
 * 通用的 dialog
 */
public class RankCommonTipDialog extends AlertDialog {

  private String title;
  private String content;
  private String tip;


  public RankCommonTipDialog(Context context, String title, String content, String tip) {
    super(context, R.style.windowsBlack_dialog);
    this.title = title;
    this.content = content;
    this.tip = tip;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_scanpick_rate);

    Window dialogWindow = getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.width = (int) (BaseApplication.mScreenWidth * 0.7f); // 宽度
    dialogWindow.setAttributes(lp);

    TextView tv_project_name = (TextView) findViewById(R.id.tv_project_name);
    TextView tv_standard = (TextView) findViewById(R.id.tv_standard);
    TextView tv_calculation = (TextView) findViewById(R.id.tv_calculation);
    // The strings are bound in constructor order: title, content, then tip.
    tv_project_name.setText(title);
    tv_standard.setText(content);
    tv_calculation.setText(tip);

  }

}
