/*
 * Checks, on each broadcast it gets, whether mobile data or Wi-Fi is connected, and calls the
 * no-network dialog helper when neither is. Nothing is kept between broadcasts, so every broadcast
 * that arrives while offline calls the helper again.
 */
package net.belnora.merchant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.belnora.merchant.utils.CustomUtil;

/**
 * 广播接收器，监听网络变化与提示没网
 */

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile and Wi-Fi are checked, so a device that is connected only through some other
        // network type, such as Ethernet, still counts as offline here.
        NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // 设备可能没有对应的网络类型，此时 getNetworkInfo 返回 null
        if ((gprs == null || !gprs.isConnected()) && (wifi == null || !wifi.isConnected())) {
            CustomUtil.showNoNetWorkDialog(context);
        }
    }

}
