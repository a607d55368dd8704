// Stand-in for Tencent's map search SDK com.tencent.lbssearch.object.result.Address2GeoResultObject
// (the answer to address2geo: the place found for the address and its point).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

public class Address2GeoResultObject extends BaseObject {
    public Address2GeoResult result;

    public static class Address2GeoResult {
        public String title;
        public Location location;
        public AddressComponent address_components;
    }
}
