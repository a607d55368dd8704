/*
 * Produces a request map holding only the get_pwd_code action with no further keys.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 获取修改密码验证码
 */
public class GetPswCodeParams extends BaseParams {
    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "get_pwd_code");
        return requestMap;
    }
}
