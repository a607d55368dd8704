/*
 * Builds the edit_pwd request from a code and a password.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 修改密码
 */
public class EditPswCodeParams extends BaseParams {
    /**
     * 原始密码hash值
     */
    private String password;
    /**
     * 验证码
     */
    private String code;

    /**
     * The constructor takes code first and password second, the reverse of the field order;
     * because both are Strings, a swapped call still compiles.
     */
    public EditPswCodeParams(String code, String password) {
        this.code = code;
        this.password = password;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "edit_pwd");
        requestMap.put("password", password);
        requestMap.put("code", code);
        return requestMap;
    }
}
