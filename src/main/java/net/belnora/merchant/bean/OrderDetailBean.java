/*
 * Holds one order's details. data.item lists the goods lines as OrderDetailItem rows.
 * data.order_data holds the order's number, status, buyer, money totals, times and shipping fields
 * as a single OrderDataBean. Every value except code is a string, so the caller must parse prices,
 * counts and times.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of order_manager order_detail: the goods of an order in item, the order itself in
 * order_data.
 */
public class OrderDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        /**
         * Stays null, not empty, if nothing fills it, so guard against null before iterating the
         * goods lines.
         */
        private List<OrderDetailItem> item;
        private OrderDataBean order_data;

        public int getCode() {
            return code;
        }

        public List<OrderDetailItem> getItem() {
            return item;
        }

        public OrderDataBean getOrder_data() {
            return order_data;
        }

        /**
         * One goods line of the order.
         */
        public static class OrderDetailItem {
            private String goods_name;
            private String goods_price;
            /**
             * The quantity is text. A line total needs both this and goods_price parsed; for
             * example, "2" and "9.50" give 19.00.
             */
            private String goods_number;
            private String goods_thumb;
            /**
             * "1" a gift.
             */
            private String is_gift;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public String getIs_gift() {
                return is_gift;
            }
        }

        public static class OrderDataBean {
            /**
             * The order number as text, a separate value from the order_id that the list answer
             * carries.
             */
            private String order_sn;
            /**
             * The order status code as a string, e.g. "1" done, "2" shipped.
             */
            private String status;
            private String consignee;
            private String address;
            private String phone;
            /**
             * postscript and note are two separate free-text fields, and neither is derived from
             * the other.
             */
            private String postscript;
            private String note;
            /**
             * The totals arrive already computed. The bean does not combine shipping_fee,
             * preferential and the goods lines, so price_total is read as given.
             */
            private String shipping_fee;
            private String price_total;
            private String preferential;
            /**
             * user is text kept as sent, separate from consignee and phone.
             */
            private String user;
            /**
             * Unix seconds.
             */
            private String order_add_time;
            /**
             * Unix seconds, "0" while unpaid.
             */
            private String order_pay_time;
            /**
             * The carrier name and the tracking text. Nothing here ties them to status, so the
             * caller decides from status whether to show them.
             */
            private String shipping_name;
            private String shipping_number;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getStatus() {
                return status;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getAddress() {
                return address;
            }

            public String getPhone() {
                return phone;
            }

            public String getPostscript() {
                return postscript;
            }

            public String getNote() {
                return note;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public String getPrice_total() {
                return price_total;
            }

            public String getPreferential() {
                return preferential;
            }

            public String getUser() {
                return user;
            }

            public String getOrder_add_time() {
                return order_add_time;
            }

            public String getOrder_pay_time() {
                return order_pay_time;
            }

            public String getShipping_name() {
                return shipping_name;
            }

            public String getShipping_number() {
                return shipping_number;
            }
        }
    }
}
