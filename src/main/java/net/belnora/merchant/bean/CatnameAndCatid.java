package net.belnora.merchant.bean;

/**
 * A shop category just added: the name as typed and the id the server gave it.
 */
public class CatnameAndCatid {
    private String cat_name;
    private String cat_id;

    public CatnameAndCatid(String cat_name, String cat_id) {
        this.cat_name = cat_name;
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_id() {
        return cat_id;
    }
}
