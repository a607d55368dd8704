/*
 * Carries one top-ranked entry as seven strings: name, image and item URLs, price, person, order
 * and overview. It implements Parcelable so it can cross Android component boundaries.
 * writeToParcel writes the fields in a fixed sequence, and the protected Parcel constructor reads
 * them back in that same sequence, so both methods must change together.
 */
package net.belnora.merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsTopInfo implements Parcelable {

    private String name;
    private String imgUrl;
    private String itemUrl;
    private String price;
    private String person;
    private String order;
    private String overview;

    public StatsTopInfo() {
    }

    /**
     * Reads name, imgUrl, itemUrl, price, person, overview, order. Overview comes before order
     * here, matching writeToParcel but not the declaration order.
     */
    protected StatsTopInfo(Parcel in) {
        name = in.readString();
        imgUrl = in.readString();
        itemUrl = in.readString();
        price = in.readString();
        person = in.readString();
        overview = in.readString();
        order = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    public String getOverview() {
        return overview;
    }

    public String getPerson() {
        return person;
    }

    public String getPrice() {
        return price;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Writes seven strings in a fixed order. For example, if a new field were written after order
     * but read before it, the reader would put the new value into order and the order value into
     * the new field, and no exception would be raised.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(imgUrl);
        dest.writeString(itemUrl);
        dest.writeString(price);
        dest.writeString(person);
        dest.writeString(overview);
        dest.writeString(order);
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to allocate arrays of the
     * requested size, which start out holding nulls.
     */
    public static final Creator<StatsTopInfo> CREATOR = new Creator<StatsTopInfo>() {
        @Override
        public StatsTopInfo createFromParcel(Parcel in) {
            return new StatsTopInfo(in);
        }

        @Override
        public StatsTopInfo[] newArray(int size) {
            return new StatsTopInfo[size];
        }
    };
}
