// Stand-in for Tencent's map search SDK com.tencent.lbssearch.object.result.SuggestionResultObject
// (the answer to suggestion: places whose name starts with what was typed).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class SuggestionResultObject extends BaseObject {
    public int count;
    public List<SuggestionData> data;

    public static class SuggestionData {
        public String title;
        public String address;
        public String province;
        public String city;
        public String district;
        public int adcode;
        public Location location;
    }
}
