/*
 * Builds a paged haswithdraw_list request; page and page_size are ints turned into decimal
 * strings, so page 1 with size 10 sends "1" and "10".
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 已提现列表
 */
public class HaswithdrawListParams extends BaseParams {
    private int page;

    private int page_size;

    public HaswithdrawListParams(int page, int page_size) {
        this.page = page;
        this.page_size = page_size;
    }

    @Override
    public Map<String, String> buildParams() {

        requestMap.put("act", "haswithdraw_list");
        //当前页数
        requestMap.put("page", String.valueOf(page));
        //每页个数
        requestMap.put("page_size", String.valueOf(page_size));

        return requestMap;
    }
}
