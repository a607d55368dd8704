/*
 * Produces a request map holding only the application_list action and no other keys.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 申请列表
 */
public class ApplicationListParams extends BaseParams {
    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "application_list");
        return requestMap;
    }
}
