/*
 * Keeps only the top-level error flag and text; has_error reads false when absent.
 */
package net.belnora.merchant.bean;

/**
 * Answer of merchants_setting change_profile_picture.
 */
public class ChangePhotoBean {
    private boolean has_error;
    private String error_desc;

    public boolean isHas_error() {
        return has_error;
    }

    public String getError_desc() {
        return error_desc;
    }
}
