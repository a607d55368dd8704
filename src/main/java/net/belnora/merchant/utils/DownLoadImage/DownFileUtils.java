/*
 * Finds and deletes the downloaded image folders under images in the app's internal files
 * directory. DownImageUtil writes into the folder that getDir returns.
 */
package net.belnora.merchant.utils.DownLoadImage;

import android.content.Context;

import java.io.File;

/**
 * 下载图片（启动页 "splash"、引导页 "loginGuide"）所在的目录。
 */
public class DownFileUtils {

    /**
     * 名为 dirName 的图片目录；目录还不存在（还没有下载过）时返回 ""
     */
    public static String getImagesDir(Context context, String dirName) {
        File dir = getDir(context, dirName);
        // Also returns "" when the path exists as a plain file rather than a folder.
        return dir.isDirectory() ? dir.getPath() : "";
    }

    /**
     * 删除文件；目录连同其中的内容一起删除
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // Children go first because a non-empty directory cannot be deleted.
        file.delete();
    }

    /**
     * 名为 dirName 的图片目录（应用内部文件目录下 images/dirName），不检查是否存在
     */
    static File getDir(Context context, String dirName) {
        return new File(new File(context.getFilesDir(), "images"), dirName);
    }
}
