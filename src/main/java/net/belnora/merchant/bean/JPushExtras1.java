package net.belnora.merchant.bean;

/**
 * The ids an after-sales push carries in its data.
 */
public class JPushExtras1 {
    private String goods_id;
    private String return_id;
    private String rec_id;

    public String getGoods_id() {
        return goods_id;
    }

    public String getReturn_id() {
        return return_id;
    }

    public String getRec_id() {
        return rec_id;
    }
}
