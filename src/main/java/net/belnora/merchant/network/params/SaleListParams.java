/*
 * Builds paged sale_list requests for the supplier sales list. The int page, page_size and type
 * fields are turned into decimal strings, while key, sort and search are sent exactly as given.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 说明:供应商销售列表
 */
public class SaleListParams extends BaseParams {
    private int page;
    private int page_size;

    private int type; /*1-最近一年累计。2-点单量，只能近三个月*/
    private String key; /*是否g.what等完整字段*/
    private String sort; /*desc，asc*/
    private String search;/*搜索词*/

    public SaleListParams(int page, int page_size, int type, String key, String sort, String search) {
        this.page = page;
        this.page_size = page_size;
        this.type = type;
        this.key = key;
        this.sort = sort;
        this.search = search;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "sale_list");
        // For example, page 2 with page_size 20 goes out as the strings "2" and "20".
        requestMap.put("page", String.valueOf(page));
        requestMap.put("page_size", String.valueOf(page_size));
        requestMap.put("type", String.valueOf(type));
        requestMap.put("key", key);
        requestMap.put("sort", sort);
        requestMap.put("search", search);
        return requestMap;
    }
}
