/*
 * Holds the parsed add_cat answer: a result code, a message and an item whose one field is the new
 * category's id. The item is null when the answer has no item key, and Gson fills the fields by
 * matching JSON keys.
 */
package net.belnora.merchant.bean;

/**
 * Answer of goods add_cat: the id of the new category.
 */
public class SaveCatBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;
        private ItemBean item;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public ItemBean getItem() {
            return item;
        }

        public static class ItemBean {
            private String cat_id;

            public String getCat_id() {
                return cat_id;
            }
        }
    }
}
