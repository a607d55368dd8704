/*
 * Lazily created singleton, guarded by a synchronized getter, that empties Glide's memory cache on
 * the calling thread. It starts a new thread for the disk cache, so clearImageAllCache returns
 * before disk clearing ends.
 */
package net.belnora.merchant.utils;

import com.bumptech.glide.Glide;

/**
 * Glide 图片缓存清理
 */
public class ImageCatchUtil {

    private static ImageCatchUtil instance;

    private ImageCatchUtil() {
    }

    public static synchronized ImageCatchUtil getInstance() {
        if (instance == null) {
            instance = new ImageCatchUtil();
        }
        return instance;
    }

    /**
     * 清除图片的内存缓存和磁盘缓存。在主线程调用；磁盘缓存在子线程清（Glide 要求）。
     */
    public void clearImageAllCache() {
        Glide.get(UIUtils.getContext()).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(UIUtils.getContext()).clearDiskCache();
            }
        }).start();
    }
}
