// Stand-in for Tencent's location SDK com.tencent.map.geolocation.TencentLocationRequest (how
// often fixes come and how much each carries); only the members the app calls.
package com.tencent.map.geolocation;

public final class TencentLocationRequest {

    /**
     * Request levels: from ADMIN_AREA on a fix names its city, from POI on it lists nearby places.
     */
    static final int REQUEST_LEVEL_ADMIN_AREA = 3;
    static final int REQUEST_LEVEL_POI = 4;

    long interval = 10000;
    int requestLevel = REQUEST_LEVEL_ADMIN_AREA;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /**
     * Milliseconds between fixes.
     */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }
}
