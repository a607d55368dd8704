/*
 * Holds the parsed data of one goods item for editing. data carries a status code, a message and
 * the same kind of goods data in two shapes. DetailBean keeps images and categories as
 * comma-separated strings, plus the platform category and the weight unit. Goods_detailBean keeps
 * images as goods_thumb with a parallel description list, and it keeps the shop categories both as
 * strings and as Catidandname pairs in m_cat. Whichever block the answer lacks stays null.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of goods edit_goods. The goods block is read under two names: detail (the edit screen)
 * and goods_detail (an older reader of the same act).
 */
public class EditGoodsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;
        /**
         * Null when the answer has no detail block.
         */
        private DetailBean detail;
        private Goods_detailBean goods_detail;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public Goods_detailBean getGoods_detail() {
            return goods_detail;
        }

        public static class DetailBean {
            private String goods_name;
            private String goods_desc;
            /**
             * Price, stock and weight all arrive as strings; parse them before any arithmetic or
             * range check.
             */
            private String shop_price;
            private String goods_number;
            private String goods_weight;
            /**
             * "" none, "0" kilogram, "1" gram.
             */
            private String goods_weight_unit;
            /**
             * "1" on sale, "0" off sale.
             */
            private String is_on_sale;
            /**
             * Comma-separated image URLs.
             */
            private String goods_image;
            /**
             * Comma-separated shop category ids, and their names in the same order.
             */
            private String cat_id;
            private String cat_name;
            /**
             * The platform category.
             */
            private String comgle_cat_id;
            private String comgle_cat_name;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_desc() {
                return goods_desc;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public String getGoods_weight() {
                return goods_weight;
            }

            /**
             * Compare with equals against "0" or "1"; an empty string means no unit, and null
             * means the key was missing.
             */
            public String getGoods_weight_unit() {
                return goods_weight_unit;
            }

            public String getIs_on_sale() {
                return is_on_sale;
            }

            /**
             * Split on commas to get each URL; an empty string gives one empty element from
             * String.split, not zero.
             */
            public String getGoods_image() {
                return goods_image;
            }

            /**
             * Pair ids and names by index after splitting both on commas. Example: cat_id "3,7"
             * and cat_name "Fruit,Tea" give 3 with Fruit and 7 with Tea.
             */
            public String getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getComgle_cat_id() {
                return comgle_cat_id;
            }

            public String getComgle_cat_name() {
                return comgle_cat_name;
            }
        }

        /**
         * Has no weight unit and no platform category, unlike DetailBean, and names its images
         * goods_thumb rather than goods_image.
         */
        public static class Goods_detailBean {
            private String goods_name;
            private String goods_desc;
            private String shop_price;
            private String goods_number;
            private String goods_weight;
            private String is_on_sale;
            /**
             * Comma-separated image URLs, with one description per image in list_num.
             */
            private String goods_thumb;
            /**
             * Entry i describes image i of the split goods_thumb; for example, "a.jpg,b.jpg" pairs
             * with entries 0 and 1.
             */
            private List<String> list_num;
            private String cat_id;
            private String cat_name;
            /**
             * Categories come already paired as objects, so no comma splitting is needed.
             */
            private List<Catidandname> m_cat;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_desc() {
                return goods_desc;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public String getGoods_weight() {
                return goods_weight;
            }

            public String getIs_on_sale() {
                return is_on_sale;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public List<String> getList_num() {
                return list_num;
            }

            public String getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public List<Catidandname> getM_cat() {
                return m_cat;
            }
        }

        /**
         * One shop category the goods belongs to.
         */
        public static class Catidandname {
            /**
             * Both values are strings, so an id read here matches the split cat_id text without
             * conversion.
             */
            private String cat_id;
            private String cat_name;

            public String getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }
        }
    }
}
