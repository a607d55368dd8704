/*
 * A read-only row of four strings; price and after_amount stay text, so any sum needs parsing
 * first.
 */
package net.belnora.merchant.bean;

/**
 * One row of the withdrawable-money list.
 */
public class CanWithDrawInfo {
    private String name;
    private String time;
    private String price;
    private String after_amount;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }

    public String getAfter_amount() {
        return after_amount;
    }
}
