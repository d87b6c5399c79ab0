package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's LatLng, used by the map stand-in (the real renderer cannot
 * run here): a point given in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
