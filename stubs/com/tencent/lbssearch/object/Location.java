// Stand-in for Tencent's map search SDK com.tencent.lbssearch.object.Location (a point, GCJ-02
// latitude and longitude); only the members the app uses.
package com.tencent.lbssearch.object;

public class Location {
    public double lat;
    public double lng;

    public Location() {
    }

    public Location lat(double lat) {
        this.lat = lat;
        return this;
    }

    public Location lng(double lng) {
        this.lng = lng;
        return this;
    }
}
