/*
 * Base of the request builders: subclasses fill the shared requestMap in buildParams and return
 * that same map.
 */
package net.belnora.merchant.network.params;

import android.support.v4.util.ArrayMap;

import java.util.Map;

/**
 * 请求参数
 */
public abstract class BaseParams {

    protected Map<String, String> requestMap = new ArrayMap<>();

    /**
     * 构造请求参数包
     */
    public abstract Map<String, String> buildParams();

}
