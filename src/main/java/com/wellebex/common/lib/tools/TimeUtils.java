/*
 * Time helpers on the device's default time zone: the current epoch milliseconds, the first
 * instant of the current month, the 1-based month, and date strings formatted with the Chinese
 * locale.
 */
package com.wellebex.common.lib.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间
 */
public class TimeUtils {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 本月 1 日 0 点
     */
    public static long getTimesMonthMorning() {
        Calendar cal = Calendar.getInstance();
        // This six-field set leaves milliseconds untouched, hence the next call; without it the
        // result would carry the current millisecond.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 当前月份 1-12
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static String fullTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * 下拉刷新的"最后更新"时间
     */
    public static String getLastRefreshTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
