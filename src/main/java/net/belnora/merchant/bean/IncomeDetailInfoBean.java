/*
 * Carries a single income record. data holds an int code and one item with the action type,
 * amount, account holder's name, time, bank name and card, all as strings.
 */
package net.belnora.merchant.bean;

/**
 * Answer of income_manager income_detail: one ledger entry.
 */
public class IncomeDetailInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private ItemBean item;

        public int getCode() {
            return code;
        }

        public ItemBean getItem() {
            return item;
        }

        public static class ItemBean {
            /**
             * "3" money out (withdrawal), anything else money in.
             */
            private String action_type;
            /**
             * The amount is text, and the caller parses it if it needs a number.
             */
            private String operating_money_number;
            private String real_name;
            /**
             * Unix seconds.
             */
            private String add_time;
            /**
             * "未绑定" when no card is bound.
             */
            private String bank_name;
            /**
             * Read on its own, separately from bank_name. Nothing here ties the two together, so a
             * caller must handle bank_card being null even when bank_name names a bank.
             */
            private String bank_card;

            public String getAction_type() {
                return action_type;
            }

            public String getOperating_money_number() {
                return operating_money_number;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getBank_name() {
                return bank_name;
            }

            public String getBank_card() {
                return bank_card;
            }
        }
    }
}
