package net.belnora.merchant.utils;

import com.google.gson.Gson;

/**
 * Gson 工具类
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * 把 JSON 字符串解析成 cls 的对象
     */
    public static <T> T changeJsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
