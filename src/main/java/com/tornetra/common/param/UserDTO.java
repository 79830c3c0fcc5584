/*
 * Holds the user's location fields for the request; they are written through setters and there are
 * no getters.
 */
package com.tornetra.common.param;

/**
 * The user (location) part of the cloud-config request.
 */
public class UserDTO {
    private String baseStation;
    /**
     * Unset coordinates stay 0.0, which is also a valid position, so coordTime is the field that
     * shows whether a fix was recorded.
     */
    private double latitude;
    private double longitude;
    private long coordTime;

    public void setBaseStation(String baseStation) {
        this.baseStation = baseStation;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCoordTime(long coordTime) {
        this.coordTime = coordTime;
    }
}
