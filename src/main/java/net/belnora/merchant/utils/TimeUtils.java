/*
 * Clock helpers that give epoch milliseconds and timestamps in the device's default time zone.
 * Each call builds its own SimpleDateFormat.
 */
package net.belnora.merchant.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * 当前时间的毫秒数
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 当前时间，格式 yyyyMMddHHmmss（用作文件名）
     */
    public static String getSystemTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * n 天前的日期，格式 yyyy-MM-dd
     */
    public static String getNDate(int n) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over months and years: on the first of a month, n = 1 gives the
        // previous month's last day. A negative n gives a future date.
        calendar.add(Calendar.DAY_OF_MONTH, -n);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 今天的日期，格式 yyyy-MM-dd
     */
    public static String getNowDate() {
        return getNDate(0);
    }
}
