package net.belnora.merchant.bean;

/**
 * One entry of a refund's history: title, text and time.
 */
public class RefundDto {
    private String title;
    private String content;
    private String time;

    public RefundDto(String title, String content, String time) {
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
