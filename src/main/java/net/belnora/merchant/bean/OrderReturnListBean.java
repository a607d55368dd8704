/*
 * Holds one page of after-sales requests. data has an int code, page_total and OrderReturnItemBean
 * rows. Each row carries return_id, rec_id and goods_id, the same three ids a JPushExtras1
 * carries, so a row and an after-sales push can be matched on them.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of order_manager order_return_list: one page of after-sales requests.
 */
public class OrderReturnListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String page_total;
        /**
         * Stays null, not empty, if nothing fills it, so guard against null before iterating.
         */
        private List<OrderReturnItemBean> item;

        public int getCode() {
            return code;
        }

        public String getPage_total() {
            return page_total;
        }

        public List<OrderReturnItemBean> getItem() {
            return item;
        }

        public static class OrderReturnItemBean {
            /**
             * Three separate id strings. The bean derives none of them from another, and all three
             * are needed to match a JPushExtras1.
             */
            private String return_id;
            private String rec_id;
            private String goods_id;
            /**
             * order_sn links the request to its order as text only; no order object is nested
             * here.
             */
            private String order_sn;
            private String consignee;
            /**
             * Unix seconds.
             */
            private String add_time;
            /**
             * An integer string: "0" repair, "2" exchange.
             */
            private String return_type;
            /**
             * An integer string, 0 to 4; 4 is done.
             */
            private String return_status;
            /**
             * The thumbnail is text kept as sent, and nothing checks that it is a URL.
             */
            private String goods_thumb;

            public String getReturn_id() {
                return return_id;
            }

            public String getRec_id() {
                return rec_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getReturn_type() {
                return return_type;
            }

            public String getReturn_status() {
                return return_status;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }
        }
    }
}
