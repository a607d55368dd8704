package net.belnora.merchant.bean;

/**
 * One choice of how long to extend delivery, and whether it is the ticked one.
 */
public class ExtendDeliverDto {
    private String text;
    private boolean isVisible;

    public ExtendDeliverDto(String text) {
        this.text = text;
    }

    public ExtendDeliverDto(String text, boolean isVisible) {
        this.text = text;
        this.isVisible = isVisible;
    }

    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
