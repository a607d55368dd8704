/*
 * Builds an order_detail request holding one order id, sent as given; apart from the action it
 * uses the same keys as OrderCloseParams.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 订单详情
 * act = order_detail
 * order_id
 */
public class OrderDetailParams extends BaseParams {
    private String order_id;

    public OrderDetailParams(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public Map<String, String> buildParams() {

        requestMap.put("act", "order_detail");
        //订单ID
        requestMap.put("order_id", order_id);
        return requestMap;
    }
}
