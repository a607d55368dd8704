/*
 * Puts only the upload_certificate act key; buildParams itself adds no image data.
 */
package net.belnora.merchant.network.params;

import java.util.Map;

/**
  *说明: 上传图片
 */
public class UploadCertificateParams extends BaseParams {

    @Override
    public Map<String, String> buildParams() {
        requestMap.put("act", "upload_certificate");
        return requestMap;
    }
}
