/*
 * Builds a close_order request for a single order id, which is put into the map without any null
 * or empty check.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 关闭订单
 * act	字符
 * close_order
 * order_id	字符
 * 订单ID
 */
public class OrderCloseParams extends BaseParams {
    private String order_id;

    public OrderCloseParams(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public Map<String, String> buildParams() {

        requestMap.put("act", "close_order");
        //订单ID
        requestMap.put("order_id", order_id);
        return requestMap;
    }
}
