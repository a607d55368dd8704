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

        public static class loginbean {
            private String admin_id;
            private String shop_name;
            private String shop_picture;
            /**
             * "0" the shop is not set up yet, "1" ready.
             */
            private String status;
            /**
             * Comma-separated tag list.
             */
            private String jpush_tag;
            private String jpush_alias;

            public String getAdmin_id() {
                return admin_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_picture() {
                return shop_picture;
            }

            public String getStatus() {
                return status;
            }

            public String getJpush_tag() {
                return jpush_tag;
            }

            public String getJpush_alias() {
                return jpush_alias;
            }
        }
    }
}
