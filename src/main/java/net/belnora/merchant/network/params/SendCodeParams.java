/*
 * Requests a verification code for the given mobile number through send_mobile_code. Every request
 * carries the fixed type value 2, sent as a string.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 说明:发送验证码
 */
public class SendCodeParams extends BaseParams {
    private String mobile;//手机号

    public SendCodeParams(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "send_mobile_code");
        requestMap.put("type", String.valueOf(2));
        requestMap.put("mobile", mobile);
        return requestMap;
    }
}
