/*
 * Deletes the contents of the app's internal and external cache directories and totals their size
 * as a K, M or G string, walking each tree recursively. The cache directories themselves are kept;
 * only what is inside them is removed.
 */
package net.belnora.merchant.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清理：内部缓存目录和外部缓存目录。
 */
public class DataCleanManager {

    /**
     * 清除内部缓存目录（/data/data/包名/cache）中的内容
     */
    public static void cleanInternalCacheByName(Context context) {
        deleteDirContents(context.getCacheDir());
    }

    /**
     * 清除内部和外部缓存目录中的内容
     */
    public static void clearAllCache(Context context) {
        deleteDirContents(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable;
        // deleteDirContents then does nothing for it.
        deleteDirContents(context.getExternalCacheDir());
    }

    /**
     * 内部和外部缓存的总大小，如 "0K"、"12.5K"、"3.2M"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    private static void deleteDirContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFile(child);
        }
    }

    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // Children are removed first because File.delete fails on a non-empty directory. A failed
        // delete is ignored.
        file.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 以 K 起算的大小，最多两位小数；0 字节为 "0K"
     */
    private static String getFormatSize(long size) {
        double kiloByte = size / 1024d;
        // Units switch at 1024. For example, 12800 bytes gives 12.5K and 1572864 bytes gives 1.5M.
        if (kiloByte < 1024) {
            return format(kiloByte) + "K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return format(megaByte) + "M";
        }
        double gigaByte = megaByte / 1024;
        return format(gigaByte) + "G";
    }

    private static String format(double value) {
        // stripTrailingZeros turns 12.50 into 12.5, and toPlainString avoids exponent notation.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
