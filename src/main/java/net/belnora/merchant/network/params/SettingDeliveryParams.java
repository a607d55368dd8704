/*
 * Builds setting_delivery_info requests in which type selects the setting being changed. Only the
 * optional values that are not empty are included.
 */
package net.belnora.merchant.network.params;

import android.text.TextUtils;

import java.util.Map;

/**
  *说明:1 设置配送  2设置起送价
 */
public class SettingDeliveryParams extends BaseParams {
    private int type;
    private String starting_price;
    private String delivery_distance;
    public SettingDeliveryParams(int type, String starting_price, String delivery_distance) {
        this.type = type;
        this.starting_price = starting_price;
        this.delivery_distance = delivery_distance;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "setting_delivery_info");
        requestMap.put("type", String.valueOf(type));
        // TextUtils.isEmpty is true for both null and "", so passing either leaves starting_price
        // or delivery_distance out of this request.
        if(!TextUtils.isEmpty(starting_price)){
            requestMap.put("starting_price", starting_price);
        }
        if(!TextUtils.isEmpty(delivery_distance)){
            requestMap.put("delivery_distance", delivery_distance);
        }
        return requestMap;
    }
}
