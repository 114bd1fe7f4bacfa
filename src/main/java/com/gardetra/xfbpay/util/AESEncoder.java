/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, using a key built from a
 * fixed string. Ciphertext travels as Base64 without line breaks. Both methods print any exception
 * and return null, for example when decrypt gets malformed Base64 or ciphertext made with another
 * key.
 */
package com.gardetra.xfbpay.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求与响应报文的 AES 加解密（Base64 文本），密钥需与支付服务端一致
 */
public final class AESEncoder {
	private static final String KEY = "XFB_AES_KEY_PLACEHOLDER";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private static SecretKeySpec keySpec() throws Exception {
		// The key is the string's UTF-8 bytes, cut or zero-padded to 16 bytes, which gives
		// AES-128.
		byte[] key = new byte[16];
		byte[] raw = KEY.getBytes("UTF-8");
		System.arraycopy(raw, 0, key, 0, Math.min(raw.length, key.length));
		return new SecretKeySpec(key, "AES");
	}

	public static String encrypt(String content) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, keySpec());
			return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String decrypt(String content) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, keySpec());
			return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
