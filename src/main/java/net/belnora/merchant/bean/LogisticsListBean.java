package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of order_manager logistics_list: the carriers an order can be shipped with.
 */
public class LogisticsListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private List<logistics> item;

        public int getCode() {
            return code;
        }

        public List<logistics> getItem() {
            return item;
        }

        public static class logistics {
            private String shipping_id;
            private String shipping_name;

            public String getShipping_id() {
                return shipping_id;
            }

            public String getShipping_name() {
                return shipping_name;
            }

            /**
             * The text a picker shows for this entry.
             */
            @Override
            public String toString() {
                return shipping_name;
            }
        }
    }
}
