/*
 * Builds a paged search_key_list request for the order keyword search. The keyword is sent as
 * given, and page and page_size go out as decimal strings, so 1 and 10 become "1" and "10".
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
  *说明:  订单搜索 关键字 列表
 */
public class SearchKeyListParams extends BaseParams {

    private String keyword;

    private int page;

    private int page_size;

    public SearchKeyListParams(String keyword, int page, int page_size) {
        this.keyword = keyword;
        this.page = page;
        this.page_size = page_size;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "search_key_list");
        requestMap.put("keyword", keyword);
        requestMap.put("page", String.valueOf(page));
        requestMap.put("page_size", String.valueOf(page_size));
        return requestMap;
    }
}
