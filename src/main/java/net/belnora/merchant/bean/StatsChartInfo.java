/*
 * Carries one chart entry as five strings (date, person, order, overview, sum) and implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor form a matched pair: the constructor must read fields in exactly the order they were
 * written. The CREATOR is the entry point Android uses to rebuild instances.
 */
package net.belnora.merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StatsChartInfo implements Parcelable {

    private String person;
    private String order;
    private String date;
    private String overview;
    private String sum;

    public StatsChartInfo() {
    }

    /**
     * Reads date, person, overview, order, sum, which is the write order rather than the
     * declaration order. A new field must go at the same position in both methods, or later
     * strings shift into the wrong fields with no error.
     */
    protected StatsChartInfo(Parcel in) {
        date = in.readString();
        person = in.readString();
        overview = in.readString();
        order = in.readString();
        sum = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public String getDate() {
        return date;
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

    public void setDate(String date) {
        this.date = date;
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
        // writeString accepts null, so fields that were never set come back as null after the
        // round trip.
        dest.writeString(date);
        dest.writeString(person);
        dest.writeString(overview);
        dest.writeString(order);
        dest.writeString(sum);
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to allocate a typed
     * array; newArray returns size null slots, for example three nulls for size 3.
     */
    public static final Creator<StatsChartInfo> CREATOR = new Creator<StatsChartInfo>() {
        @Override
        public StatsChartInfo createFromParcel(Parcel in) {
            return new StatsChartInfo(in);
        }

        @Override
        public StatsChartInfo[] newArray(int size) {
            return new StatsChartInfo[size];
        }
    };
}
