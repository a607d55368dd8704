package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 上下架接口
 * is_sale
 * <p>
 * 接口变量
 * 字段	类型	描述
 * act	字符	is_sale
 * goods_id 	字符	商品id
 * type	字符	1:上架 2:下架
 */
public class IsSaleParams extends BaseParams {

    /**
     * 商品id
     */
    private String goods_id;
    /**
     * 1:上架 2:下架
     */
    private String type;

    /**
     * type is the text "1" to put on sale or "2" to take off sale; it is sent unchecked.
     */
    public IsSaleParams(String goods_id, String type) {
        this.goods_id = goods_id;
        this.type = type;
    }

    @Override
    public Map<String, String> buildParams() {

        requestMap.put("act", "is_sale");
        requestMap.put("goods_id", goods_id);
        requestMap.put("type", type);
        return requestMap;
    }
}
