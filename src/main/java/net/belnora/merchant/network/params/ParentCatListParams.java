/*
 * Requests the parent_cat_list action without a cat_id, so this method puts only the act key into
 * the inherited map.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 说明: 父分类列表
 */
public class ParentCatListParams extends BaseParams {

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "parent_cat_list");
        return requestMap;
    }
}
