/*
 * Runnable that fetches an image by URL through Glide and hands the resulting local File to a
 * callback. The get() call blocks the calling thread until the download ends or fails. Each run
 * calls exactly one callback method, on the same thread that executed run.
 */
package net.belnora.merchant.service.ImageDownload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ImageDownload implements Runnable {

    private Context context;
    private String url;
    private ImageDownLoadCallBack callback;

    public ImageDownload(Context context, String url, ImageDownLoadCallBack callback) {
        this.url = url;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        File file = null;
        try {
            file = Glide.with(context)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block picks the callback only by whether file was assigned, so any
            // exception thrown by the Glide chain leaves file null and ends in onDownLoadFailed.
            if (file != null) {
                callback.onDownLoadSuccess(file);
            } else {
                callback.onDownLoadFailed();
            }
        }
    }
}
