// Stand-in for Tencent's location SDK com.tencent.map.geolocation.TencentLocationListener; only
// the members the app implements.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /**
     * A new fix; error is TencentLocation.ERROR_OK for a good one.
     */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
