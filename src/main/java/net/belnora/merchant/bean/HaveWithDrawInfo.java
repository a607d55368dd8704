/*
 * A mutable list row, built with the no-argument constructor and then filled through setters. Bank
 * name, price and time are strings kept as given, so any formatting must happen before the setters
 * are called.
 */
package net.belnora.merchant.bean;

/**
 * One row of the withdrawn-money list.
 */
public class HaveWithDrawInfo {
    private String bankName;
    private String price;
    private String time;

    public HaveWithDrawInfo() {
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
