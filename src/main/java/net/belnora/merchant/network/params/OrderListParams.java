package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 订单列表
 * act order_list
 * page	字符	当前页
 * page_size	字符	每页个数
 * order_type	字符	订单类型（0所有订单，1食品订单，2鲜花订单
 * order_detail_type	字符	订单详细类型（0S状态的所有订单
 */
public class OrderListParams extends BaseParams {

    /**
     * 0，所有订单。1，物品订单，2，鲜花订单
     */
    private int orderType;
    /**
     * 订单详细类型（0S状态的所有订单）
     */
    private int orderDetailType;
    /**
     * 当前页
     */
    private int page;
    /**
     * 每页个数
     */
    private int page_size;

    /**
     * Four ints are taken by position: order type, detail type, page, page size; a swapped pair
     * still compiles. orderType 0 asks for all orders.
     */
    public OrderListParams(int orderType, int orderDetailType, int page, int page_size) {
        this.orderType = orderType;
        this.orderDetailType = orderDetailType;
        this.page = page;
        this.page_size = page_size;
    }

    @Override
    public Map<String, String> buildParams() {

        // Each int goes out as decimal text, for example 0 becomes "0".
        requestMap.put("act", "order_list");
        // 0，所有订单。1，物品订单，2，鲜花订单
        requestMap.put("order_type", String.valueOf(orderType));
        //订单详细类型（0S状态的所有订单）
        requestMap.put("order_detail_type", String.valueOf(orderDetailType));
        //当前页
        requestMap.put("page", String.valueOf(page));
        //每页个数
        requestMap.put("page_size", String.valueOf(page_size));
        return requestMap;
    }
}
