// Stand-in for Tencent's map search SDK com.tencent.lbssearch.object.param.Geo2AddressParam
// (point to address, with the places nearby when get_poi is on); only the members the app
// calls. The public fields are what com.tencent.lbssearch.TencentSearch reads.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class Geo2AddressParam {
    public Location location;
    public boolean getPoi;

    public Geo2AddressParam location(Location location) {
        this.location = location;
        return this;
    }

    public Geo2AddressParam get_poi(boolean getPoi) {
        this.getPoi = getPoi;
        return this;
    }
}
