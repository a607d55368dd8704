/*
 * Lazily created singleton that passes a path to ImageLoader after adding the URI scheme that
 * suits its source. dispalyImage picks the source by substring. ImageLoader must already be
 * configured, as ImageLoaderManager.init does.
 */
package net.belnora.merchant.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtil {
    private static ImageLoaderUtil instance;

    /**
     * Synchronized so two threads calling this first at the same time still get one instance.
     */
    public static synchronized ImageLoaderUtil getInstance() {
        if (instance == null) {
            instance = new ImageLoaderUtil();
        }
        return instance;
    }

    public void displayFromSDCard(final String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView);
    }

    public void dispalyFromAssets(final String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage("assets://" + path, imageView);
    }

    public void displayFromDrawable(final String path, ImageView imageView) {
        // The path is passed unchanged, so it must already carry its own scheme.
        ImageLoader.getInstance().displayImage(path, imageView);
    }

    public void displayFromContent(final String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage("content://" + path, imageView);
    }


    public void displayFromURL(final String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage(path, imageView);
    }

    public void dispalyImage(String imgaePath, ImageView image) {
        if (imgaePath.contains("http")) {
            displayFromURL(imgaePath, image);
        } else if (imgaePath.contains("media")) {
            displayFromContent(imgaePath, image);
        } else if (imgaePath.contains("drawable")) {
            displayFromDrawable(imgaePath, image);
        } else if (imgaePath.contains("galley")) {
            displayFromSDCard(imgaePath, image);
        }
    }

}
