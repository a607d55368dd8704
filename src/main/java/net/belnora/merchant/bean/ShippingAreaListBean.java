/*
 * Holds one parsed page of shipping_area_list: data carries code, msg, the page count as a string
 * and the area rows. Each row is Serializable, so it can go whole into a Bundle. Each row lists
 * its regions as two comma-separated strings that must be split together.
 */
package net.belnora.merchant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of merchants_setting shipping_area_list: one page of the shop's shipping areas.
 */
public class ShippingAreaListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;
        /**
         * A string here, unlike the int page_total of other answers, so parse it before comparing,
         * e.g. Integer.parseInt("3") gives 3.
         */
        private String page_total;
        private List<AreaListItemBean> item;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getPage_total() {
            return page_total;
        }

        public List<AreaListItemBean> getItem() {
            return item;
        }

        /**
         * Serializable, because the list hands one area to the edit screen in a Bundle.
         */
        public static class AreaListItemBean implements Serializable {
            private String shipping_area_id;
            private String shipping_area_name;
            /**
             * The fees arrive as strings; parse them before any arithmetic.
             */
            private String base_fee;
            private String step_fee;
            /**
             * Comma-separated names, and their ids in the same order.
             */
            private String region_name;
            /**
             * Split both strings on commas and pair the parts by index, e.g. names "A,B" with ids
             * "1,2" give A=1 and B=2; when the counts differ, the extra entries have no partner.
             */
            private String region_id;

            public String getShipping_area_id() {
                return shipping_area_id;
            }

            public String getShipping_area_name() {
                return shipping_area_name;
            }

            public String getBase_fee() {
                return base_fee;
            }

            public String getStep_fee() {
                return step_fee;
            }

            public String getRegion_name() {
                return region_name;
            }

            public String getRegion_id() {
                return region_id;
            }
        }
    }
}
