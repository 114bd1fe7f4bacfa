/*
 * Base activity for the app's screens. It locks them to portrait and inflates the layout itself,
 * keeping the root view so the keyboard can be hidden on back and finish. It can bind ButterKnife,
 * and it fills a shared header (left and right buttons, title) found by fixed view ids. One lazily
 * created loading dialog is shared by the show and hide methods and is closed in finish and
 * onDestroy. initData runs once, on the first window focus gain. MobclickAgent is told of each
 * resume and pause.
 */
package com.wellebex.common.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wellebex.R;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述:ToolbarBaseActivity
 */
public class ToolbarBaseActivity extends AppCompatActivity {

    /**
     * Created on the first showLoadingDialog call and then reused; it is null until then, which
     * every other dialog method checks.
     */
    public LoadingDialog loadingDialog;

    public void showLoadingDialog() {
        if (null == loadingDialog)
            loadingDialog = new LoadingDialog(this, R.style.dialog);
        // The isShowing check keeps show from being called on a dialog already visible.
        if (!isLoadingDialogShow())
            loadingDialog.show();
    }

    public boolean isLoadingDialogShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("当前activity", "taskId=" + getTaskId() + "," + getPackageName() + "." + getClass().getName());
        // Every subclass is requested in portrait here unless it changes orientation after this
        // call.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // Clears the window background drawable, so only the inflated layout paints the screen.
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * Set after the first initData call, so later focus gains, such as returning from a dialog, do
     * not run it again.
     */
    private boolean isInitData;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus first arrives once the window is shown, so initData runs after onCreate and
        // onResume have finished.
        if (hasFocus && !isInitData) {
            initData();
            isInitData = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Hook for subclasses; empty by default.
     */
    public void initData() {
    }

    public void showBack() {
        showLeftButton("返回", R.drawable.ic_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Same as showBack but with a caller-chosen icon; passing 0 hides the icon.
     */
    public void showBack(int drawable) {
        showLeftButton("返回", drawable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 返回键
     * 切记放在onCreate() setContentView()后
     */
    public void showBackBlue() {
        showLeftButton("返回", R.drawable.ic_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The content view must contain btn_head_left and its text and image children, so call this
     * only after setContentView.
     */
    public void showLeftButton(String txt, int rId, View.OnClickListener l) {
        View btn = findViewById(R.id.btn_head_left);
        TextView txtView = (TextView) findViewById(
                R.id.btn_head_left_text);
        // A null or empty txt leaves whatever text the layout already holds.
        if (txt != null && !"".equals(txt)) {
            txtView.setText(txt);
        }
        ImageView img = (ImageView) findViewById(
                R.id.btn_head_left_img);
        // 0 hides the image; a nonzero id sets it but does not change visibility, so an image
        // hidden by an earlier call stays hidden.
        if (rId == 0) {
            img.setVisibility(View.GONE);
        } else {
            img.setImageResource(rId);
        }
        btn.setOnClickListener(l);
    }

    /**
     * A null or empty message is ignored, and a layout without head_title_bar is tolerated.
     */
    public void setTitleBar(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        TextView titleView = (TextView) findViewById(R.id.head_title_bar);
        if (titleView != null) {
            titleView.setText(msg);
        }
    }

    public void setTitleBarNew(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        TextView titleView = (TextView) findViewById(R.id.head_title_bar);
        if (titleView != null) {
            titleView.setText(msg);
            // Same as setTitleBar but also recolours the title with color_11.
            titleView.setTextColor(getResources().getColor(R.color.color_11));
        }
    }

    public void setTitleBar(int ids) {
        // 0 is never a valid resource id, so it is treated as no title and ignored.
        if (0 == ids) {
            return;
        }
        setTitleBar(getResources().getString(ids));
    }

    public void setTitleBarNew(int ids) {
        if (0 == ids) {
            return;
        }
        setTitleBarNew(getResources().getString(ids));
    }

    public void showHeadRightButton(String txt, int rId, View.OnClickListener l) {
        View btn = findViewById(R.id.btn_head_right);
        TextView txtView = (TextView) findViewById(
                R.id.btn_head_right_text);
        // Unlike showLeftButton, the text is always set, so an empty string blanks the label.
        txtView.setText(txt);
        ImageView img = (ImageView) findViewById(
                R.id.btn_head_right_img);
        if (rId == 0) {
            img.setVisibility(View.GONE);
        } else {
            img.setImageResource(rId);
        }
        btn.setOnClickListener(l);
    }


    @Override
    public void onResume() {

        super.onResume();
        // Paired with the call in onPause so each foreground period is reported.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Root of the layout inflated in setContentView(int); stays null if a subclass uses another
     * setContentView overload.
     */
    private View mView;

    @Override
    public void setContentView(int layoutResID) {
        // Inflating here keeps a reference to the root view; with a null parent the root's layout_
        // attributes are not applied.
        mView = LayoutInflater.from(this).inflate(layoutResID, null, false);
        super.setContentView(mView);
        // Binding must follow super.setContentView so the views to bind already exist.
        if (enableButterKnife())
            binder = ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        if (mView != null) {
            CommonUtils.hideInputKeyBoard(mView);
        }
        super.onBackPressed();
    }

    private Unbinder binder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from outliving its activity window.
        if (null != loadingDialog && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // binder is set only when enableButterKnife returned true during setContentView.
        if (binder != null) {
            binder.unbind();
        }
    }

    /**
     * Subclasses return true to have their views bound in setContentView.
     */
    public boolean enableButterKnife() {
        return false;
    }

    /**
     * 强制主动关闭键盘
     */
    @Override
    public void finish() {
        if (mView != null) {
            CommonUtils.hideInputKeyBoard(mView);
        }
        // Closes the loading dialog too, so it does not stay over an activity that is closing.
        if (isLoadingDialogShow()) {
            hideLoadingDialog();
        }
        super.finish();
    }

    protected void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // The bundle's entries are added as extras of the intent.
        intent.putExtras(bundle);
        startActivity(intent);
    }
    protected void startActivity(Class<?> clazz, String key, int value) {
        Intent intent = new Intent(this, clazz);
        // Starts the target with a single int extra under the given key.
        intent.putExtra(key, value);
        startActivity(intent);
    }

}
