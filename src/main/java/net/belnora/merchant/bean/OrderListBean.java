/*
 * Holds one page of the order list. data has an int code, page_total, a Count_objBean with
 * per-status counters, and an ItemBean row for each order. The counters and rows arrive together
 * in one answer, so both can be refreshed from the same response. All values except code are
 * strings.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of order_manager order_list: one page of orders plus the per-status counters.
 */
public class OrderListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        /**
         * page_total is a string, so parse it before comparing it with an int page counter.
         */
        private String page_total;
        private Count_objBean count_obj;
        /**
         * Stays null, not empty, if nothing fills it, so guard against null before iterating.
         */
        private List<ItemBean> item;

        public int getCode() {
            return code;
        }

        public String getPage_total() {
            return page_total;
        }

        public Count_objBean getCount_obj() {
            return count_obj;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class Count_objBean {
            /**
             * The counters are strings. Parse them before showing or comparing them, and treat
             * null as a missing count.
             */
            private String no_payment;
            private String no_shipping;
            private String is_shipping;
            private String return_pay;

            public String getNo_payment() {
                return no_payment;
            }

            public String getNo_shipping() {
                return no_shipping;
            }

            public String getIs_shipping() {
                return is_shipping;
            }

            public String getReturn_pay() {
                return return_pay;
            }
        }

        public static class ItemBean {
            private String order_id;
            /**
             * order_id and order_sn are separate strings, and the shown code links neither to the
             * other.
             */
            private String order_sn;
            private String consignee;
            /**
             * Unix seconds.
             */
            private String add_time;
            /**
             * An integer string: 1 done, 2 shipped, 4 closed, 8 unpaid, 16 refunding, 32 paid.
             */
            private String status;
            /**
             * Each order row has a single thumbnail, unlike the detail answer, which carries one
             * per goods line.
             */
            private String goods_thumb;

            public String getOrder_id() {
                return order_id;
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

            public String getStatus() {
                return status;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }
        }
    }
}
