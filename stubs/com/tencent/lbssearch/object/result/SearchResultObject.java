// Stand-in for Tencent's map search SDK com.tencent.lbssearch.object.result.SearchResultObject
// (the answer to search: the number of places found and one page of them).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class SearchResultObject extends BaseObject {
    /**
     * All places found, over all pages.
     */
    public int count;
    public List<SearchResultData> data;

    public static class SearchResultData {
        public String title;
        public String address;
        public String category;
        public Location location;
        public AddressComponent ad_info;
        /**
         * Metres from the point of a Nearby boundary; 0 for other boundaries.
         */
        public float distance;
    }
}
