/*
 * Sends the save_cat action with a category id and name. Both come from the constructor and are
 * put into the inherited request map without checks.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
  *说明: 保存分类
 */
public class SaveCatParams extends BaseParams {
    private String cat_id;
    private String cat_name;

    public SaveCatParams(String cat_id, String cat_name) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "save_cat");
        requestMap.put("cat_id", cat_id);
        requestMap.put("cat_name", cat_name);
        return requestMap;
    }
}
