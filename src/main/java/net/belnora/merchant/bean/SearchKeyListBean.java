/*
 * Holds the parsed search_key_list answer: a result code, a message and a list of suggestions that
 * each carry only a title string. Gson fills the fields from keys of the same name, and a missing
 * list stays null.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of order_manager search_key_list: suggestions while typing a search.
 */
public class SearchKeyListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;
        private List<ItemBean> item;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
