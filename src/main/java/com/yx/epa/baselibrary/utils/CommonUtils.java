package com.yx.epa.baselibrary.utils;

import com.yx.epa.takepicture.image_selector.utils.StringUtils;

/**
 * 通用工具类；判空交给 StringUtils。
 */
public class CommonUtils {

    /**
     * 字符串是否为 null 或长度为 0
     */
    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }
}
