/*
 * Base activity for the app's screens. onCreate locks portrait and drops the window background,
 * and setContentView inflates the layout itself and keeps its root so back and finish can hide the
 * soft keyboard. initData runs once, on the first window focus. The class also manages one lazily
 * created loading dialog, fills a shared header bar (left/right buttons, title) by fixed view ids
 * and reports resume and pause to the Umeng analytics agent. Static helpers make the status bar
 * transparent or tinted.
 */
package com.wellebex.common.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wellebex.R;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

	public LoadingDialog loadingDialog;
	private boolean isInitData;
	private View mView;
	private Unbinder binder;

	/**
	 * 开启沉浸式状态栏
	 *
	 * @param activity 为需要开启沉浸式状态栏的activity
	 */
	public static void setTransparent(final Activity activity) {
		// Below KitKat the window has no translucent status flag, so the call does nothing;
		// otherwise the bar is made transparent first and then the content's children are made to
		// fit around it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		transparentStatusBar(activity);
		setRootView(activity);
	}

	/**
	 * 开启沉浸式状态栏
	 *
	 * @param activity 为需要开启沉浸式状态栏的activity
	 */
	public static void setTransparent(final Activity activity, int colorRes) {
		// Same as the one-argument form, but on Lollipop and up the bar is tinted with the color
		// resource colorRes instead of being fully transparent; on KitKat only the translucent
		// flag is applied and colorRes is not used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		transparentStatusBar(activity, colorRes);
		setRootView(activity);
	}

	/**
	 * On Lollipop and later the translucent flag is cleared and the window is told to draw the bar
	 * background itself, which setStatusBarColor needs to take effect; the navigation bar is made
	 * translucent too. KitKat only has the translucent-status flag.
	 */
	@TargetApi(19)
	private static void transparentStatusBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Same flag sequence as above; getColor resolves colorRes, so it must be a color resource id,
	 * not a color value.
	 */
	@TargetApi(19)
	private static void transparentStatusBar(Activity activity, int colorRes) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Sets fitsSystemWindows and clipToPadding on each ViewGroup directly under
	 * android.R.id.content so the layout is padded below the see-through status bar. It must run
	 * after setContentView; before that the content view has no children and the loop changes
	 * nothing.
	 */
	private static void setRootView(Activity activity) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		for (int i = 0, count = parent.getChildCount(); i < count; i++) {
			View childView = parent.getChildAt(i);
			if (childView instanceof ViewGroup) {
				childView.setFitsSystemWindows(true);
				((ViewGroup) childView).setClipToPadding(true);
			}
		}
	}

	/**
	 * The dialog is created on first use and then reused; the isShowing check keeps a second call
	 * from showing it again.
	 */
	public void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, R.style.dialog);
		}
		if (!isLoadingDialogShow()) {
			loadingDialog.show();
		}
	}

	public boolean isLoadingDialogShow() {
		return loadingDialog != null && loadingDialog.isShowing();
	}

	public void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every subclass is fixed to portrait here, before super.onCreate. Clearing the window
		// background means the window paints nothing beneath the layout.
		Log.e("当前activity", "taskId=" + this.getTaskId() + "," + getPackageName() + "." + getClass().getName());
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
	}

	@Override
	public void onWindowFocusChanged(boolean isFocus) {
		// Focus can be gained many times, for example after a dialog closes or on returning from
		// another screen. isInitData makes initData run only on the first gain, after the window
		// is first shown.
		if (isFocus) {
			if (!isInitData) {
				initData();
				isInitData = true;
			}
		}
		super.onWindowFocusChanged(isFocus);
	}

	/**
	 * Hook for subclasses; empty by default.
	 */
	public void initData() {

	}

	/**
	 * Wires the header's left button to onBackPressed with the back label and the default black
	 * back icon.
	 */
	public void showBack() {
		showLeftButton("返回", R.drawable.ic_back_black, new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public void showBack(@DrawableRes int drawable) {
		showLeftButton("返回", drawable, new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public void showBackBlue() {
		showLeftButton("返回", R.drawable.ic_back_black, new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Expects the layout to contain btn_head_left, btn_head_left_text and btn_head_left_img. A
	 * null or empty btnText leaves the existing label, and rid 0 hides the icon instead of setting
	 * one.
	 */
	public void showLeftButton(String btnText, int rid, OnClickListener l) {
		View leftButton = findViewById(R.id.btn_head_left);
		TextView tv = (TextView) findViewById(R.id.btn_head_left_text);
		if (btnText != null && !"".equals(btnText))
			tv.setText(btnText);
		ImageView iv = (ImageView) findViewById(R.id.btn_head_left_img);
		if (rid == 0) {
			iv.setVisibility(View.GONE);
		} else {
			iv.setImageResource(rid);
		}
		leftButton.setOnClickListener(l);
	}

	/**
	 * 设置标题
	 */
	public void setTitleBar(String title) {
		// Empty titles are ignored and keep the previous text; a layout without head_title_bar is
		// skipped without error.
		if (TextUtils.isEmpty(title))
			return;
		TextView tv_head_title = (TextView) findViewById(R.id.head_title_bar);
		if (tv_head_title != null) {
			tv_head_title.setText(title);
		}
	}

	/**
	 * Same as setTitleBar, but the title is also recolored with color_11.
	 */
	public void setTitleBarNew(String title) {
		if (TextUtils.isEmpty(title))
			return;
		TextView tv_head_title = (TextView) findViewById(R.id.head_title_bar);
		if (tv_head_title != null) {
			tv_head_title.setText(title);
			tv_head_title.setTextColor(getResources().getColor(R.color.color_11));
		}
	}

	public void setTitleBar(int txt) {
		// An id of 0 is treated as no title; otherwise the string is resolved and passed to the
		// String form.
		if (0 == txt)
			return;
		String title = getResources().getString(txt);
		setTitleBar(title);
	}

	public void setTitleBarNew(int txt) {
		if (0 == txt)
			return;
		String title = getResources().getString(txt);
		setTitleBarNew(title);
	}

	/**
	 * Unlike the left button, the text is always set, so a null or empty btnText clears the label;
	 * rid 0 hides the icon.
	 */
	public void showHeadRightButton(String btnText, int rid, OnClickListener l) {
		View rightButton = findViewById(R.id.btn_head_right);
		TextView tv = (TextView) findViewById(R.id.btn_head_right_text);
		tv.setText(btnText);

		ImageView iv = (ImageView) findViewById(R.id.btn_head_right_img);
		if (rid == 0) {
			iv.setVisibility(View.GONE);
		} else {
			iv.setImageResource(rid);
		}
		rightButton.setOnClickListener(l);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking is paired with onPause below; placing it here covers every
		// subclass.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent and keeping the root in mView gives onBackPressed and
		// finish a view to hide the keyboard from. Binding comes after the view is set so
		// ButterKnife can find the views. The setContentView(View) overload is not overridden, so
		// calling it skips both steps.
		mView = LayoutInflater.from(this).inflate(layoutResID, null, false);
		super.setContentView(mView);
		if (enableButterKnife()) {
			binder = ButterKnife.bind(this);
		}
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden before super.onBackPressed, while the view is still attached.
		if (mView != null) {
			CommonUtils.hideInputKeyBoard(mView);
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing is dismissed so its window does not outlive the activity;
		// unbinding releases the ButterKnife view references.
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (binder != null) {
			binder.unbind();
		}
	}

	@Override
	public void finish() {
		// finish also hides the keyboard and the dialog, because an activity can close without
		// going through onBackPressed.
		if (mView != null) {
			CommonUtils.hideInputKeyBoard(mView);
		}
		if (isLoadingDialogShow())
			hideLoadingDialog();
		super.finish();
	}

	/**
	 * Shortcuts for launching an activity by class, optionally with a bundle or a single int
	 * extra.
	 */
	protected void startActivity(Class<?> clzz) {
		startActivity(new Intent(this, clzz));
	}

	protected void startActivity(Class<?> clzz, Bundle bundle) {
		Intent intent = new Intent(this, clzz);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	protected void startActivity(Class<?> clzz, String key, int value) {
		Intent intent = new Intent(this, clzz);
		intent.putExtra(key, value);
		startActivity(intent);
	}

	/**
	 * Child can override this to enable ButterKnife
	 */
	public boolean enableButterKnife() {
		// When true, setContentView binds ButterKnife after the layout is set and onDestroy
		// unbinds it.
		return false;
	}
}
