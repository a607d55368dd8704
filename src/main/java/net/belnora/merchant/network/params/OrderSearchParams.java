package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 订单搜索
 * act	字符	order_search
 * keyword	字符	关键字
 * page	字符	当前页
 * page_size	字符	每页个数
 */
public class OrderSearchParams extends BaseParams {

    private String keyword;

    private int page;

    private int page_size;

    /**
     * keyword is put as given, so an empty keyword is still sent; page and page_size go out as
     * decimal text.
     */
    public OrderSearchParams(String keyword, int page, int page_size) {
        this.keyword = keyword;
        this.page = page;
        this.page_size = page_size;
    }

    @Override
    public Map<String, String> buildParams() {

        requestMap.put("act", "order_search");
        //关键字
        requestMap.put("keyword", keyword);
        //当前页
        requestMap.put("page", String.valueOf(page));
        //每页个数
        requestMap.put("page_size", String.valueOf(page_size));
        return requestMap;
    }
}
