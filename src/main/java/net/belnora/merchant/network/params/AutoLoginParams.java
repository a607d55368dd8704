/*
 * Sends the auto_login action with the phone and password from the constructor; the phone field
 * goes out under the key mobile, and neither value is checked.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 自动登录
 */
public class AutoLoginParams extends BaseParams {
    private String phone;
    private String password;

    public AutoLoginParams(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "auto_login");
        requestMap.put("mobile", phone);
        requestMap.put("password", password);
        return requestMap;
    }
}
