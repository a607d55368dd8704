/*
 * Holds one page of the withdrawal history. data carries an int code, page_total and a list of
 * HaswithdrawList rows, each giving one withdrawal's bank, card, time, amount and status.
 * page_total is a string, so a caller comparing it with an int page counter must parse it first.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of income_manager haswithdraw_list: one page of withdrawals made.
 */
public class HaswithdrawBean {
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
        private List<HaswithdrawList> item;

        public int getCode() {
            return code;
        }

        public String getPage_total() {
            return page_total;
        }

        public List<HaswithdrawList> getItem() {
            return item;
        }

        public static class HaswithdrawList {
            private String transaction_id;
            private String bank_name;
            private String last_bank_card;
            /**
             * Unix seconds.
             */
            private String add_time;
            /**
             * The amount is text, so a caller formatting or summing it must parse it and handle
             * null.
             */
            private String operating_money_number;
            /**
             * "0" pending, "1" done, "2" failed.
             */
            private String action_status;

            public String getTransaction_id() {
                return transaction_id;
            }

            public String getBank_name() {
                return bank_name;
            }

            public String getLast_bank_card() {
                return last_bank_card;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getOperating_money_number() {
                return operating_money_number;
            }

            public String getAction_status() {
                return action_status;
            }
        }
    }
}
