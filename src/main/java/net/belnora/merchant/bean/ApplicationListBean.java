/*
 * Holds the parsed list of join applications: data carries a status code, a message and one item
 * per application. Each item names the corp, the gard and the room, with its review state, the
 * reason given for joining, the failure reason and the time it was added. Every value is a string
 * and only getters exist.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of merchants_join application_list: this shop's applications to join communities.
 */
public class ApplicationListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;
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
            private String corp_name;
            private String gard_name;
            private String room_name;
            /**
             * "0" not reviewed yet, "1" approved, "2" rejected.
             */
            private String audit_status;
            private String join_reason;
            private String failure_reason;
            /**
             * Unix seconds.
             */
            private String add_time;

            public String getCorp_name() {
                return corp_name;
            }

            public String getGard_name() {
                return gard_name;
            }

            public String getRoom_name() {
                return room_name;
            }

            /**
             * The status is text, so compare it with equals against "0", "1" or "2"; == on strings
             * or a numeric compare would not match.
             */
            public String getAudit_status() {
                return audit_status;
            }

            public String getJoin_reason() {
                return join_reason;
            }

            public String getFailure_reason() {
                return failure_reason;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
