/*
 * Fades and shrinks each guide page by its offset from the centre.
 */
package net.belnora.merchant.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 引导页翻页动画：离开中间的页面逐渐缩小并变淡。
 */
public class CustomAnim implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // 完全在屏幕外
            page.setAlpha(0);
            return;
        }
        // Scale drops from 1 at the centre to 0.85 at an offset of 0.15 and stays there. Alpha
        // maps that range onto 1 down to 0.5; for example, position 0.1 gives scale 0.9 and alpha
        // about 0.67.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
