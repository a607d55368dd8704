package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of order_manager order_search: one page of matching orders and after-sales requests.
 */
public class SearchOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;
        private int page_total;
        private List<ItemBean> item;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public int getPage_total() {
            return page_total;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        /**
         * An order row as order_list gives it (status 9 and 10 are after-sales in progress and
         * done), with the after-sales keys.
         */
        public static class ItemBean extends OrderListBean.DataBean.ItemBean {
            /**
             * "" for a plain order, "0" repair, "2" exchange.
             */
            private String return_type;
            private String return_id;
            private String rec_id;
            private String goods_id;

            public String getReturn_type() {
                return return_type;
            }

            public String getReturn_id() {
                return return_id;
            }

            public String getRec_id() {
                return rec_id;
            }

            public String getGoods_id() {
                return goods_id;
            }
        }
    }
}
