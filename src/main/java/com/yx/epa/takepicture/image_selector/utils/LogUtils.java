/*
 * Forwards error messages to TLog, always under the fixed tag "TLog".
 */
package com.yx.epa.takepicture.image_selector.utils;

import com.yx.epa.baselibrary.utils.TLog;

/**
 * 日志工具类，交给 TLog 输出。
 */
public class LogUtils {

    private static final String TAG = "TLog";

    public static void e(String msg) {
        TLog.e(TAG, msg);
    }
}
