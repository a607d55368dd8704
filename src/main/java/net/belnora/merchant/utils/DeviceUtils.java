/*
 * Returns the app version name by passing the call on to PackageUtils.
 */
package net.belnora.merchant.utils;

import android.content.Context;

/**
 * 设备信息；版本名由 PackageUtils 取得。
 */
public class DeviceUtils {

    /**
     * 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        return PackageUtils.getVersionName();
    }
}
