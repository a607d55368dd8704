// Stand-in for Tencent's map search SDK com.tencent.lbssearch.object.result.Geo2AddressResultObject
// (the answer to geo2address: the address at a point and, when asked for, the places nearby,
// nearest first).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public Location location;
        public String address;
        public AddressComponent address_component;
        public List<Poi> pois;
    }

    public static class Poi {
        public String title;
        public String address;
        public String category;
        public Location location;
        /**
         * Metres from the point asked about.
         */
        public float distance;
    }
}
