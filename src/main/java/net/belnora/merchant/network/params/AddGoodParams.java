/*
 * Collects the fields of a new product in the constructor, and buildParams copies them into the
 * inherited request map under the add_goods action. Two keys differ from their field names:
 * listNum is sent as list_num and mCatId as m_cat_id. No value is checked, so whatever is passed,
 * including null or empty text, is put under its key.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 添加产品参数
 */
public class AddGoodParams extends BaseParams {
    /**
     * 商品价格
     */
    private String shop_price;
    /**
     * 商品库存
     */
    private String goods_number;
    /**
     * 商户id
     */
    private String cat_id;
    /**
     * 商品描述
     */
    private String goods_desc;
    /**
     * 商品名称
     */
    private String goods_name;

    private String listNum;
    private String goods_weight;
    private String mCatId;
    private String weight_unit;

    /**
     * All nine parameters are Strings, so callers must keep this exact order; swapping two still
     * compiles and sends values under the wrong keys.
     */
    public AddGoodParams(String shop_price, String goods_number, String cat_id, String goods_desc, String goods_name, String listNum, String goods_weight, String mCatId,String weight_unit) {
        this.shop_price = shop_price;
        this.goods_number = goods_number;
        this.cat_id = cat_id;
        this.goods_desc = goods_desc;
        this.goods_name = goods_name;
        this.listNum = listNum;
        this.goods_weight = goods_weight;
        this.mCatId = mCatId;
        this.weight_unit = weight_unit;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "add_goods");
        // 商品价格（必选）
        requestMap.put("shop_price", shop_price);
        // 商品库存（必选）
        requestMap.put("goods_number", goods_number);
        //商户id (必须)
        requestMap.put("cat_id", cat_id);
        //商品描述 (必须)
        requestMap.put("goods_desc", goods_desc);
        //名称
        requestMap.put("goods_name", goods_name);
        //排序值
        requestMap.put("list_num", listNum);
        //重量
        requestMap.put("goods_weight", goods_weight);
        //分类id (m_cat_id)
        requestMap.put("m_cat_id", mCatId);
        requestMap.put("weight_unit", weight_unit);
        return requestMap;
    }
}
