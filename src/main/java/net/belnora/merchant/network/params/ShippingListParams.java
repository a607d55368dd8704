/*
 * Requests the shipping_list action, putting only the act key into the inherited map.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 说明:
 * 物流列表
 */
public class ShippingListParams extends BaseParams {

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "shipping_list");
        return requestMap;
    }
}
