package net.belnora.merchant.bean;

/**
 * A region of the shipping-area picker: its name and id.
 */
public class AreaNameId {
    private String name;
    private String id;

    public AreaNameId(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    /**
     * The text a picker shows for this entry.
     */
    @Override
    public String toString() {
        return name;
    }
}
