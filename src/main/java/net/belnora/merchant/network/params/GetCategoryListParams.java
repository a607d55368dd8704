/*
 * Builds a get_category request for the children of one parent category, sending parent_id exactly
 * as passed, even when it is null or empty.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 获取分类列表
 */
public class GetCategoryListParams extends BaseParams {
    //Act	字符	get_category
    //parent_id	字符	父级分类ID

    private String parent_id;

    public GetCategoryListParams(String parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public Map<String, String> buildParams() {

        requestMap.put("act", "get_category");
        requestMap.put("parent_id", parent_id);

        return requestMap;
    }
}
