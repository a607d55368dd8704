/*
 * Generic paged request whose action name is chosen by the caller; type is optional and page
 * defaults to zero.
 */
package net.belnora.merchant.network.params;

import com.yx.epa.takepicture.image_selector.utils.StringUtils;

import java.util.Map;

/**
 * 基础请求参数类(带page)
 */

public class BaseListParams extends BaseParams {

    private String act;

    private String type;

    private int page;

    public BaseListParams(String act) {
        this.act = act;
    }

    public BaseListParams(String act, int page) {
        this.act = act;
        this.page = page;
    }

    public BaseListParams(String act, String type, int page) {
        this.act = act;
        this.type = type;
        this.page = page;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", act);
        // When StringUtils reports type as empty, the key is left out, so the one-argument and
        // two-argument constructors send no type.
        if (!StringUtils.isEmpty(type)) {
            requestMap.put("type", type);
        }
        // Concatenation turns the int into text; with the one-argument constructor page stays 0,
        // so "0" is sent.
        requestMap.put("page", "" + page);
        return requestMap;
    }
}
