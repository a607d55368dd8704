/*
 * Queues a background download through ThreadManager and ImageDownload. On success it copies the
 * downloaded file into the splash or guide folder, under a name built from the update time,
 * extension and index. Name helpers turn such paths back into the update time and check image
 * extensions, and getLoacalBitmap loads a saved file for display.
 */
package net.belnora.merchant.utils.DownLoadImage;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import net.belnora.merchant.manager.ThreadManager;
import net.belnora.merchant.service.ImageDownload.ImageDownLoadCallBack;
import net.belnora.merchant.service.ImageDownload.ImageDownload;
import net.belnora.merchant.utils.LogUtils;
import net.belnora.merchant.utils.UIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 下载启动页/引导页图片并保存到 DownFileUtils 的目录。
 * 文件名是 更新时间 + "." + 扩展名 + 序号（一位），如 1500000000.jpg0：
 * 去掉最后一位就是一个带扩展名的文件名，getFileName 取回更新时间，checkIsImageFile 检查扩展名。
 */
public class DownImageUtil {

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    private final Context mContext;

    public DownImageUtil(Activity activity) {
        // The application context is kept so the queued download does not hold on to the activity.
        this.mContext = activity.getApplicationContext();
    }

    /**
     * 在后台下载图片
     *
     * @param url        图片地址
     * @param updateTime 图片的更新时间
     * @param index      第几张（一位数）
     * @param type       "1" 启动页图片（目录 splash），"2" 引导页图片（目录 loginGuide）
     */
    public void onDownLoad(final String url, String updateTime, String index, String type) {
        // Any type other than "1", including null, goes to loginGuide.
        final File dir = DownFileUtils.getDir(mContext, "1".equals(type) ? "splash" : "loginGuide");
        // For example, updateTime "1500000000", a url ending in photo.PNG and index "0" give
        // 1500000000.png0.
        final File target = new File(dir, updateTime + "." + getExtension(url) + index);
        ThreadManager.getInstance().execute(new ImageDownload(mContext, url, new ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {
                // The folder is created only after a download has succeeded.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try {
                    copy(file, target);
                } catch (IOException e) {
                    // Copy errors are logged and not passed on.
                    LogUtils.e("保存图片失败：" + target.getPath(), e);
                }
            }

            @Override
            public void onDownLoadFailed() {
                LogUtils.e("图片下载失败：" + url);
            }
        }));
    }

    /**
     * 文件名去掉目录和扩展名，如 /a/b/1500000000.jpg 得到 1500000000
     */
    public String getFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Cuts at the last dot, so 1500000000.png0 gives 1500000000. A name with no dot, or with
        // only a leading dot, is returned whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * 文件的扩展名是否为图片格式
     */
    public boolean checkIsImageFile(String path) {
        int dot = path.lastIndexOf('.');
        // The extension must match exactly after lower-casing, so a saved name such as
        // 1500000000.png0 fails unless its last character is removed first.
        return dot >= 0 && IMAGE_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ENGLISH));
    }

    /**
     * 读取本地图片
     */
    public static Drawable getLoacalBitmap(String path) {
        // BitmapFactory.decodeFile gives null when the file cannot be decoded.
        return new BitmapDrawable(UIUtils.getResources(), BitmapFactory.decodeFile(path));
    }

    /**
     * 地址中的图片扩展名，没有时用 jpg
     */
    private static String getExtension(String url) {
        // getLastPathSegment leaves out the query, so .../a.png?x=1 gives png. A segment with no
        // dot, or with an extension not in the list, falls back to jpg.
        String segment = Uri.parse(url).getLastPathSegment();
        if (segment != null) {
            int dot = segment.lastIndexOf('.');
            if (dot >= 0) {
                String extension = segment.substring(dot + 1).toLowerCase(Locale.ENGLISH);
                if (IMAGE_EXTENSIONS.contains(extension)) {
                    return extension;
                }
            }
        }
        return "jpg";
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out;
        try {
            out = new FileOutputStream(to);
        } catch (IOException e) {
            // If the output cannot be opened, the input is closed before the error goes on to the
            // caller.
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
