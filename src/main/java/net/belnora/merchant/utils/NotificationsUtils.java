/*
 * Asks NotificationManagerCompat whether the user currently allows notifications from this app,
 * for the given context's package.
 */
package net.belnora.merchant.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知工具类
 */
public class NotificationsUtils {

    /**
     * 本应用的通知是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
