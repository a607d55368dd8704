/*
 * Builds a merchants_password_login request in which mobile and password are both optional.
 */
package net.belnora.merchant.network.params;

import android.text.TextUtils;

import java.util.Map;

/**
 * 密码登录
 * act	字符	merchants_password_login
 * mobile	字符	手机号
 * password	字符	原始密码hash值
 */
public class LoginPswParams extends BaseParams {

    private String mobile;
    private String password;

    public LoginPswParams(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public Map<String, String> buildParams() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so either case leaves
        // the key out; a password of "" therefore sends only act and mobile.
        requestMap.put("act", "merchants_password_login");
        //手机号
        if (!TextUtils.isEmpty(mobile)) {
            requestMap.put("mobile", mobile);
        }
        //原始密码hash值
        if (!TextUtils.isEmpty(password)) {
            requestMap.put("password", password);
        }
        return requestMap;
    }
}
