/*
 * Builds the return_detail request from three identifiers fixed at construction. buildParams
 * copies each string under a key of the same name, with no checks for null or empty values.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

public class ReturnDetailParams extends BaseParams {
    private String return_id;
    private String rec_id;
    private String goods_id;

    public ReturnDetailParams(String return_id, String rec_id, String goods_id) {
        this.return_id = return_id;
        this.rec_id = rec_id;
        this.goods_id = goods_id;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "return_detail");
        requestMap.put("return_id", return_id);
        requestMap.put("rec_id", rec_id);
        requestMap.put("goods_id", goods_id);
        return requestMap;
    }
}
