/*
 * Callback contract that reports either the downloaded file or a failure with no details.
 */
package net.belnora.merchant.service.ImageDownload;

import java.io.File;

public interface ImageDownLoadCallBack {
    /**
     * 下载成功
     */
    void onDownLoadSuccess(File file);

    /**
     * 下载失败
     */
    void onDownLoadFailed();
}
