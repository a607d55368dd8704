/*
 * Holds the category tree as private fields read through getters: data wraps an int code and a
 * list of parent categories, and each parent keeps its children as ChildOneBean rows. Only
 * isSelect has a setter, so the shown code just reads the other values once they have been filled
 * in from outside.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of category.php: parent_list gives the top-level categories, list gives the second level
 * with their third-level children.
 */
public class GategoryDto {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        /**
         * Parent categories in order. This stays null, not empty, if nothing fills it, so check it
         * before iterating.
         */
        private List<ParentItemBean> item;

        public int getCode() {
            return code;
        }

        public List<ParentItemBean> getItem() {
            return item;
        }

        public static class ParentItemBean {
            private String cat_id;
            private String cat_name;
            private List<ChildOneBean> child;
            /**
             * Whether this row is the selected one in the left list. Not part of the answer.
             */
            private boolean isSelect;

            public String getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public List<ChildOneBean> getChild() {
                return child;
            }

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * This is the only mutator in the tree. A caller that keeps a single selected row must
             * clear the previous row's flag itself, because nothing here does that.
             */
            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            public static class ChildOneBean {
                private String cat_id;
                private String cat_name;
                private String cat_icon;
                /**
                 * Unlike the parent's child list, this is kept as a single string, so a
                 * ChildOneBean carries no nested rows.
                 */
                private String child;

                public String getCat_id() {
                    return cat_id;
                }

                public String getCat_name() {
                    return cat_name;
                }

                public String getCat_icon() {
                    return cat_icon;
                }

                public String getChild() {
                    return child;
                }
            }
        }
    }
}
