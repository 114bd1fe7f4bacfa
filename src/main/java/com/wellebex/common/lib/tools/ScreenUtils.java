/*
 * Returns the screen width and height in pixels, read from the display metrics of the context's
 * resources.
 */
package com.wellebex.common.lib.tools;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    private ScreenUtils() {
        throw new AssertionError();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
