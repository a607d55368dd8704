/*
 * Holds the parsed shipping_list answer: a result code and an unpaged list of methods, each an id
 * and a name as strings. The list stays null when the answer has no item key, and Gson matches
 * fields to JSON keys by name.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of merchants_setting shipping_list: the shipping methods of the shop.
 */
public class ShippingListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private List<ItemBean> item;

        public int getCode() {
            return code;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String shipping_id;
            private String shipping_name;

            public String getShipping_id() {
                return shipping_id;
            }

            public String getShipping_name() {
                return shipping_name;
            }
        }
    }
}
