/*
 * Produces a request map holding only the logistics_list action, with no further parameters.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 获取物流列表
 * act 字符 logistics_list
 */
public class LogisticsListParams extends BaseParams {

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "logistics_list");
        return requestMap;
    }
}
