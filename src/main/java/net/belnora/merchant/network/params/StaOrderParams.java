/*
 * Requests operating statistics through sta_order, sending the report period type as a string; for
 * example, 2 becomes "2".
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
  *说明:运营概况
 */
public class StaOrderParams extends BaseParams {
    private int type; /* 1 日报，2 周报， 3月报*/

    public StaOrderParams(int type) {
        this.type = type;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "sta_order");
        requestMap.put("type", String.valueOf(type));
        return requestMap;
    }
}
