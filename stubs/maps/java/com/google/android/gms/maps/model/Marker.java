package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for the Google Maps SDK's Marker, made by GoogleMap.addMarker. Its view and info window
 * are handled by the GoogleMap stand-in that made it. Equal only to itself.
 */
public final class Marker {

    private final GoogleMap map;
    private final String id;
    private final MarkerOptions options;

    public Marker(GoogleMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    /**
     * Asks the map's info window adapter again and shows its view for this marker.
     */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    public void remove() {
        map.removeMarker(this);
    }
}
