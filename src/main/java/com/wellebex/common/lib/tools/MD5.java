/*
 * Returns the raw 16-byte MD5 digest of a string's UTF-8 bytes; callers that need hex text must
 * convert it themselves.
 */
package com.wellebex.common.lib.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

    /**
     * UTF-8 字节的 MD5 摘要（16 字节）
     */
    public static byte[] encode(String str) {
        try {
            return MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both checked exceptions are rethrown unchecked, so callers have none to declare.
            throw new RuntimeException(e);
        }
    }
}
