// Stand-in for Tencent's map search SDK com.tencent.lbssearch.object.param.Address2GeoParam
// (address to point: the address, optionally within a region); only the members the app calls.
// The public fields are what com.tencent.lbssearch.TencentSearch reads.
package com.tencent.lbssearch.object.param;

public class Address2GeoParam {
    public String address;
    public String region;

    public Address2GeoParam address(String address) {
        this.address = address;
        return this;
    }

    public Address2GeoParam region(String region) {
        this.region = region;
        return this;
    }
}
