/*
 * Builds a paged order_return_list request; String.valueOf turns page and page_size into decimal
 * strings, so page 0 with size 15 sends "0" and "15", with no range check.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 订单退货列表
 * act	字符	order_return_list
 * page	字符	当前页
 * page_size	字符	每页个数
 */
public class OrderReturnListParams extends BaseParams {

    private int page;
    private int page_size;

    public OrderReturnListParams(int page, int page_size) {
        this.page = page;
        this.page_size = page_size;
    }

    @Override
    public Map<String, String> buildParams() {

        requestMap.put("act", "order_return_list");
        requestMap.put("page", String.valueOf(page));
        requestMap.put("page_size", String.valueOf(page_size));
        return requestMap;
    }
}
