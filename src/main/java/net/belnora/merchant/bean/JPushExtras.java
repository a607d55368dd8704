package net.belnora.merchant.bean;

/**
 * The extras of a push message: its type, and data whose meaning depends on the type (an order id,
 * a status, or the JSON of a JPushExtras1).
 */
public class JPushExtras {
    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
