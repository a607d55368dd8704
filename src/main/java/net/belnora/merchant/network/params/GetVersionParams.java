/*
 * Builds a get_newest_version request with the fixed app_id 2; nothing comes from callers, so
 * every instance sends the same two keys.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 获取最新版本信息接口
 */
public class GetVersionParams extends BaseParams {
    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "get_newest_version");
        //app类型    2：商家端
        requestMap.put("app_id", String.valueOf(2));
        return requestMap;
    }
}
