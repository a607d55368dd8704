package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 编辑商品
 * edit_goods
 * 接口变量
 * 		act	字符	编辑商品
 * 		goods_id	字符	商品ID
 */
public class EditGoodParams extends BaseParams {

    private String goods_id;

    /**
     * Only goods_id is taken; the goods fields themselves are not part of this request.
     */
    public EditGoodParams( String goods_id) {

        this.goods_id = goods_id;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "edit_goods");
        //商品ID (编辑时必须)
        requestMap.put("goods_id", goods_id);
        return requestMap;
    }
}
