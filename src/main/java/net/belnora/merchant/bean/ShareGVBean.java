package net.belnora.merchant.bean;

/**
 * One share target: an icon resource and its label.
 */
public class ShareGVBean {
    /**
     * A drawable resource id.
     */
    private int image;
    private String text;

    public ShareGVBean(int image, String text) {
        this.image = image;
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
