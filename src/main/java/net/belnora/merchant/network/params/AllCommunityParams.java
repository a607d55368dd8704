/*
 * Produces a request map holding only the all_community action, with no further parameters.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 选择小区
 * all_community
 */
public class AllCommunityParams extends BaseParams {
    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "all_community");
        return requestMap;
    }
}
