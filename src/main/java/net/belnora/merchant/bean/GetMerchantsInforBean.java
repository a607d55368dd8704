/*
 * Holds the merchant profile answer, which puts has_error, error_code and error_desc at the top
 * level beside data. A caller checks has_error first, then reads data.info. info carries the
 * shop's profile, contact, shipping and audit fields, all as strings with getters only.
 */
package net.belnora.merchant.bean;

/**
 * Answer of merchants_setting get_merchants_info, in the has_error envelope.
 */
public class GetMerchantsInforBean {
    /**
     * A primitive, so it reads false when never filled, which is the same value a successful
     * answer gives.
     */
    private boolean has_error;
    private String error_code;
    private String error_desc;
    /**
     * Stays null if nothing fills it, so callers must guard against null even when has_error is
     * false.
     */
    private DataBean data;

    public boolean isHas_error() {
        return has_error;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_desc() {
        return error_desc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private infobean info;

        public infobean getInfo() {
            return info;
        }

        public static class infobean {
            private String profile_picture_thumb;
            private String shop_name;
            private String real_name;
            private String notice;
            private String address;
            private String kf_tel;
            private String seller_email;
            /**
             * "0" no bank card bound.
             */
            private String is_auth;
            /**
             * The shipping fee stays a string, and parsing it into a number is left to the caller.
             */
            private String shipping_fee;
            /**
             * business_date and license_fileImg are passed through as given, and nothing here
             * checks their format.
             */
            private String business_date;
            private String license_fileImg;
            /**
             * "1" approved, "0" not yet, anything else rejected.
             */
            private String audit_status;
            /**
             * A separate field from audit_status; neither is derived from the other here, so a
             * caller reads each one on its own.
             */
            private String merchants_audit;
            private String merchants_message;

            public String getProfile_picture_thumb() {
                return profile_picture_thumb;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getNotice() {
                return notice;
            }

            public String getAddress() {
                return address;
            }

            public String getKf_tel() {
                return kf_tel;
            }

            public String getSeller_email() {
                return seller_email;
            }

            public String getIs_auth() {
                return is_auth;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public String getBusiness_date() {
                return business_date;
            }

            public String getLicense_fileImg() {
                return license_fileImg;
            }

            public String getAudit_status() {
                return audit_status;
            }

            public String getMerchants_audit() {
                return merchants_audit;
            }

            public String getMerchants_message() {
                return merchants_message;
            }
        }
    }
}
