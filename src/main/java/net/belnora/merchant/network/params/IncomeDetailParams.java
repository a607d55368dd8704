package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 获取收益明细
 * ​-	字段	类型	说明
 * -	act	字符	income_detail
 * -	transaction_id	字符	交易流水ID
 */
public class IncomeDetailParams extends BaseParams {
    /**
     * 交易流水ID
     */
    private String transaction_id;

    /**
     * transaction_id is put as given, without any check for null or empty text.
     */
    public IncomeDetailParams(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    @Override
    public Map<String, String> buildParams() {

        requestMap.put("act", "income_detail");
        //交易流水ID
        requestMap.put("transaction_id", transaction_id);
        return requestMap;
    }
}
