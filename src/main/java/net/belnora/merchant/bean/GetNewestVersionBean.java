/*
 * Describes the newest available version. data holds an int code and one item with the version
 * string, the update type, and the title and version_desc texts.
 */
package net.belnora.merchant.bean;

/**
 * Answer of merchants_setting get_newest_version.
 */
public class GetNewestVersionBean {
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
            /**
             * A plain string, so ordering it against the installed version is left to the caller.
             * A text comparison would misorder values such as 1.10 and 1.9.
             */
            private String version;
            /**
             * "0" optional update, anything else forced; an integer string.
             */
            private String update_type;
            private String title;
            private String version_desc;

            public String getVersion() {
                return version;
            }

            public String getUpdate_type() {
                return update_type;
            }

            public String getTitle() {
                return title;
            }

            public String getVersion_desc() {
                return version_desc;
            }
        }
    }
}
