// Stand-in for Tencent's map search SDK com.tencent.lbssearch.object.param.DistrictChildrenParam
// (the divisions under a division id; with no id, the provinces); only the members the app
// calls. The public field is what com.tencent.lbssearch.TencentSearch reads.
package com.tencent.lbssearch.object.param;

public class DistrictChildrenParam {
    /**
     * A 6-digit division code; 0 when not set.
     */
    public int id;

    public DistrictChildrenParam id(int id) {
        this.id = id;
        return this;
    }
}
