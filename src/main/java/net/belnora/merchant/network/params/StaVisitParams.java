/*
 * Requests visitor statistics through sta_visit, sending the int type as its decimal string. The
 * allowed values of type are not checked here.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 说明:今日访客
 */
public class StaVisitParams extends BaseParams {
    private int type;

    public StaVisitParams(int type) {
        this.type = type;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "sta_visit");
        requestMap.put("type", String.valueOf(type));
        return requestMap;
    }
}
