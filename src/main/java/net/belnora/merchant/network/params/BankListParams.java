/*
 * Produces a request map that holds only the bank_index action, with no further parameters.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 获取银行列表
 * act 字符 bank_index
 */
public class BankListParams extends BaseParams {

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "bank_index");
        return requestMap;
    }

}
