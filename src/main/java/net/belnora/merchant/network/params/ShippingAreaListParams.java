/*
 * Builds the paged shipping_area_list request for one shipping method. shipping_id is sent as
 * given, and page and page_size are converted to decimal strings, so 3 becomes "3".
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
  *说明:物流区域列表
 */
public class ShippingAreaListParams extends BaseParams {

    private String shipping_id;

    private int page;

    private int page_size;

    public ShippingAreaListParams(String shipping_id, int page, int page_size) {
        this.shipping_id = shipping_id;
        this.page = page;
        this.page_size = page_size;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "shipping_area_list");
        requestMap.put("shipping_id", shipping_id);
        requestMap.put("page", String.valueOf(page));
        requestMap.put("page_size", String.valueOf(page_size));
        return requestMap;
    }
}
