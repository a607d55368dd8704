/*
 * Sends the batch_goods action with a category id and a goods_id string that the caller must
 * already have serialised, because this class passes it on unchanged.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 批量修改商品栏目
 * act	字符	batch_goods
 * goods_id	字符	商品数组序列化
 * cat_id	字符	当前栏目ID
 */
public class BatchGoodsParams extends BaseParams {
    private String goods_id;
    private String cat_id;

    public BatchGoodsParams(String goods_id, String cat_id) {
        this.goods_id = goods_id;
        this.cat_id = cat_id;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "batch_goods");
        requestMap.put("goods_id", goods_id);
        requestMap.put("cat_id", cat_id);
        return requestMap;
    }
}
