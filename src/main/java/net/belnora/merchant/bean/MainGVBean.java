package net.belnora.merchant.bean;

/**
 * One cell of the main screen's grid: an icon resource and its label.
 */
public class MainGVBean {
    /**
     * A drawable resource id.
     */
    private int image;
    private String name;

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
