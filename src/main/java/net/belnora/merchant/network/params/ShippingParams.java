/*
 * Builds the same shipping action as Shipping1Params but adds a shipping number and a logistics
 * id. Each of the last four values is included only when it is not null.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

// 发货
public class ShippingParams extends BaseParams {
    private String order_id;
    private String deliveryType; /*0普通发货。1小程序发货*/
    private String shipping_number;
    private String mLogisticsId;
    private String return_id;
    private String action_note;

    public ShippingParams(String order_id, String deliveryType, String shipping_number, String mLogisticsId, String return_id, String action_note) {
        this.order_id = order_id;
        this.deliveryType = deliveryType;
        this.shipping_number = shipping_number;
        this.mLogisticsId = mLogisticsId;
        this.return_id = return_id;
        this.action_note = action_note;
    }
    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "shipping");
        requestMap.put("order_id", order_id);
        // deliveryType has no null check, unlike the fields below, so it is put whatever its
        // value.
        requestMap.put("deilvery_type",deliveryType);
        if(shipping_number != null){
            requestMap.put("shipping_number", shipping_number);
        }
        if(mLogisticsId != null){
            // The value of mLogisticsId goes out under the key shipping_id. Like the next two
            // fields, it is left out of this request when it is null.
            requestMap.put("shipping_id", mLogisticsId);
        }

        if(return_id != null){
            requestMap.put("return_id", return_id);
        }
        if(action_note != null){
            requestMap.put("action_note", action_note);
        }
        return requestMap;
    }
}
