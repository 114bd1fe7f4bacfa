/*
 * Hashes text with MD5 after encoding it in the given charset.
 */
package com.gardetra.xfbpay.util;

import java.security.MessageDigest;

public final class MD5Util {
	/**
	 * 以 charset 编码后取 MD5，返回小写十六进制字符串
	 */
	public static String Encoder(String text, String charset) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes(charset));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff prevents sign extension, so byte -1 prints as ff and byte 10
				// as 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Empty string on failure, for example an unknown charset name.
			return "";
		}
	}
}
