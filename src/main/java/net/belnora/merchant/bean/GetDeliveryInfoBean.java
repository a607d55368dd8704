/*
 * Wraps the delivery settings answer. data carries code, msg and one item whose three settings all
 * arrive as strings.
 */
package net.belnora.merchant.bean;

/**
 * Answer of merchants_setting get_delivery_info.
 */
public class GetDeliveryInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Status code. It is a primitive int, so it reads 0 when the value is never filled.
         */
        private int code;
        private String msg;
        private ItemBean item;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public ItemBean getItem() {
            return item;
        }

        public static class ItemBean {
            /**
             * "1" delivery on, anything else off.
             */
            private String delivery_switch;
            /**
             * Distance and starting price are strings. A caller that needs numbers must parse them
             * and handle null or non-numeric text.
             */
            private String delivery_distance;
            private String starting_price;

            public String getDelivery_switch() {
                return delivery_switch;
            }

            public String getDelivery_distance() {
                return delivery_distance;
            }

            public String getStarting_price() {
                return starting_price;
            }
        }
    }
}
