/*
 * Resolves the app's picture folders and builds new image paths. Cache paths sit under the
 * external cache dir and file paths under the external files dir, and each falls back to internal
 * storage when the external one is null. Every folder method goes through ensureDir, which creates
 * the folder and returns its path ending in a separator, so getPhotoPath and getPicturePath only
 * append a time-stamped name.
 */
package com.yx.epa.takepicture.image_selector.utils;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片相关的目录与文件。目录方法返回以分隔符结尾的路径，并保证目录存在，
 * 调用方可以直接在后面拼文件名。
 */
public class FileUtils {

    /**
     * SD 卡上的缓存目录（不可用时用内部缓存目录）
     */
    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir gives null when shared storage is unavailable, so the internal cache
        // keeps the result non-null.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return ensureDir(dir);
    }

    /**
     * 图片缓存目录（裁剪结果等临时图片）
     */
    public static String getImageCacheDir(Context context) {
        return ensureDir(new File(getCacheDirPath(context), "image"));
    }

    /**
     * 拍照图片目录
     */
    public static String getPhotoDir(Context context) {
        return ensureDir(new File(getFilesDir(context), "photo"));
    }

    /**
     * 图片目录（从相册选取后保存的图片）
     */
    public static String getImageDir(Context context) {
        return ensureDir(new File(getFilesDir(context), "image"));
    }

    /**
     * 拍照目录下一个以当前时间命名的新图片路径
     */
    public static String getPhotoPath(Context context) {
        return getPhotoDir(context) + newImageName();
    }

    /**
     * 图片目录下一个以当前时间命名的新图片路径
     */
    public static String getPicturePath(Context context) {
        return getImageDir(context) + newImageName();
    }

    /**
     * 删除一张图片
     */
    public static void deleteImg(String path) {
        if (!StringUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * 删除文件；目录连同其中的内容一起删除
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // Children go first because File.delete fails on a non-empty folder; listFiles is null
            // when the folder can't be listed.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    private static File getFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    private static String ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Example: a folder .../files/photo comes back as .../files/photo/, ready for a file name.
        return dir.getPath() + File.separator;
    }

    private static String newImageName() {
        // Fourteen digits down to the second, then .jpg, so two calls within one second give the
        // same name; the fixed locale keeps the digits independent of the device language.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }
}
