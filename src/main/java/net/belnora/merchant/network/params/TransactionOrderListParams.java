/*
 * Builds the paged transaction_order_list request for the supplier's transaction orders. page and
 * page_size are sent as decimal strings, so 1 and 20 become "1" and "20".
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
  *说明:供应商交易订单列表
 */
public class TransactionOrderListParams extends BaseParams {
    private int page;
    private int page_size;

    public TransactionOrderListParams(int page, int page_size) {
        this.page = page;
        this.page_size = page_size;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "transaction_order_list");
        requestMap.put("page", String.valueOf(page));
        requestMap.put("page_size", String.valueOf(page_size));
        return requestMap;
    }
}
