/*
 * Holds one parsed page of the sale_list answer: data carries code, msg, the page count and the
 * goods rows. Each row can travel whole to another screen through a Bundle as a Serializable. Each
 * row also carries a local tick flag that the list sets through setIsSelect. Gson fills the fields
 * from JSON keys of the same name.
 */
package net.belnora.merchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of goods sale_list (type 1 on sale, 0 off sale): one page of the shop's goods.
 */
public class SaleListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;
        /**
         * An int here, while some other answers, such as shipping_area_list, send their page count
         * as a string.
         */
        private int page_total;
        private List<ItemBean> item;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public int getPage_total() {
            return page_total;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        /**
         * Serializable, because the goods lists pass the whole list on in a Bundle.
         */
        public static class ItemBean implements Serializable {
            private String goods_id;
            private String goods_name;
            /**
             * Prices, counts, time and weight all arrive as strings; parse them before comparing,
             * since string order puts "10" before "9".
             */
            private String shop_price;
            private String market_price;
            private String sales_volume;
            private String goods_number;
            private String add_time;
            private String goods_weight;
            private String goods_thumb;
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

            public String getMarket_price() {
                return market_price;
            }

            public String getSales_volume() {
                return sales_volume;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getGoods_weight() {
                return goods_weight;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * The field is not transient, so Java serialization writes it too, and a ticked state
             * travels with the row.
             */
            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
