/*
 * Carries the app image answer. data holds an int code and one item, and item.images is a list of
 * URL strings. update_time stays a string, so any comparing or parsing of it falls to the caller.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of index.php get_app_images: the guide or splash image URLs and when they last changed.
 */
public class GetAppImagesBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private ItemBean item;

        public int getCode() {
            return code;
        }

        public ItemBean getItem() {
            return item;
        }

        public static class ItemBean {
            private List<String> images;
            private String update_time;

            public List<String> getImages() {
                return images;
            }

            public String getUpdate_time() {
                return update_time;
            }
        }
    }
}
