package net.belnora.merchant.bean;

/**
 * Local order rows for the order item list.
 */
public class OrderDto {

    public static class OrderInfo {
        private String img;
        private String orderNum;
        private String name;
        private String time;
        /**
         * 0 awaiting shipment, 1 awaiting payment, 2 shipped, 3 refunding.
         */
        private int status;

        public String getImg() {
            return img;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }
    }
}
