/*
 * Checks recognised strings against fixed patterns, a phone number with an optional masked middle
 * or an alphanumeric waybill; null input gives false.
 */
package com.fenbelix.sdk.utils;

import java.util.regex.Pattern;

/**
 * 识别结果校验
 */
public class CheckNumUtil {

    // 11位手机号，中间4位可能被隐藏（138****5678）
    private static final Pattern PHONE = Pattern.compile("^1\\d{2}(\\d{4}|\\*{4})\\d{4}$");

    // 运单号：字母和数字
    private static final Pattern WAYBILL = Pattern.compile("^[A-Za-z0-9]{8,24}$");

    public static boolean isPhone(String num) {
        return num != null && PHONE.matcher(num).matches();
    }

    public static boolean isWaybill(String num) {
        return num != null && WAYBILL.matcher(num).matches();
    }
}
