package com.yx.epa.takepicture.image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yx.epa.takepicture.image_selector.utils.FileUtils;

/**
 * 选图界面的构建器：
 * ImageSelector.builder(activity).setMaxSelectCount(1)...start(activity, requestCode)。
 * 结果在 onActivityResult 的 "select_result"（ArrayList<String> 图片路径）中；
 * 设置了 setCrop 时选中的图片裁成正方形，结果是 setCropSaveFile 给出的文件。
 */
public class ImageSelector {

    private final Intent intent;

    private ImageSelector(Activity activity) {
        intent = new Intent(activity, ImageSelectorActivity.class);
    }

    public static ImageSelector builder(Activity activity) {
        return new ImageSelector(activity);
    }

    /**
     * 图片缓存目录（以分隔符结尾）
     */
    public static String getImageCacheDir(Context context) {
        return FileUtils.getImageCacheDir(context);
    }

    /**
     * 标题栏背景色，如 "#292B37"
     */
    public ImageSelector setToolbarBgColor(String color) {
        intent.putExtra(ImageSelectorActivity.EXTRA_TOOLBAR_BG_COLOR, color);
        return this;
    }

    /**
     * 标题文字颜色，如 "#FFFFFF"
     */
    public ImageSelector setToolbarTextTitleColor(String color) {
        intent.putExtra(ImageSelectorActivity.EXTRA_TOOLBAR_TITLE_COLOR, color);
        return this;
    }

    /**
     * 第一格是否显示拍照
     */
    public ImageSelector setShowCamera(boolean showCamera) {
        intent.putExtra(ImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        return this;
    }

    /**
     * 最多可选张数；1 为单选（点一张即返回）
     */
    public ImageSelector setMaxSelectCount(int maxCount) {
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(ImageSelectorActivity.EXTRA_SELECT_MODE,
                maxCount == 1 ? ImageSelectorActivity.MODE_SINGLE : ImageSelectorActivity.MODE_MULTI);
        return this;
    }

    /**
     * 只列出宽度不小于 minWidth 像素的图片
     */
    public ImageSelector setMinImageWidth(int minWidth) {
        intent.putExtra(ImageSelectorActivity.EXTRA_MIN_WIDTH, minWidth);
        return this;
    }

    /**
     * 只列出高度不小于 minHeight 像素的图片
     */
    public ImageSelector setMinImageHeight(int minHeight) {
        intent.putExtra(ImageSelectorActivity.EXTRA_MIN_HEIGHT, minHeight);
        return this;
    }

    /**
     * cropType 大于 0 时，把选中的图片裁成中间的正方形，存到 setCropSaveFile 的文件
     */
    public ImageSelector setCrop(int cropType) {
        intent.putExtra(ImageSelectorActivity.EXTRA_CROP_TYPE, cropType);
        return this;
    }

    /**
     * 裁剪结果保存的文件
     */
    public ImageSelector setCropSaveFile(String path) {
        intent.putExtra(ImageSelectorActivity.EXTRA_CROP_SAVE_FILE, path);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
