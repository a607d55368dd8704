/*
 * Sends the merchant's opening hours as the setting_operating_time action, putting startTime under
 * start_time and endTime under end_time. Both time strings are passed unchanged.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 说明:设置营业时间
 */
public class SettingOperatingTimeParams extends BaseParams {

    private String startTime;
    private String endTime;

    public SettingOperatingTimeParams(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "setting_operating_time");
        requestMap.put("start_time", startTime);
        requestMap.put("end_time", endTime);
        return requestMap;
    }
}
