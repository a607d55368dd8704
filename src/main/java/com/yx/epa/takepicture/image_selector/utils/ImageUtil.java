/*
 * Wraps the picture flows of the selector module. It starts the selector, the system camera or the
 * crop screen with startActivityForResult, so each answer comes back to the caller's
 * onActivityResult under the given request code. The save side decodes an image at a reduced
 * sample size, scales it so its long side is at most 1280 pixels, and writes it as JPEG through
 * writeJpeg, which creates missing parent folders and logs failures instead of throwing. File
 * locations come from FileUtils.
 */
package com.yx.epa.takepicture.image_selector.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.yx.epa.takepicture.image_selector.ClipImageActivity;
import com.yx.epa.takepicture.image_selector.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选图、拍照、裁剪与保存图片。
 * 选图结果在 onActivityResult 的 "select_result"（ArrayList<String> 图片路径）中；
 * 裁剪结果在 "bitmap" 中，见 {@link #cropImage}。
 */
public class ImageUtil {

    /**
     * 保存到 SD 卡的图片最长边不超过这个像素数
     */
    private static final int SAVE_MAX_SIDE = 1280;

    /**
     * 打开选图界面
     *
     * @param activity      发起的界面，结果回到它的 onActivityResult
     * @param requestCode   请求码
     * @param showCamera    第一格是否显示拍照
     * @param selectMode    0 单选（点一张即返回），1 多选（点完成返回）
     * @param title         标题，空时显示默认标题
     * @param maxCount      多选时最多可选的张数
     * @param showSelectCount 多选时完成按钮上是否显示已选张数
     */
    public static void openImageSelector(Activity activity, int requestCode, boolean showCamera, int selectMode,
                                         String title, int maxCount, boolean showSelectCount) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(ImageSelectorActivity.EXTRA_SELECT_MODE, selectMode);
        intent.putExtra(ImageSelectorActivity.EXTRA_TITLE, title);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(ImageSelectorActivity.EXTRA_SHOW_COUNT, showSelectCount);
        // Nothing is returned here; the result arrives later in activity's onActivityResult with
        // this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 同 {@link #openImageSelector}
     */
    public static void selectImage(Activity activity, int requestCode, boolean showCamera, int selectMode,
                                   String title, int maxCount, boolean showSelectCount) {
        openImageSelector(activity, requestCode, showCamera, selectMode, title, maxCount, showSelectCount);
    }

    /**
     * 同 {@link #openImageSelector}
     */
    public static void startImageSelector(Activity activity, int requestCode, boolean showCamera, int selectMode,
                                          String title, int maxCount, boolean showSelectCount) {
        openImageSelector(activity, requestCode, showCamera, selectMode, title, maxCount, showSelectCount);
    }

    /**
     * 拍照，照片存到 FileUtils.getPhotoDir(activity) + fileName
     */
    public static void takePhoto(Activity activity, int requestCode, String fileName) {
        // getPhotoDir creates the photo folder and ends with a separator, and fileName is appended
        // as is, so it must carry its own extension.
        File file = new File(FileUtils.getPhotoDir(activity) + fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size picture to this file instead of
        // returning a small thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪图片（正方形）。
     *
     * @param cropType {@link ClipImageActivity#CROP_TYPE_BITMAP}：结果 "bitmap" 是裁剪后的 Bitmap；
     *                 {@link ClipImageActivity#CROP_TYPE_FILE}：裁剪后存入图片缓存目录，"bitmap" 是文件路径
     */
    public static void cropImage(Activity activity, Uri uri, int cropType, int requestCode) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        // The image to crop travels as the intent data, not as an extra.
        intent.setData(uri);
        intent.putExtra(ClipImageActivity.EXTRA_CROP_TYPE, cropType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 把 Bitmap 以 JPEG 存到 path
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        // Quality 100 keeps the most detail; a failed write is only logged.
        writeJpeg(bitmap, path, 100);
    }

    /**
     * 把 srcPath 的图片缩小到最长边不超过 1280 像素后，以 JPEG 存到 destPath
     */
    public static void savePhotoToSDCard(String srcPath, String destPath) {
        // Sampling only halves in steps, so the decoded long side can still be almost twice the
        // limit, and the scaling below trims it. Example: a 4000x3000 photo decodes at sample 2 to
        // 2000x1500; scale 1280/2000 = 0.64 then gives 1280x960.
        Bitmap bitmap = decodeSampledBitmap(srcPath, SAVE_MAX_SIDE);
        // A null bitmap means the file could not be decoded, and then nothing is written.
        if (bitmap != null) {
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide > SAVE_MAX_SIDE) {
                float scale = (float) SAVE_MAX_SIDE / longSide;
                // Math.max(1, ...) keeps each side at least one pixel for very narrow images,
                // since a zero size would make createScaledBitmap throw.
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            // Quality 80 gives up some detail for a smaller file.
            writeJpeg(bitmap, destPath, 80);
        }
    }

    /**
     * 按 maxSide 取样解码，返回的图片最长边约不超过 maxSide（解码失败返回 null）
     */
    public static Bitmap decodeSampledBitmap(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // If the file can't be decoded both sizes are -1, the loop below is skipped, and the
        // second decode returns null.
        int longSide = Math.max(options.outWidth, options.outHeight);
        // Doubles the sample while the next halving still leaves the long side at or above
        // maxSide, so an image at least maxSide long lands between maxSide and just under twice
        // maxSide. Example: long side 4000 and maxSide 1280: 4000/2 = 2000 continues, 4000/4 =
        // 1000 stops, so the sample is 2. Smaller images keep sample 1.
        while (longSide / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private static void writeJpeg(Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing folders are made first, because FileOutputStream fails when the parent doesn't
        // exist.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A null bitmap throws NullPointerException here, which the IOException catch does not
            // handle.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.e("保存图片失败：" + path + " " + e.getMessage());
        } finally {
            // Closing in finally releases the file handle even after a failed write.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.e("关闭文件失败：" + path);
                }
            }
        }
    }
}
