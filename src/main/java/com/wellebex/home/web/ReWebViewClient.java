/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded into that view, and
 * the method reports the navigation as handled.
 */
package com.wellebex.home.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ReWebViewClient extends WebViewClient {

	/**
	 * 页面内的链接仍在本WebView中打开
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
