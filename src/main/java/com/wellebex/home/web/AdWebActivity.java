/*
 * Shows the web page named by the "url" extra, with JavaScript on, caching off and a
 * ReWebViewClient installed.
 */
package com.wellebex.home.web;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.user.login.LoginActivity;

/**
 * 启动页广告的网页。启动页已关闭，返回时去登录
 */
public class AdWebActivity extends BaseActivity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notitle_web);

		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebViewClient(new ReWebViewClient());
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		// Back first walks the page's own history. Only on the first page does it open the login
		// screen with extra "adweb" set to 1 and finish.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return;
		}
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("adweb", 1);
		startActivity(intent);
		finish();
		// The transition is set after finish, so the closing screen slides out to the right.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed along with the activity so it does not outlive it.
		mWebView.destroy();
	}
}
