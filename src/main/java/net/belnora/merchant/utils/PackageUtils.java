/*
 * Looks up package metadata through the context from UIUtils and falls back to this app's own
 * package when no name is given. The version helpers pass null to read the running app's version.
 */
package net.belnora.merchant.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yx.epa.baselibrary.utils.TLog;

import net.belnora.merchant.constant.Configs;

public class PackageUtils {
    public static PackageInfo getPackageInfo(String packageName) {
        PackageInfo pi = null;
        Context context = UIUtils.getContext();
        if (context != null) {
            // A null or empty name means this app's own package.
            if (StringUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            PackageManager pm = context.getPackageManager();
            try {
                // GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
                // data.
                pi = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (PackageManager.NameNotFoundException e) {
                // The error is logged and null is returned instead of being thrown.
                TLog.e(Configs.Constants.tagLog, e.getMessage());
            }
        }
        return pi;
    }

    /**
     * 当前的应用的版本号
     */
    public static int getVersionCode() {
        PackageInfo packageInfo = PackageUtils.getPackageInfo(null);
        // -1 stands for a failed lookup, since there is no PackageInfo to read.
        return packageInfo != null ? packageInfo.versionCode : -1;
    }

    /**
     * 当前的应用的版本名称
     */
    public static String getVersionName() {
        PackageInfo packageInfo = PackageUtils.getPackageInfo(null);
        return packageInfo != null ? packageInfo.versionName : null;
    }
}
