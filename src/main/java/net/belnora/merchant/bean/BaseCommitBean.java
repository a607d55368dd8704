package net.belnora.merchant.bean;

/**
 * Generic answer of acts that only report a result. Most callers read data.code and data.msg;
 * a few read the top-level has_error, error_code, error_desc and message instead.
 */
public class BaseCommitBean {
    private boolean has_error;
    private String error_code;
    private String error_desc;
    private String message;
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

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
