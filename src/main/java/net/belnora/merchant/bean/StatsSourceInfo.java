/*
 * Carries one source row as six strings (name, logo, person, order, overview, sum) and implements
 * Parcelable for passing between Android components. The Parcel constructor rebuilds an object by
 * reading strings in the same sequence writeToParcel emits them. The CREATOR connects that
 * constructor to Android's unparceling.
 */
package net.belnora.merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsSourceInfo implements Parcelable {

    private String name;
    private String logo;
    private String person;
    private String order;
    private String overview;
    private String sum;

    public StatsSourceInfo() {
    }

    /**
     * The read order is name, logo, person, overview, order, sum, with overview before order,
     * unlike the field declarations. Because all six are strings, swapping any two positions on
     * only one side would silently exchange the values instead of failing.
     */
    protected StatsSourceInfo(Parcel in) {
        name = in.readString();
        logo = in.readString();
        person = in.readString();
        overview = in.readString();
        order = in.readString();
        sum = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors.
        return 0;
    }

    public String getLogo() {
        return logo;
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

    public String getSum() {
        return sum;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public void setSum(String sum) {
        this.sum = sum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. Null fields are written as null strings
        // and read back as null.
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(person);
        dest.writeString(overview);
        dest.writeString(order);
        dest.writeString(sum);
    }

    /**
     * Used by Android to recreate instances from a Parcel and to allocate arrays; newArray fills
     * the array with nulls.
     */
    public static final Creator<StatsSourceInfo> CREATOR = new Creator<StatsSourceInfo>() {
        @Override
        public StatsSourceInfo createFromParcel(Parcel in) {
            return new StatsSourceInfo(in);
        }

        @Override
        public StatsSourceInfo[] newArray(int size) {
            return new StatsSourceInfo[size];
        }
    };
}
