/*
 * Holds the parsed shop categories: data gives a status code and one item per category with id,
 * name and goods_num, plus a tick flag kept only on the client.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * The shop's own goods categories (goods sale_list with type 2).
 */
public class CatListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        /**
         * Null unless the answer set it.
         */
        private List<ItemBean> item;

        public int getCode() {
            return code;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String cat_id;
            private String cat_name;
            /**
             * The goods count arrives as a string.
             */
            private String goods_num;
            /**
             * Whether the category is ticked. Not part of the answer, so it starts false.
             */
            private boolean isCheck;

            public String getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public boolean isCheck() {
                return isCheck;
            }

            /**
             * setIsCheck and setCheck write the same flag, so either name may be used.
             */
            public void setIsCheck(boolean isCheck) {
                this.isCheck = isCheck;
            }

            public void setCheck(boolean isCheck) {
                this.isCheck = isCheck;
            }
        }
    }
}
