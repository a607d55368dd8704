// Stand-in for Tencent's location SDK com.tencent.map.geolocation.TencentLocation (one location
// fix); only the members the app calls.
package com.tencent.map.geolocation;

import java.util.List;

public interface TencentLocation {

    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getCity();

    List<TencentPoi> getPoiList();
}
