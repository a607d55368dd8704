/*
 * Null-safe emptiness check; a string of only spaces counts as not empty.
 */
package com.yx.epa.takepicture.image_selector.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 字符串是否为 null 或长度为 0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
