/*
 * Groups withdrawal and payment records under one date: a date string and a list of WithDrawInfo
 * records. Both are set through setters after the no-argument constructor. Until setInfo is called
 * the list is null, so callers must set it before iterating.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * The withdrawal records of one day.
 */
public class WithDrawListInfo {
    private String date;
    /**
     * Holds the list given to setInfo by reference, so later changes made to that list show here.
     */
    private List<WithDrawInfo> info;

    public WithDrawListInfo() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<WithDrawInfo> getInfo() {
        return info;
    }

    public void setInfo(List<WithDrawInfo> info) {
        this.info = info;
    }

    /**
     * One withdrawal or payment record.
     */
    public static class WithDrawInfo {
        private String title;
        /**
         * Signed, e.g. "+0.11"; a "+" is shown in red.
         */
        private String price;
        private String time;
        private String afterAcount;
        /**
         * 0 withdrawal, anything else payment.
         */
        private int status;

        public WithDrawInfo() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the text with its sign kept; startsWith("+") tells a plus such as "+0.11" apart
         * from "-0.11".
         */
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

        public String getAfterAcount() {
            return afterAcount;
        }

        public void setAfterAcount(String afterAcount) {
            this.afterAcount = afterAcount;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Any value other than 0 counts as a payment, so 1 and 5 both read as payment.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
