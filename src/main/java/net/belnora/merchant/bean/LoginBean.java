package net.belnora.merchant.bean;

/**
 * Answer of merchants_user login_identify. The session cookie comes at the top level.
 */
public class LoginBean {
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
        private loginbean item;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public loginbean getItem() {
            return item;
        }

        /**
         * The same merchant record as the password login answers with.
         */
        public static class loginbean extends LoginPswBean.DataBean.ItemBean {
        }
    }
}
