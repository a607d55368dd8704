/*
 * Holds one parsed page of goods reviews: data gives a status code, the page count and one item
 * per review. Each item has its id, the goods id and thumbnail, the reviewer's user name, the
 * text, the star rank, the time and any reply. The server fields have getters only, while the
 * reply fields also have setters.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of client_manager comment_list: one page of reviews of the shop's goods.
 */
public class CommentListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        /**
         * Unlike the int page_total in other answers, this one is a string, so compare it only
         * after parsing.
         */
        private String page_total;
        private List<ItemBean> item;

        public int getCode() {
            return code;
        }

        public String getPage_total() {
            return page_total;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String comment_id;
            private String goods_id;
            private String user_name;
            private String content;
            /**
             * The star count as an integer string.
             */
            private String comment_rank;
            /**
             * Unix seconds.
             */
            private String add_time;
            private String goods_thumb;
            private String reply_id;
            private String reply_content;

            public String getComment_id() {
                return comment_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getContent() {
                return content;
            }

            /**
             * Parse before use; for example "4" becomes 4 stars.
             */
            public String getComment_rank() {
                return comment_rank;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            /**
             * The two reply setters let a caller change a parsed review in place without parsing
             * the page again.
             */
            public void setReply_id(String reply_id) {
                this.reply_id = reply_id;
            }

            public String getReply_content() {
                return reply_content;
            }

            public void setReply_content(String reply_content) {
                this.reply_content = reply_content;
            }
        }
    }
}
