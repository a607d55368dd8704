/*
 * Builds a login request from a phone and a password; the phone is sent under the key mobile, and
 * neither value is checked for emptiness.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 登录接口
 */
public class LoginParams extends BaseParams {

    private String phone;
    private String password;

    public LoginParams(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "login");
        requestMap.put("mobile", phone);
        requestMap.put("password", password);
        return requestMap;
    }
}
