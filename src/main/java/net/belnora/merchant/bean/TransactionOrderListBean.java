/*
 * Holds one parsed page of transaction_order_list: data carries a result code, the page count as a
 * string and a list of order rows. Each row gives the order id, consignee, add time, amount and a
 * thumbnail, all as strings. Gson matches fields to JSON keys by name.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of order_manager transaction_order_list: one page of orders not settled yet.
 */
public class TransactionOrderListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String page_total;
        private List<OrderListBean> item;

        public int getCode() {
            return code;
        }

        public String getPage_total() {
            return page_total;
        }

        public List<OrderListBean> getItem() {
            return item;
        }

        /**
         * Inside this class the name OrderListBean means this nested class, not the top-level
         * OrderListBean of the package.
         */
        public static class OrderListBean {
            private String order_id;
            private String consignee;
            /**
             * Unix seconds.
             */
            private String add_time;
            private String order_amount;
            private String goods_thumb;

            public String getOrder_id() {
                return order_id;
            }

            public String getConsignee() {
                return consignee;
            }

            /**
             * Seconds as text: parse the value and multiply by 1000 for a Date, e.g. "60" becomes
             * 60000 ms.
             */
            public String getAdd_time() {
                return add_time;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }
        }
    }
}
