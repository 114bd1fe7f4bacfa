// Stand-in for the intsig express-waybill OCR SDK's screen helper (com.intsig.exp.sdk.key).
package com.intsig.exp.sdk.key;

import android.content.Context;

public class ScreenUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
