// Stand-in for Tencent's map search SDK com.tencent.lbssearch.object.param.StreetViewParam (a
// street-view panorama within a radius of a point); only the members the app calls. The public
// fields are what com.tencent.lbssearch.TencentSearch reads.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class StreetViewParam {
    public Location location;
    public int radius;

    public StreetViewParam location(Location location) {
        this.location = location;
        return this;
    }

    public StreetViewParam radius(int radius) {
        this.radius = radius;
        return this;
    }
}
