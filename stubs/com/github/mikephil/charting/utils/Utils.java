// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.utils.Utils (chart helpers); only
// the member the app calls.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public abstract class Utils {

    /**
     * dp to pixels on this device's screen.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
