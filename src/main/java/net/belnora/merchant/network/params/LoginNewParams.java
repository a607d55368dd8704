package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 手机账号登录（确认登录）
 * <p>
 * 接口变量
 * 字 段	类型	描 述
 * act	    字符	login
 * type	  	当前操作类型	用户名密码登陆（0），验证码登陆（2
 * mobile	int	手机号
 * code	int	验证码
 */
public class LoginNewParams extends BaseParams {

    /**
     * 电话号码
     */
    private String mobile;
    /**
     * 验证码
     */
    private String code;

    public LoginNewParams(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    /**
     * type is fixed at "2", the code-login value; mobile and code are put even when empty. act
     * login is shared with LoginParams, which sends no type.
     */
    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "login");
        //当前操作类型	用户名密码登陆（0），验证码登陆（2）         int
        requestMap.put("type", String.valueOf(2));
        //电话号码
        requestMap.put("mobile", mobile);
        //验证码
        requestMap.put("code", code);
        return requestMap;
    }
}
