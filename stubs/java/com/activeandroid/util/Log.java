// Stand-in for ActiveAndroid's util.Log: logging handed on to android.util.Log.
package com.activeandroid.util;

public final class Log {

    public static int v(String tag, String msg) {
        return android.util.Log.v(tag, msg);
    }
}
