/*
 * A plain row for the awaiting-withdrawal list, with six strings and a status code. It has no
 * setters and no constructor that takes values, so its fields are filled only by reflection, such
 * as Gson. Otherwise they stay null, and the status stays 0, which reads as awaiting shipment.
 */
package net.belnora.merchant.bean;

/**
 * One row of the awaiting-withdrawal list.
 */
public class WaitWithDrawInfo {
    private String imgPath;
    private String name;
    private String date;
    private String price;
    private String title;
    private String cash;
    /**
     * 0 awaiting shipment, 1 shipping.
     */
    private int status;

    public String getImgPath() {
        return imgPath;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getCash() {
        return cash;
    }

    public int getStatus() {
        return status;
    }
}
