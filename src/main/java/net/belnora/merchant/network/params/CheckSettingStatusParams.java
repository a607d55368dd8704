/*
 * Produces a request map with only the check_setting_status action and no other parameters.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 设置中心检查是否有数据未更换
 */
public class CheckSettingStatusParams extends BaseParams {

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "check_setting_status");
        return requestMap;
    }
}
