/*
 * Gives the path of a logs folder under the app's private files directory, without creating it.
 */
package net.belnora.merchant.utils;

import java.io.File;

/**
 * 应用文件目录
 */
public class FileUtils {

    /**
     * 崩溃日志目录（应用内部文件目录下的 logs）
     */
    public static String getLogsDir() {
        return new File(UIUtils.getContext().getFilesDir(), "logs").getPath();
    }
}
