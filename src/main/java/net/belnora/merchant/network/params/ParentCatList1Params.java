/*
 * Builds the request parameters for the parent_cat_list action, narrowed to one category by the
 * cat_id given at construction.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
  *说明: 供应商一级分类
 */
public class ParentCatList1Params extends BaseParams {
    private String cat_id;  //	当前分类id

    public ParentCatList1Params(String cat_id) {
        this.cat_id = cat_id;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "parent_cat_list");
        requestMap.put("cat_id", cat_id);
        return requestMap;
    }
}
