/*
 * Plain data holder for one customer evaluation: mobile, content text, time, a float evaluate
 * score, a my_reply text and an image string. It can be filled either through the six-argument
 * constructor or field by field through setters, and it has no logic of its own.
 */
package net.belnora.merchant.bean;

public class CustomerEvaluateBean {
    private String mobile;
    private String content;
    private String time;
    /**
     * Kept as a float so fractional scores such as 4.5 survive, and it is 0 after the no-arg
     * constructor.
     */
    private float evaluate;
    private String my_reply;
    private String image;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(float evaluate) {
        this.evaluate = evaluate;
    }

    public String getMy_reply() {
        return my_reply;
    }

    public void setMy_reply(String my_reply) {
        this.my_reply = my_reply;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Five of the arguments are Strings, so two swapped arguments still compile; call sites must
     * follow the order mobile, content, time, evaluate, my_reply, image.
     */
    public CustomerEvaluateBean(String mobile, String content, String time, float evaluate, String my_reply, String image) {
        this.mobile = mobile;
        this.content = content;
        this.time = time;
        this.evaluate = evaluate;
        this.my_reply = my_reply;
        this.image = image;
    }

    /**
     * Leaves every String null and evaluate at 0, for callers that then fill fields through
     * setters.
     */
    public CustomerEvaluateBean() {
    }
}
