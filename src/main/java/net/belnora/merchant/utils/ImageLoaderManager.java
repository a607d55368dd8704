/*
 * Sets up the Universal Image Loader singleton and the display options it uses when a caller
 * passes none. init must run before any ImageLoader display call, including those in
 * ImageLoaderUtil. The options start from one shared builder with a nopic placeholder for loading,
 * empty and failed images, disk caching and RGB_565 bitmaps. Variants then override single
 * settings on that builder before building it.
 */
package net.belnora.merchant.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import net.belnora.merchant.R;
import net.belnora.merchant.manager.BaseApplication;

/**
 * Imagloader管理类
 */
public class ImageLoaderManager {

    public static void init() {
        // Memory caching keeps only one decoded size per image URI, not one copy per target view
        // size.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(BaseApplication.getInstance())
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(getDisplayImageOptionsDefault())
                .build();

        // 单例化
        ImageLoader.getInstance().init(config);
    }

    /**
     *
     * 类描述：ImageLoader图片缓存加载的配置文件
     */
    private static DisplayImageOptions getDisplayImageOptionsDefault() {

        // Replaces the 300 ms fade-in from the base builder with a plain displayer and turns on
        // memory caching, so default images appear at once.
        DisplayImageOptions options = ImageLoaderManager.getDisplayImageOptionsBuilderDefault()
                .displayer(new SimpleBitmapDisplayer()).cacheInMemory(true).build();

        return options;
    }

    /**
     * 默认图片展示效果
     */
    private static DisplayImageOptions.Builder getDisplayImageOptionsBuilderDefault() {
        // 创建加载图片时候的动画效果、
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.nopic).showImageForEmptyUri(R.mipmap.nopic)
                .showImageOnFail(R.mipmap.nopic).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(300));
        // Returns the builder unbuilt so each variant can override fields before calling build.
        return options;
    }

    /**
     * 不缓存图片显示效果
     */
    private static DisplayImageOptions getDisplayImageOptionsNoCache() {

        // Same base settings, but with no memory cache; disk caching from the base builder stays
        // on.
        DisplayImageOptions options = ImageLoaderManager.getDisplayImageOptionsBuilderDefault()
                .cacheInMemory(false).build();

        return options;
    }


    /***
     * 设置图片效果
     */
    private static DisplayImageOptions.Builder getDisplayImageOptionsBuilderImage() {
        // Starts a fresh builder, so none of the placeholders or caching from the default builder
        // apply here.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE);
        return builder;
    }


}
