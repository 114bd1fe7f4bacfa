/*
 * Shows the about screen: onCreate inflates the layout, lets ViewUtils bind the annotated fields
 * and click handlers, then fills the version label from a string resource and underlines the
 * follow label. Tapping that label opens a MyDialog carrying a scan prompt, and the back layout
 * closes the activity.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;

public class AboutWeActivity extends Activity {
    @CcInject(R.id.tv_version)
    private TextView tv_version;

    @CcInject(R.id.tv_twocode_aboutwe)
    private TextView tv_twocode_aboutwe;//关注微信
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_we);
        // The annotated fields are read right after this, so binding has to follow setContentView
        // and come before any use of them.
        ViewUtils.inject(this);
        tv_version.setText("V "+getString(R.string.appversion));
        //设置下划线
        tv_twocode_aboutwe.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.layout_user_back)
    public void back(View v){
        finish();
    }
    @OnClick(R.id.tv_twocode_aboutwe)
    public void tv_twocode_aboutwe(View v){
        MyDialog mybar = new MyDialog(this,R.style.dialog);
        mybar.show();
        mybar.setTwoCodeV("打开手机微信扫描此二维码\n关注示例商城微信后可直通客服");
    }

}
