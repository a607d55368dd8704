// Stand-in for Tencent's map search SDK com.tencent.lbssearch.object.param.SuggestionParam
// (input suggestions: places whose name starts with the keyword, optionally limited to a
// region); only the members the app calls. The public fields are what
// com.tencent.lbssearch.TencentSearch reads.
package com.tencent.lbssearch.object.param;

public class SuggestionParam {
    public String keyword;
    public String region;

    public SuggestionParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionParam region(String region) {
        this.region = region;
        return this;
    }
}
