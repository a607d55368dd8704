/*
 * Holds only the result code of upload_certificate; a missing code reads as 0.
 */
package net.belnora.merchant.bean;

/**
 * Answer of merchants_setting upload_certificate.
 */
public class UploadCertificateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
