/*
 * Holds the parsed community list as nested types: data carries a status code, a message and item,
 * with one entry per community giving its gard id and name, its corp id and name, and the city
 * name. Only getters exist, so the parsed values are read-only through this class.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of merchants_join all_community: the communities a shop can apply to join.
 */
public class AllCommunityBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;
        /**
         * Null unless the parsed answer set it, so check before iterating.
         */
        private List<ItemBean> item;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String gard_id;
            private String gard_name;
            private String corp_id;
            private String corp_name;
            private String city_name;

            public String getGard_id() {
                return gard_id;
            }

            public String getGard_name() {
                return gard_name;
            }

            public String getCorp_id() {
                return corp_id;
            }

            public String getCorp_name() {
                return corp_name;
            }

            public String getCity_name() {
                return city_name;
            }
        }
    }
}
