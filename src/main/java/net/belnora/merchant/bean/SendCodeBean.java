/*
 * Holds only the result code of send_mobile_code; an absent code reads as 0.
 */
package net.belnora.merchant.bean;

/**
 * Answer of merchants_user send_mobile_code.
 */
public class SendCodeBean {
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
