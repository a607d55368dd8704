/*
 * A read-only withdrawal row: three strings and an int status, which reads 0 when not set.
 */
package net.belnora.merchant.bean;

/**
 * One row of the withdrawal detail list.
 */
public class DetailWithDrawInfo {
    private String name;
    private String price;
    private String time;
    private int status;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
