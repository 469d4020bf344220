// Stands in for the mobile-backend SDK's NCMBGeoPoint (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

/**
 * A latitude and longitude.
 */
public class NCMBGeoPoint {
    private double latitude;
    private double longitude;

    public NCMBGeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
