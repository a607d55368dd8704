package net.belnora.merchant.bean;

/**
 * Answer of merchants_user login (SMS code). The session cookie comes at the top level.
 */
public class LoginBeanNew {
    private String cookie;
    private DataBean data;

    public String getCookie() {
        return cookie;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;
        /**
         * "0" sends the user on to set a password first.
         */
        private String type;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getType() {
            return type;
        }
    }
}
