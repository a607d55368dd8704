/*
 * Holds the parsed bank choices: data carries a status code and bank_list, with one id and name
 * per bank. Only getters exist.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of income_manager bank_index: the banks a card can be bound to.
 */
public class BankListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        /**
         * Unlike the sibling answers, the list sits under bank_list rather than item, and no
         * message is kept.
         */
        private List<Bank_listBean> bank_list;

        public int getCode() {
            return code;
        }

        public List<Bank_listBean> getBank_list() {
            return bank_list;
        }

        public static class Bank_listBean {
            private String bank_id;
            private String bank_name;

            public String getBank_id() {
                return bank_id;
            }

            public String getBank_name() {
                return bank_name;
            }
        }
    }
}
