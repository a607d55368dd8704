/*
 * Wraps the Tencent location SDK so that a screen can start and stop periodic position updates
 * with its own listener. Coordinates come in the GCJ-02 system, which the constructor sets.
 */
package net.belnora.merchant.manager;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.yx.epa.takepicture.image_selector.utils.LogUtils;

/**
 * 腾讯地图定位类
 */

public class LocationManager {

    private TencentLocationManager locationManager;
    private Context mContext;

    public LocationManager(Context mContext) {
        this.mContext = mContext;
        locationManager = TencentLocationManager.getInstance(mContext);
        // 坐标系，把坐标转成 火星坐标
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
    }

    /**
     * 定位
     *
     * @param mListener 监听
     */
    public void startLocationUpdates(TencentLocationListener mListener) {
        if (locationManager != null) {
            TencentLocationRequest request = TencentLocationRequest.create();
            // The interval is in milliseconds, so the listener receives updates about every five
            // seconds.
            request.setInterval(5000);
            request.setRequestLevel(4);
            int error = locationManager.requestLocationUpdates(request, mListener);
            // Every result, success included, is logged at error level. Any code other than 0, 1
            // or 2 is reported as the library-load case.
            if (error == 0) {
                LogUtils.e("注册位置监听器成功");
            } else if (error == 1) {
                LogUtils.e("设备缺少使用腾讯定位SDK需要的基本条件");
            } else if (error == 2) {
                LogUtils.e("配置的 key 不正确");
            } else {
                LogUtils.e("自动加载libtencentloc.so失败" + "：：：" + error);
            }
        }
    }

    /**
     * 停止定位
     *
     * @param mListener 监听
     */
    public void stopLocationUpdates(TencentLocationListener mListener) {
        if (locationManager != null) {
            // Pass the same listener that was given to startLocationUpdates, or it is not removed.
            locationManager.removeUpdates(mListener);
        }
    }


}
