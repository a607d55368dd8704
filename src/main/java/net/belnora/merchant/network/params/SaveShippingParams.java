/*
 * Builds the save_shipping_area request for one shipping area, carrying its shipping method id,
 * type, name, base and step fees and regions. The area id is the only conditional field: a caller
 * can leave it empty, and this method then adds no shipping_area_id to the request.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

import net.belnora.merchant.utils.StringUtils;

/**
 * 说明: 保存物流区域
 */
public class SaveShippingParams extends BaseParams {

    private String shipping_id;
    private String shipping_area_id;
    private int type;
    private String shippingAreaName;
    private String base_fee;
    private String step_fee;
    private String regions;

    public SaveShippingParams(String shipping_id,
                              String shipping_area_id,
                              int type,
                              String shippingAreaName,
                              String base_fee,
                              String step_fee,
                              String regions) {
        this.shipping_id = shipping_id;
        this.shipping_area_id = shipping_area_id;
        this.type = type;
        this.shippingAreaName = shippingAreaName;
        this.base_fee = base_fee;
        this.step_fee = step_fee;
        this.regions = regions;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "save_shipping_area");

        // shipping_area_id is added only when StringUtils.isEmpty reports it is not empty. Every
        // field after this block is put unconditionally, with its value passed as it stands.
        if (!StringUtils.isEmpty(shipping_area_id)) {
            requestMap.put("shipping_area_id", shipping_area_id);
        }

        requestMap.put("shipping_id", shipping_id);
        // type is the only int field here and is converted with String.valueOf, so 1 becomes "1".
        requestMap.put("type", String.valueOf(type));
        requestMap.put("shipping_area_name", shippingAreaName);
        requestMap.put("base_fee", base_fee);
        requestMap.put("step_fee", step_fee);
        requestMap.put("regions", regions);

        return requestMap;
    }
}
