/*
 * Builds a paged goods query for one category under the cat_goods action.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 分类列表
 * cat_goods
 */
public class CatGoodsParams extends BaseParams {
    /**
     * 当前页
     */
    private int page;
    /**
     * 分页显示个数
     */
    private int page_size;
    /**
     * 分类id
     */
    private String cat_id;

    public CatGoodsParams(int page, int page_size, String cat_id) {

        this.page = page;
        this.page_size = page_size;
        this.cat_id = cat_id;
    }

    @Override
    public Map<String, String> buildParams() {

        requestMap.put("act", "cat_goods");
        // String.valueOf converts the ints, so page 2 and page_size 20 go out as "2" and "20";
        // neither value is range-checked.
        requestMap.put("page", String.valueOf(page));
        requestMap.put("page_size", String.valueOf(page_size));
        requestMap.put("cat_id", cat_id);

        return requestMap;
    }
}
