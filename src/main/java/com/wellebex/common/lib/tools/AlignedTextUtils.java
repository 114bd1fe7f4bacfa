/*
 * Pads labels shorter than six characters to the width of six. formatStr inserts a placeholder
 * between characters, and formatText resizes those placeholders and makes them transparent.
 * formatText relies on the length that formatStr leaves in a static field.
 */
package com.wellebex.common.lib.tools;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * 通过插入透明占位字符对齐文字的类
 */
public class AlignedTextUtils {

    private static SpannableString spannableString;

    private static int textLength;
    private static double multiple;

    public static String formatStr(String str) {

        if (TextUtils.isEmpty(str)) {
            return "";
        }

        textLength = str.length();

        if (textLength >= 6) {
            return str;
        } else {
            StringBuilder sb = new StringBuilder(str);

            // Inserting from the end keeps earlier indices valid, so "abc" becomes "a正b正c"; a
            // single character gets no placeholder.
            for (int i = textLength - 1; i > 0; i--) {
                sb.insert(i, "正");
            }

            return sb.toString();
        }
    }

    public static SpannableString formatText(String str){

        if(TextUtils.isEmpty(str)){
            return null;
        }
        String formatStr = formatStr(str);

        if(textLength >= 6){
            return new SpannableString(formatStr);
        }

        spannableString = new SpannableString(formatStr);
        // Each scale brings the width to six characters: length 2 gives 2+1×4, length 3 gives
        // 3+2×1.5, length 4 gives 4+3×2/3 and length 5 gives 5+4×0.25.
        switch (textLength) {
            case 2:
                multiple = 4;
                break;

            case 3:
                multiple = 1.5;
                break;

            case 4:
                multiple = 2d/3d;
                break;

            case 5:
                multiple = 1d/4d;
                break;
        }

        // Placeholders sit at odd indices, so only they are resized and hidden.
        for(int i=1;i<formatStr.length() ; i+=2){
            spannableString.setSpan(new RelativeSizeSpan((float) multiple),i,i+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT),i,i+1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
