/*
 * Glide bitmap target that switches the ImageView's scale type to suit what is about to be shown:
 * a loaded bitmap is stretched with FIT_XY, while a placeholder or error drawable is shown with
 * CENTER_CROP. Each callback changes the scale type first and then hands over to the base
 * BitmapImageViewTarget, which puts the bitmap or drawable into the view.
 */
package net.belnora.merchant.ui.widgets;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Description: ImageView设置scaleType属性
 */

public class MyBitmapImageViewTarget extends BitmapImageViewTarget {
    public MyBitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // A null bitmap leaves the current scale type as it is; the superclass still receives the
        // call.
        if (null != resource) {//加载成功
            //修改scaleType值
            if (view.getScaleType() != ImageView.ScaleType.FIT_XY) {
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
        super.onResourceReady(resource, glideAnimation);
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        super.setResource(bitmap);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (null != errorDrawable && null != view) {//加载失败
            if (view.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // With no placeholder the scale type is left as it was, so a FIT_XY set by an earlier
        // loaded bitmap stays in place.
        if (null != placeholder && null != placeholder && null != view) {
            if (view.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (null != placeholder && null != placeholder && null != view) {
            if (view.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        super.onLoadCleared(placeholder);
    }
}
