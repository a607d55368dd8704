/*
 * Sends the index action with a ctl value of home and the given commId, so it differs from
 * IncomeIndexParams only by those two extra keys.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 获取房间列表
 * commId
 * act:index
 * ctl:home
 */
public class CommnityParams extends BaseParams {
    /**
     * 小区id
     */
    private String commId;

    public CommnityParams(String commId) {
        this.commId = commId;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "index");
        requestMap.put("commId", commId);
        requestMap.put("ctl", "home");
        return requestMap;
    }
}
