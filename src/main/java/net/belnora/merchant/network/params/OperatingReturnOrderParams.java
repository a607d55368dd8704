/*
 * Builds an operating_return_order request that refuses or accepts a refund; action_type is a
 * String and is sent unchanged, so callers supply the code themselves.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 拒绝退款/接受退款
 * act	字符	operating_return_order
 * return_id	字符	退款申请表ID
 * order_id	字符	订单id
 * action_note	字符	拒绝原因
 * action_type	字符	操作类型		1：拒绝，2接受
 */
public class OperatingReturnOrderParams extends BaseParams {
    private String order_id;
    private String return_id;
    private String action_note;
    private String action_type;

    /**
     * The parameters run return_id then order_id, the opposite of the field declarations; all four
     * are Strings, so a swap still compiles.
     */
    public OperatingReturnOrderParams(String return_id, String order_id, String action_note, String action_type) {
        this.return_id = return_id;
        this.order_id = order_id;
        this.action_note = action_note;
        this.action_type = action_type;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "operating_return_order");
        requestMap.put("return_id", return_id);
        requestMap.put("order_id", order_id);
        requestMap.put("action_note", action_note);
        requestMap.put("action_type", action_type);
        return requestMap;
    }
}
