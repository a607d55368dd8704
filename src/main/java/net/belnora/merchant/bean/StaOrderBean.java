package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of statistics sta_order: one value per day, oldest first.
 */
public class StaOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private List<ItemBean> item;

        public int getCode() {
            return code;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            /**
             * A number as a string.
             */
            private String count;

            public String getCount() {
                return count;
            }
        }
    }
}
