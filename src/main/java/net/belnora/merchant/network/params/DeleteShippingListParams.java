/*
 * Builds a delete_shipping_area request; the constructor's shipping_id is sent under the longer
 * key shipping_area_id, not under its own field name.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 删除配送范围
 */
public class DeleteShippingListParams extends BaseParams {
    private String shipping_id;

    public DeleteShippingListParams(String shipping_id) {
        this.shipping_id = shipping_id;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "delete_shipping_area");
        requestMap.put("shipping_area_id", shipping_id);
        return requestMap;
    }
}
