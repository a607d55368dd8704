package net.belnora.merchant.bean;

/**
 * One row of a dialog list: an icon resource, a title and a line of text.
 */
public class DialogLVBean {
    /**
     * A drawable resource id.
     */
    private int image;
    private String title;
    private String content;

    public DialogLVBean(int image, String title, String content) {
        this.image = image;
        this.title = title;
        this.content = content;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
