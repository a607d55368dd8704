/*
 * Thin wrappers that send messages at four levels to TLog under one fixed tag. The two-argument
 * error form appends the throwable's stack trace after a newline, so one log entry carries both.
 */
package net.belnora.merchant.utils;

import android.util.Log;

import com.yx.epa.baselibrary.utils.TLog;

import net.belnora.merchant.constant.Configs;

/**
 * 日志工具类：以 Configs.Constants.tagLog 为 tag 交给 TLog 输出。
 */
public class LogUtils {

    public static void d(String msg) {
        TLog.d(Configs.Constants.tagLog, msg);
    }

    public static void i(String msg) {
        TLog.i(Configs.Constants.tagLog, msg);
    }

    public static void w(String msg) {
        TLog.w(Configs.Constants.tagLog, msg);
    }

    public static void e(String msg) {
        TLog.e(Configs.Constants.tagLog, msg);
    }

    /**
     * 输出信息和异常的堆栈
     */
    public static void e(String msg, Throwable tr) {
        TLog.e(Configs.Constants.tagLog, msg + '\n' + Log.getStackTraceString(tr));
    }
}
