/*
 * Builds the shipping request with just an order id plus an optional delivery type, return id and
 * note. It carries no shipping number or logistics id.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
  *说明: 发货
 */
public class Shipping1Params extends BaseParams {
    private String order_id;
    private String deliveryType; /*0普通发货。1小程序发货*/
    private String return_id;
    private String action_note;

    public Shipping1Params(String order_id, String deliveryType, String return_id, String action_note) {
        this.order_id = order_id;
        this.deliveryType = deliveryType;
        this.return_id = return_id;
        this.action_note = action_note;
    }
    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "shipping");
        requestMap.put("order_id", order_id);
        // Only null values are skipped here, so an empty string is still put into the map. Note
        // that the key is written deilvery_type.
        if(deliveryType != null){
            requestMap.put("deilvery_type", deliveryType);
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
