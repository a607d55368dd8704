package net.belnora.merchant.bean;

/**
 * One place picked from the location's nearby list: name, address and coordinates, plus whether
 * it is the first (current position) row.
 */
public class AddressInfo {
    private String name;
    private String address;
    private String latitude;
    private String longitude;
    private boolean isFirst;

    public AddressInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }
}
