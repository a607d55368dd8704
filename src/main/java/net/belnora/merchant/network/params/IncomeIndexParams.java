/*
 * Sends only act=index, the same action that CommnityParams uses but without ctl or commId.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 收益首页
 */
public class IncomeIndexParams extends BaseParams {
    @Override
    public Map<String, String> buildParams() {

        requestMap.put("act", "index");
        return requestMap;
    }
}
