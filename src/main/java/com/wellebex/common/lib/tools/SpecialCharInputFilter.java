/*
 * Removes from each inserted chunk every character except ASCII letters, digits, spaces and CJK
 * ideographs U+4E00–U+9FA5.
 */
package com.wellebex.common.lib.tools;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 过滤特殊字符（只留汉字、字母、数字和空格）
 */
public class SpecialCharInputFilter implements InputFilter {

    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5 ]");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        String filtered = SPECIAL.matcher(text).replaceAll("");
        // Returning null keeps the input as typed, while "a!b" is replaced by "ab".
        return filtered.equals(text) ? null : filtered;
    }
}
