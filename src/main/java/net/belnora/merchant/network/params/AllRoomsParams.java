/*
 * Sends the all_rooms action with the company and garden ids given at construction; both are put
 * unchecked, so empty or null values pass through.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 所有房间
 */
public class AllRoomsParams extends BaseParams {
    private String corp_id;
    private String gard_id;

    public AllRoomsParams(String corp_id, String gard_id) {
        this.corp_id = corp_id;
        this.gard_id = gard_id;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "all_rooms");
        requestMap.put("corp_id", corp_id);
        requestMap.put("gard_id", gard_id);
        return requestMap;
    }
}
