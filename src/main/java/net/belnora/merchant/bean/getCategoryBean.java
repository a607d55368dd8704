package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of merchants_setting get_category: the sub-categories of a platform category.
 */
public class getCategoryBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private List<CategoryList> item;

        public int getCode() {
            return code;
        }

        public List<CategoryList> getItem() {
            return item;
        }

        public static class CategoryList {
            private String cat_id;
            private String cat_name;
            /**
             * Whether the category is ticked. Not part of the answer, so it starts false.
             */
            private boolean select;

            public String getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
