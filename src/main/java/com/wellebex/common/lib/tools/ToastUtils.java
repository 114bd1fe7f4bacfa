/*
 * Static shortcuts that show a Toast from a context with text or a string resource and a length;
 * one overload can also center it on screen.
 */
package com.wellebex.common.lib.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class ToastUtils {

    /**
     * Throws so that even reflective construction fails; the class is used through its static
     * methods only.
     */
    private ToastUtils() {
        throw new AssertionError();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * @param duration Toast 显示时长
     * @param isCenter 是否在屏幕中间显示
     */
    public static void showToast(Context context, String message, int duration, boolean isCenter) {
        // duration is passed to Toast.makeText unchanged, so pass Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(context, message, duration);
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
