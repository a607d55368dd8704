/*
 * Holds one parsed page of withdraw_money_list asked without a state. Its data carries a result
 * code, the page count as a string and order rows with the goods name, add time and amount, all as
 * strings. Gson fills the fields from JSON keys of the same name.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of income_manager withdraw_money_list without a state: one page of orders with their
 * amounts.
 */
public class WithdrawMoneyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        /**
         * A string here, while WithdrawMoneyListBean reads page_total from the same endpoint as an
         * int; parse it before comparing.
         */
        private String page_total;
        private List<WithdrawMoneyList> item;

        public int getCode() {
            return code;
        }

        public String getPage_total() {
            return page_total;
        }

        public List<WithdrawMoneyList> getItem() {
            return item;
        }

        public static class WithdrawMoneyList {
            private String order_id;
            private String goods_name;
            /**
             * Unix seconds.
             */
            private String add_time;
            private String order_amount;

            public String getOrder_id() {
                return order_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getOrder_amount() {
                return order_amount;
            }
        }
    }
}
