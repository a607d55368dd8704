/*
 * Carries the display values for one goods entry as strings (image, title, price, sales volume,
 * collect, inventory and add time), plus a client-side selection flag. The flag is not a
 * constructor argument, so both constructors create the item unselected, and only setIsSelect
 * changes it. Nothing here parses or validates the values.
 */
package net.belnora.merchant.bean;

public class GoodsLVBean {

    private String image;
    private String title;
    private String price;
    private String sales_volume;
    private String collect;
    private String inventory;
    private String add_time;
    /**
     * Starts false and is not set by the seven-argument constructor, so a newly built item always
     * starts unselected.
     */
    private boolean isSelect=false;

    public GoodsLVBean() {
    }

    /**
     * Numeric-looking values such as price, sales_volume and inventory arrive as Strings and are
     * stored unchanged, so callers must parse them before any arithmetic or sorting.
     */
    public GoodsLVBean(String image, String title, String price, String sales_volume, String collect, String inventory, String add_time) {
        this.image = image;
        this.title = title;
        this.price = price;
        this.sales_volume = sales_volume;
        this.collect = collect;
        this.inventory = inventory;
        this.add_time = add_time;
    }


    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Changes independently of the other fields, so reusing an instance for a different goods
     * entry keeps the old selection unless it is reset here.
     */
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(String sales_volume) {
        this.sales_volume = sales_volume;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
