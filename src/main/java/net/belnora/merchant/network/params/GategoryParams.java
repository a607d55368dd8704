/*
 * Builds a request with the generic action list and one id value, sent under the key id exactly as
 * given.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 分员工栏目类
 */
public class GategoryParams extends BaseParams {
    /**
     * 员工id
     */
    private String id;

    public GategoryParams(String id) {
        this.id = id;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "list");
        requestMap.put("id", id);
        return requestMap;
    }
}
