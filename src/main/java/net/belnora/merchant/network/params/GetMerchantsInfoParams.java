/*
 * Produces a request map holding only the get_merchants_info action with no further keys.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 设置中心个人信息
 */

public class GetMerchantsInfoParams extends BaseParams {
    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "get_merchants_info");
        return requestMap;
    }
}
