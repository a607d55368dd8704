/*
 * Builds the same withdraw_money_list action as WithdrawMoneyList1Params but without a state key.
 * It sends page and page_size as decimal strings.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
  *说明:提现列表
 */
public class WithdrawMoneyListParams extends BaseParams {
    private int page;
    private int page_size;

    public WithdrawMoneyListParams(int page, int page_size) {
        this.page = page;
        this.page_size = page_size;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "withdraw_money_list");
        requestMap.put("page", String.valueOf(page));
        requestMap.put("page_size", String.valueOf(page_size));
        return requestMap;
    }
}
