/*
 * Holds the parsed sta_visit answer: a result code and one item whose week list gives a count and
 * a num for each day, oldest first. Both values are strings, so a chart must parse each one, e.g.
 * Integer.parseInt("12") gives 12.
 */
package net.belnora.merchant.bean;

import java.util.List;

/**
 * Answer of statistics sta_visit: visitors per day, oldest first.
 */
public class StaVisitBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private ItemBean item;

        public int getCode() {
            return code;
        }

        public ItemBean getItem() {
            return item;
        }

        public static class ItemBean {
            /**
             * Keeps the server's order, so index 0 is the oldest day.
             */
            private List<WeekBean> week;

            public List<WeekBean> getWeek() {
                return week;
            }

            public static class WeekBean {
                /**
                 * Numbers as strings.
                 */
                private String count;
                private String num;

                public String getCount() {
                    return count;
                }

                public String getNum() {
                    return num;
                }
            }
        }
    }
}
