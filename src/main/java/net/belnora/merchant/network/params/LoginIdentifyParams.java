package net.belnora.merchant.network.params;

import android.text.TextUtils;

import java.util.Map;

/**
 * 登录身份验证
 * <p>
 * 接口变量
 * 字 段	类型	描 述
 * act	    字符	login_identify
 * type	  	当前操作类型	用户名密码登陆（0），登陆后设置密码（无需判断）（1）,验证码登陆（2
 * password	int	hash值
 * code	int	验证码
 */
public class LoginIdentifyParams extends BaseParams {

    /**
     * 当前操作类型
     * 用户名密码登陆（0）
     * 登陆后设置密码（无需判断）（1）
     * 验证码登陆（2）
     */
    private String type;
    /**
     * 验证码
     */
    private String code;
    /**
     * hash值
     */
    private String password;

    /**
     * type is "0" for password login, "1" for setting a password after login, "2" for code login.
     */
    public LoginIdentifyParams(String type, String code, String password) {
        this.code = code;
        this.password = password;
        this.type = type;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "login_identify");
        //当前操作类型	用户名密码登陆（0），登陆后设置密码（无需判断）（1）,验证码登陆（2）         int
        requestMap.put("type", type);
        //hash值
        if (!TextUtils.isEmpty(password)) {
            // password and code are left out entirely when null or empty, while type is always
            // sent.
            requestMap.put("password", password);
        }
        //验证码
        if (!TextUtils.isEmpty(code)) {
            requestMap.put("code", code);
        }
        return requestMap;
    }
}
