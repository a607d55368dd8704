/*
 * Holds the parsed parent_cat_list answer. Its data carries a result code and a flat list of
 * categories, and each category names its parent by parent_id, so any tree has to be built by
 * matching parent_id against another row's cat_id. Gson fills each field from the JSON key of the
 * same name.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of goods parent_cat_list: categories with their parent ids.
 */
public class ParentCatListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private List<CatList> item;

        public int getCode() {
            return code;
        }

        public List<CatList> getItem() {
            return item;
        }

        public static class CatList {
            private String cat_id;
            private String cat_name;
            private String parent_id;

            public String getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getParent_id() {
                return parent_id;
            }
        }
    }
}
