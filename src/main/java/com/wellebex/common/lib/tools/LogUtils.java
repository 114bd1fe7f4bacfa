/*
 * Wraps android.util.Log so all output can be turned off through isDebug; the one-argument forms
 * log under the fixed tag.
 */
package com.wellebex.common.lib.tools;

import android.util.Log;

/**
 * Log统一管理类
 */
public class LogUtils {

    /**
     * Public and mutable; setting it to false silences every method here.
     */
    public static boolean isDebug = true;
    private static final String TAG = "wellebex";

    private LogUtils() {
        throw new AssertionError();
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" so it is still logged.
        if (isDebug) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (isDebug) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (isDebug) Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (isDebug) Log.w(tag, String.valueOf(msg));
    }
}
