/*
 * Holds the parsed sta_index answer: a result code and a list of items, each with the shop's
 * image, the shop's name and two visit counters. The counters come as strings, so parse them
 * before any arithmetic. Gson matches fields to JSON keys by name.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of statistics sta_index: the shop and its visit counters.
 */
public class StaIndexBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        /**
         * This is a list, so reading the shop takes element 0; check that it is neither null nor
         * empty first, or get(0) throws.
         */
        private List<ItemBean> item;

        public int getCode() {
            return code;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String shop_img;
            private String shop_name;
            private String yesterday_visit;
            private String count_total;

            public String getShop_img() {
                return shop_img;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getYesterday_visit() {
                return yesterday_visit;
            }

            public String getCount_total() {
                return count_total;
            }
        }
    }
}
