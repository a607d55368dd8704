// Stand-in for Tencent's map search SDK com.tencent.lbssearch.object.result.DistrictResultObject
// (the answer to getDistrictChildren: the divisions under the one asked about).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class DistrictResultObject extends BaseObject {
    public List<DistrictResult> result;

    public static class DistrictResult {
        /**
         * The division's 6-digit code.
         */
        public int id;
        public String fullname;
        /**
         * The middle of the division's known places.
         */
        public Location location;
    }
}
