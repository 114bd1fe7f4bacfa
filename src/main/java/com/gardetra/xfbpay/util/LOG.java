/*
 * Writes info and error messages to the Android log under one fixed tag.
 */
package com.gardetra.xfbpay.util;

import android.util.Log;

public final class LOG {
	private static final String TAG = "XFBPay";

	public static void logI(String msg) {
		Log.i(TAG, msg);
	}

	public static void logE(String msg) {
		Log.e(TAG, msg);
	}
}
