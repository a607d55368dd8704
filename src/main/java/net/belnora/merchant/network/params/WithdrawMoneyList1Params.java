/*
 * Builds a withdraw_money_list request filtered by state, sending state, page and page_size as
 * decimal strings.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
  *说明:提现列表
 */
public class WithdrawMoneyList1Params extends BaseParams {

    private int page;
    private int page_size;
    private int state;

    /**
     * state is the first argument, before page and page_size. All three are ints, so passing them
     * in the wrong order still compiles.
     */
    public WithdrawMoneyList1Params(int state, int page, int page_size) {
        this.page = page;
        this.page_size = page_size;
        this.state = state;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "withdraw_money_list");
        requestMap.put("state",String.valueOf(state));
        requestMap.put("page", String.valueOf(page));
        requestMap.put("page_size", String.valueOf(page_size));
        return requestMap;
    }
}
