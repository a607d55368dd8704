/*
 * Collects the fields of a product form and maps them onto the save_goods request. All ten values
 * are held as strings, so any number formatting is done by the caller before construction.
 * buildParams then puts each one into the inherited map under its request key.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 说明:保存商品
 */
public class SaveGoodParams extends BaseParams {
    private String shop_price;
    private String goods_desc;
    private String goods_number;
    private String goods_name;
    private String cat_id; // 分类id
    private String goods_id; // 商品id
    private String listNum;
    private String goodsWeight;
    private String mainCatId;
    private String weight_unit;  //商品重量单位   0公斤1斤2盒3包4箱

    /**
     * Argument order matters because every parameter is a String: swapping two arguments still
     * compiles and sends the values under the wrong keys.
     */
    public SaveGoodParams(String shop_price,
                          String goods_desc,
                          String goods_number,
                          String goods_name,
                          String cat_id,
                          String goods_id,
                          String listNum,
                          String goodsWeight,
                          String mainCatId,
                          String weight_unit) {
        this.shop_price = shop_price;
        this.goods_desc = goods_desc;
        this.goods_number = goods_number;
        this.goods_name = goods_name;
        this.cat_id = cat_id;
        this.goods_id = goods_id;
        this.listNum = listNum;
        this.goodsWeight = goodsWeight;
        this.mainCatId = mainCatId;
        this.weight_unit = weight_unit;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "save_goods");
        requestMap.put("shop_price", shop_price);
        requestMap.put("goods_desc", goods_desc);
        requestMap.put("goods_number", goods_number);
        requestMap.put("goods_name", goods_name);
        requestMap.put("cat_id", cat_id);
        requestMap.put("goods_id", goods_id);
        // The field names differ from the request keys from here on: listNum is sent as list_num,
        // goodsWeight as goods_weight and mainCatId as m_cat_id.
        requestMap.put("list_num", listNum);
        requestMap.put("goods_weight", goodsWeight);
        requestMap.put("m_cat_id", mainCatId);
        requestMap.put("weight_unit", weight_unit);
        return requestMap;
    }
}
