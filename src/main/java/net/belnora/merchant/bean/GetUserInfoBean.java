/*
 * Carries the owner identity answer. data holds an int code and one item with real name, ID card
 * number and mobile number, each a string with a getter only.
 */
package net.belnora.merchant.bean;

/**
 * Answer of merchants_setting user_info: the shop owner's identity.
 */
public class GetUserInfoBean {
    private DataBean data;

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

        public static class ItemBean {
            private String real_name;
            /**
             * Identity text kept in memory exactly as received, with no masking done by the bean.
             */
            private String person_card;
            private String mobile;

            public String getReal_name() {
                return real_name;
            }

            public String getPerson_card() {
                return person_card;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
