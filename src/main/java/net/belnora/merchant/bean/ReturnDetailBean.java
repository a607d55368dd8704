/*
 * Holds the parsed return_detail answer for one after-sales request. Its data carries a result
 * code and a single item, not a list, with the order, the goods, the customer's contact and
 * shipping details, and the request's status. Gson fills each field from the JSON key of the same
 * name, so renaming a field loses its value. Keys absent from the answer leave null, or 0 for the
 * ints.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of order_manager return_detail: one after-sales request.
 */
public class ReturnDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        /**
         * A single object, null when the answer has no item key, so check it before reading any
         * field.
         */
        private ItemBean item;

        public int getCode() {
            return code;
        }

        public ItemBean getItem() {
            return item;
        }

        public static class ItemBean {
            private String order_id;
            private String order_sn;
            /**
             * 0 to review, 1 to receive, 2 to send back, 3 to complete, 4 done.
             */
            private int return_status;
            /**
             * The server's text for the status, kept beside the numeric return_status.
             */
            private String return_status_msg;
            private String return_brief;
            private String cause_name;
            /**
             * The strings of the img_list key; this is null, not an empty list, when the key is
             * absent.
             */
            private List<String> img_list;
            private String goods_thumb;
            private String goods_name;
            /**
             * Prices and counts arrive as strings, so parse them before any arithmetic; a
             * non-numeric value makes Double.parseDouble or Integer.parseInt throw.
             */
            private String goods_price;
            private String return_number;
            private String addressee;
            private String address;
            private String phone;
            private String remark;
            private String shipping_name;
            private String out_invoice_no;
            private String out_shipping_name;
            private String back_invoice_no;
            private String user_name;
            /**
             * Unix seconds.
             */
            private String apply_time;
            private String pay_time;

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            /**
             * Compare against the codes 0 to 4 in the field comment; an absent key reads as 0, the
             * same as "to review".
             */
            public int getReturn_status() {
                return return_status;
            }

            public String getReturn_status_msg() {
                return return_status_msg;
            }

            public String getReturn_brief() {
                return return_brief;
            }

            public String getCause_name() {
                return cause_name;
            }

            public List<String> getImg_list() {
                return img_list;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getReturn_number() {
                return return_number;
            }

            public String getAddressee() {
                return addressee;
            }

            public String getAddress() {
                return address;
            }

            public String getPhone() {
                return phone;
            }

            public String getRemark() {
                return remark;
            }

            public String getShipping_name() {
                return shipping_name;
            }

            public String getOut_invoice_no() {
                return out_invoice_no;
            }

            public String getOut_shipping_name() {
                return out_shipping_name;
            }

            public String getBack_invoice_no() {
                return back_invoice_no;
            }

            public String getUser_name() {
                return user_name;
            }

            /**
             * Returns the seconds as text; for a java.util.Date, parse the value and multiply by
             * 1000, e.g. "1500000000" becomes 1500000000000 ms.
             */
            public String getApply_time() {
                return apply_time;
            }

            public String getPay_time() {
                return pay_time;
            }
        }
    }
}
