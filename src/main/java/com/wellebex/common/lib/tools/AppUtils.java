/*
 * Small static helpers for screens: showing and hiding the soft keyboard for an EditText,
 * converting dp and sp sizes to pixels from the context's display metrics, reading the screen
 * width and opening the dialer with a number.
 */
package com.wellebex.common.lib.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘、尺寸、拨号
 */
public class AppUtils {

    /**
     * Throwing here stops instances being made, even through reflection.
     */
    private AppUtils() {
        throw new AssertionError();
    }

    public static void openKeybord(EditText mEditText, Context mContext) {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
        // closeKeybord.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }

    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes through the view's window token, so the EditText must be attached to a
        // window for this to take effect.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float dipToPx(Context context, float dp) {
        // Unlike dip2px this returns the unrounded float, so the same input gives 27.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void callMobilePhone(Context context, String mobile) {
        // ACTION_DIAL only fills the number into the dialer and places no call; the new-task flag
        // lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
