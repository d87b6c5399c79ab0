package com.normeno.playas.model;

/**
 * A beach where dogs are allowed, with its position and the id of the nearest beach of the data
 * set.
 */
public class DogBeachInfo {
    private String dogBeachName;
    private double latitude;
    private double longitude;
    private String nearestBeachId;

    public String getDogBeachName() {
        return dogBeachName;
    }

    public void setDogBeachName(String dogBeachName) {
        this.dogBeachName = dogBeachName;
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

    public String getNearestBeachId() {
        return nearestBeachId;
    }

    public void setNearestBeachId(String nearestBeachId) {
        this.nearestBeachId = nearestBeachId;
    }
}
