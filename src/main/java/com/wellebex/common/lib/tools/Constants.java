/*
 * Shared constants: storage paths under the external storage root, a delay value and a
 * notification id, plus helpers for date text and Base64.
 */
package com.wellebex.common.lib.tools;

import android.os.Environment;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常量
 */
public class Constants {

    /**
     * Evaluated once when the class loads; the other paths are built on it, so they all sit under
     * the same folder.
     */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath() + "/wellebex/";
    /**
     * 图片缓存目录
     */
    public static final String IMAGELOAD_PATH = BASE_PATH + "imageload/";
    /**
     * apk下载目录
     */
    public static final String ApkDownFile = BASE_PATH + "apk";
    /**
     * 延时弹出键盘等
     */
    public static final long delayTime = 300;
    /**
     * 本地通知id
     */
    public static final int local = 10001;

    public static String milliSecondToDate(long millis) {
        // Formats as yyyy-MM-dd HH:mm:ss in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 字符串转 BASE64
     */
    public static String toBase64(String s) {
        // getBytes uses the platform default charset, and Base64.DEFAULT adds line breaks,
        // including one at the end.
        return Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
    }
}
