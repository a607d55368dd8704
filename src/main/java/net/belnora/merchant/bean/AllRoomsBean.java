/*
 * Holds the parsed building list of one community: data gives a status code, a message and one
 * item per building with its id, name and rooms. Only getters exist.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of merchants_join all_rooms: the buildings of one community, each with its room numbers.
 */
public class AllRoomsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;
        /**
         * Null unless the answer set it.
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
            private String build_id;
            private String build_name;
            /**
             * Rooms are plain strings with no ids of their own.
             */
            private List<String> room_list;

            public String getBuild_id() {
                return build_id;
            }

            public String getBuild_name() {
                return build_name;
            }

            public List<String> getRoom_list() {
                return room_list;
            }
        }
    }
}
