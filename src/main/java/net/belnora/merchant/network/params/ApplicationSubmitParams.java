/*
 * Holds the names and ids chosen for a join application and copies each of them, unchanged, into
 * the request map under the application_submit action. join_reason is sent as well, although the
 * key table above does not list it.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 申请提交
 * act	字符	application_submit
 * corp_name	字符	公司名字
 * gard_name	字符	小区名字
 * build_name	字符	楼栋名字
 * build_id	字符	楼栋ID
 * corp_id	字符	公司ID
 * gard_id	字符	小区ID
 * room_id	字符	房间ID
 */
public class ApplicationSubmitParams extends BaseParams {
    private String corp_name;
    private String gard_name;
    private String build_name;
    private String build_id;
    private String corp_id;
    private String gard_id;
    private String room_id;
    private String join_reason;

    /**
     * All eight parameters are Strings, so callers must keep the order corp_name, gard_name,
     * build_name, build_id, corp_id, gard_id, room_id, join_reason; a swap goes unnoticed by the
     * compiler.
     */
    public ApplicationSubmitParams(String corp_name, String gard_name, String build_name, String build_id, String corp_id, String gard_id, String room_id, String join_reason) {
        this.corp_name = corp_name;
        this.gard_name = gard_name;
        this.build_name = build_name;
        this.build_id = build_id;
        this.corp_id = corp_id;
        this.gard_id = gard_id;
        this.room_id = room_id;
        this.join_reason = join_reason;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "application_submit");
        requestMap.put("corp_name", corp_name);
        requestMap.put("gard_name", gard_name);
        requestMap.put("build_name", build_name);
        requestMap.put("build_id", build_id);
        requestMap.put("corp_id", corp_id);
        requestMap.put("gard_id", gard_id);
        requestMap.put("room_id", room_id);
        requestMap.put("join_reason", join_reason);
        return requestMap;
    }
}
