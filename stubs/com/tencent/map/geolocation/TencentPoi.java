// Stand-in for Tencent's location SDK com.tencent.map.geolocation.TencentPoi (a place near a
// location fix); only the members the app calls.
package com.tencent.map.geolocation;

public interface TencentPoi {

    String getName();

    String getAddress();
}
