/*
 * Builds a del_cat request carrying one category id, which is sent as given with no empty or null
 * check.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 删除分类
 */
public class DeleteCatParams extends BaseParams {
    /**
     * 分类id
     */
    private String cat_id;

    public DeleteCatParams(String cat_id) {
        this.cat_id = cat_id;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "del_cat");
        requestMap.put("cat_id", cat_id);
        return requestMap;
    }
}
