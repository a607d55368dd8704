/*
 * Produces a request map holding only the user_info action with no further keys.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 用户信息
 */
public class GetUserInfoParams extends BaseParams {
    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "user_info");
        return requestMap;
    }
}
