/*
 * Sends a new shipping fee with the update_shippingfee action. The fee stays a string, so its
 * number format is whatever the caller passes.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
  *说明: 运费修改
 */
public class UpdateShippingfeeParams extends BaseParams {

    private String shipping_fee;

    public UpdateShippingfeeParams(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "update_shippingfee");
        requestMap.put("shipping_fee", shipping_fee);
        return requestMap;
    }
}
