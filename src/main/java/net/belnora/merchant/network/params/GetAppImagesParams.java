/*
 * Builds a get_app_images request whose app_id and device_type are fixed at 2, so only image_type
 * varies with the caller.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
 * 获取启动页
 */
public class GetAppImagesParams extends BaseParams {
    private String imageType;

    public GetAppImagesParams(String imageType) {
        this.imageType = imageType;
    }

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "get_app_images");

        //app类型    2：商家端
        requestMap.put("app_id", String.valueOf(2));
        //操作系统   2：安卓
        requestMap.put("device_type", String.valueOf(2));
        //图片类型
        requestMap.put("image_type", imageType);
        // imageType comes straight from the constructor; a null or empty value is not filtered
        // out.
        return requestMap;
    }
}
