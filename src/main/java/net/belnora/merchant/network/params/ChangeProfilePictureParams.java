/*
 * Produces a request map holding only the change_profile_picture action; no image data is added
 * here.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 更换头像接口
 */
public class ChangeProfilePictureParams extends BaseParams {
    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "change_profile_picture");
        return requestMap;
    }
}
