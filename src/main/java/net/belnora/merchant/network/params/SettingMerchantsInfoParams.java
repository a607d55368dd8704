/*
 * Builds setting_merchants_info requests that update one piece of merchant information, selected
 * by type. The two-argument constructor leaves the five location fields null, so buildParams adds
 * none of them. The seven-argument constructor lets a request also carry region names and
 * coordinates.
 */
package net.belnora.merchant.network.params;

import android.text.TextUtils;

import java.util.Map;

/**
 * 说明:设置商家信息
 */
public class SettingMerchantsInfoParams extends BaseParams {
    private int type; // 1 商家地址 2 商家电话 3商家邮箱
    private String content;

    /**
     * These three fields are set to null explicitly, and latitude and longitude are null by
     * default. Each one is skipped unless it is set through the longer constructor.
     */
    private String province = null;
    private String city = null;
    private String district = null;
    private String latitude;
    private String longitude;

    public SettingMerchantsInfoParams(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public SettingMerchantsInfoParams(int type, String content, String province, String city, String district, String latitude, String longitude) {
        this.type = type;
        this.content = content;
        this.province = province;
        this.city = city;
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "setting_merchants_info");
        requestMap.put("type", String.valueOf(type));
        requestMap.put("content", content);
        // Each location key is tested and added on its own, so any subset can be sent; an empty
        // string is treated the same as null.
        if (!TextUtils.isEmpty(province)) {
            requestMap.put("province", province);
        }
        if (!TextUtils.isEmpty(district)) {
            requestMap.put("district", district);
        }
        if (!TextUtils.isEmpty(city)) {
            requestMap.put("city", city);
        }
        if (!TextUtils.isEmpty(latitude)) {
            requestMap.put("latitude", latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            requestMap.put("longitude", longitude);
        }

        return requestMap;
    }
}
