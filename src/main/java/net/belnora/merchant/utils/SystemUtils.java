/*
 * Static readers of device facts. Model and release strings come from Build, and screen size in
 * pixels from the application's display metrics. It also gives the processor count, and free and
 * total bytes on external storage and the data partition, each computed from a new StatFs as block
 * count times block size.
 */
package net.belnora.merchant.utils;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

/**
 * 系统信息。存储空间的单位是字节。
 */
public class SystemUtils {

    /**
     * 机型
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 屏幕分辨率 {宽, 高}（像素）
     */
    public static int[] getResolution() {
        DisplayMetrics metrics = UIUtils.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * CPU 核数
     */
    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 外部存储可用空间
     */
    public static long getExternalSpace() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The block count is cast to long before multiplying. With 4096-byte blocks, 1,000,000
        // free blocks give 4,096,000,000 bytes, beyond int's 2,147,483,647, so an int product
        // would wrap to a negative value.
        return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }

    /**
     * 外部存储总空间
     */
    public static long getExternalTotalSpace() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return (long) statFs.getBlockCount() * statFs.getBlockSize();
    }

    /**
     * 内部存储可用空间
     */
    public static long getAvailableInternalMemorySize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }

    /**
     * 内部存储总空间
     */
    public static long getTotalInternalSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return (long) statFs.getBlockCount() * statFs.getBlockSize();
    }
}
