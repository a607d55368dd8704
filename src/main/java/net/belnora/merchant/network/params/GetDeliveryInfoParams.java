/*
 * Produces a request map holding only the get_delivery_info action with no further keys.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 获取配送范围
 */
public class GetDeliveryInfoParams extends BaseParams {
    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "get_delivery_info");
        return requestMap;
    }
}
