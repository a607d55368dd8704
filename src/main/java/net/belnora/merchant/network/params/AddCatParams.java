/*
 * Builds the add_cat request, sending the category name given to the constructor unchanged and
 * without any empty or null check.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 添加分类
 */
public class AddCatParams extends BaseParams {
    /**
     * 分类名称
     */
    private String cat_name;

    public AddCatParams(String cat_name) {
        this.cat_name = cat_name;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "add_cat");
        requestMap.put("cat_name", cat_name);
        return requestMap;
    }
}
