package net.belnora.merchant.bean;

/**
 * Answer of merchants_user auto_login. The session cookie comes at the top level, beside data.
 */
public class AutoLoginBean {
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
        private ItemBean item;

        public int getCode() {
            return code;
        }

        public ItemBean getItem() {
            return item;
        }

        /**
         * The same merchant record as the password login answers with.
         */
        public static class ItemBean extends LoginPswBean.DataBean.ItemBean {
        }
    }
}
