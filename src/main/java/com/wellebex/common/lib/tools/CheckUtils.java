/*
 * Treats null, empty and whitespace-only strings as empty, so "  " counts as empty while " a "
 * does not.
 */
package com.wellebex.common.lib.tools;

/**
 * 输入检查
 */
public class CheckUtils {

    public static boolean isStrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
