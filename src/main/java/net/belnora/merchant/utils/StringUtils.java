package net.belnora.merchant.utils;

/**
 * 字符串工具类。判空沿用 com.yx.epa 的 StringUtils，这里加上比较。
 */
public class StringUtils extends com.yx.epa.takepicture.image_selector.utils.StringUtils {

    /**
     * 两个字符串是否相等（都为 null 也算相等）
     */
    public static boolean isEquals(String actual, String expected) {
        return actual == null ? expected == null : actual.equals(expected);
    }
}
