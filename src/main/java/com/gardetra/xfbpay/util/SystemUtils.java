/*
 * Removes every WebView cookie and syncs the change. CookieSyncManager must be created before its
 * getInstance is called.
 */
package com.gardetra.xfbpay.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public final class SystemUtils {
	/**
	 * 支付前清除 WebView 中残留的 Cookie
	 */
	public static void clearSystem(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}
}
