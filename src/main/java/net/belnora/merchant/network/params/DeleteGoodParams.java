/*
 * Builds a request with the short action name del and one goods_id, which is put into the map
 * without any check.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * del 删除产品参数
 */
public class DeleteGoodParams extends BaseParams {
    /**
     * 产品id
     */
    private String goods_id;

    public DeleteGoodParams( String goods_id) {
        this.goods_id = goods_id;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "del");
        requestMap.put("goods_id", goods_id);
        return requestMap;
    }
}
