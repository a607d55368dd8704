/*
 * Holds one page of income records in two levels. data.item is a list of months, and each
 * IncomeDetailList carries its month label and the ItemList entries under it. Besides code and
 * msg, data carries page_total as a string. Every field is read through getters only.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of income_manager income_detail_list: one page of ledger entries grouped by month.
 */
public class IncomeDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;
        /**
         * page_total is a string, so parse it before comparing it with a page number.
         */
        private String page_total;
        private List<IncomeDetailList> item;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getPage_total() {
            return page_total;
        }

        public List<IncomeDetailList> getItem() {
            return item;
        }

        public static class IncomeDetailList {
            private String month;
            /**
             * Holds only this month's entries. To get one flat list across months, walk each
             * month's item list in turn.
             */
            private List<ItemList> item;

            public String getMonth() {
                return month;
            }

            public List<ItemList> getItem() {
                return item;
            }

            public static class ItemList {
                private String transaction_id;
                private String goods_name;
                /**
                 * Unix seconds.
                 */
                private String add_time;
                /**
                 * "3" money out (withdrawal), anything else money in.
                 */
                private String action_type;
                /**
                 * The amount is text and carries no direction here; direction comes from
                 * action_type. For example, action_type "3" with "50.00" is a 50.00 outflow.
                 */
                private String operating_money_number;

                public String getTransaction_id() {
                    return transaction_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public String getAction_type() {
                    return action_type;
                }

                public String getOperating_money_number() {
                    return operating_money_number;
                }
            }
        }
    }
}
