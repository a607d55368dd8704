/*
 * Holds one parsed page of withdraw_money_list asked with a state. Besides code, msg and the int
 * page count, data carries the rate and three totals as strings. Each row gives an order's prices
 * and whether it is settled. Gson fills the fields from JSON keys of the same name.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of income_manager withdraw_money_list with a state: one page of orders with their
 * settlement, plus the totals.
 */
public class WithdrawMoneyListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;
        /**
         * An int here, while WithdrawMoneyBean, for the same endpoint, reads it as a string.
         */
        private int page_total;
        /**
         * The rate and the totals come as strings; parse them before arithmetic, since adding
         * strings concatenates, e.g. "1.5" + "2" gives "1.52".
         */
        private String percent_value;
        private String all_price;
        private String is_settlement_price;
        private String no_settlement_price;
        private List<WithdrawMoneyItemBean> item;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public int getPage_total() {
            return page_total;
        }

        public String getPercent_value() {
            return percent_value;
        }

        public String getAll_price() {
            return all_price;
        }

        public String getIs_settlement_price() {
            return is_settlement_price;
        }

        public String getNo_settlement_price() {
            return no_settlement_price;
        }

        public List<WithdrawMoneyItemBean> getItem() {
            return item;
        }

        public static class WithdrawMoneyItemBean {
            private String order_sn;
            /**
             * Unix seconds.
             */
            private String add_time;
            private String consignee;
            private String total_price;
            private String return_price;
            private String effective_price;
            private String brokerage_price;
            /**
             * "1" settled, "0" not yet.
             */
            private String is_settlement;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getReturn_price() {
                return return_price;
            }

            public String getEffective_price() {
                return effective_price;
            }

            public String getBrokerage_price() {
                return brokerage_price;
            }

            /**
             * Compare with "1".equals(...), not ==, since the value is a String; a missing key
             * gives null, and calling equals on the literal avoids a NullPointerException.
             */
            public String getIs_settlement() {
                return is_settlement;
            }
        }
    }
}
