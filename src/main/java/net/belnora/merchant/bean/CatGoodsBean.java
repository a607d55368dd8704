/*
 * Holds one parsed page of a category's goods: data gives a status code, the page count and the
 * goods rows. Each row carries id, name, shop_price, sales_volume, goods_number, thumbnail, add
 * time and weight as strings, plus a selection flag that only the app sets.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of goods cat_goods: one page of the goods linked to a shop category.
 */
public class CatGoodsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        /**
         * An int here, so a missing value reads as 0.
         */
        private int page_total;
        /**
         * Null unless the answer set it.
         */
        private List<CatGoodsList> item;

        public int getCode() {
            return code;
        }

        public int getPage_total() {
            return page_total;
        }

        public List<CatGoodsList> getItem() {
            return item;
        }

        public static class CatGoodsList {
            private String goods_id;
            private String goods_name;
            private String shop_price;
            private String sales_volume;
            private String goods_number;
            private String goods_thumb;
            private String add_time;
            private String goods_weight;
            /**
             * Whether the row is ticked in the list. Not part of the answer, so it starts false.
             */
            private boolean isSelect;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getSales_volume() {
                return sales_volume;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getGoods_weight() {
                return goods_weight;
            }

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * The only setter in the class, so the tick is the one value a caller can change on a
             * parsed row.
             */
            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
