/*
 * The network form of a point, with the same fields as Poi, so a conversion copies them one for
 * one.
 */
package com.midero.usermodule.business.net.obj;

public class NetPoiObject {
    private String description;
    /**
     * Plain doubles that are 0.0 when not set.
     */
    private double longitude;
    private double latitude;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
