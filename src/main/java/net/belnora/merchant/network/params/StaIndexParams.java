/*
 * Requests the home statistics summary with the sta_index action and no further parameters.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 说明: 首页统计
 */
public class StaIndexParams extends BaseParams {
    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "sta_index");
        return requestMap;
    }
}
