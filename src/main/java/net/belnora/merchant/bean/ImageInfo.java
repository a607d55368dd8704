package net.belnora.merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods image: its local path and the description typed for it. Parcelable, so the image list
 * can be handed to the preview screen and back in an Intent.
 */
public class ImageInfo implements Parcelable {

    private String imgPath;
    private String description;

    public ImageInfo() {
    }

    public ImageInfo(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * Reads imgPath, then description, the order writeToParcel writes them.
     */
    protected ImageInfo(Parcel in) {
        imgPath = in.readString();
        description = in.readString();
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPath);
        dest.writeString(description);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
