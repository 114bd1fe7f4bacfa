/*
 * Treats null and zero length as empty; whitespace is not empty.
 */
package com.gardetra.xfbpay.util;

public final class StringUtils {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
