/*
 * Builds the setting_category request from a parent category id and the child id string sonIds.
 * The child ids are sent under the key son_ids, and neither value is checked.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 说明:建立经营分类
 */
public class SettingCategoryParams extends BaseParams {
    private String parent_id;
    private String sonIds;

    public SettingCategoryParams(String parent_id, String sonIds) {
        this.parent_id = parent_id;
        this.sonIds = sonIds;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "setting_category");
        requestMap.put("parent_id", parent_id);
        requestMap.put("son_ids", sonIds);
        return requestMap;
    }
}
