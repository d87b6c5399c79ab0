package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for the Google Maps SDK's Projection: what the map showed when GoogleMap.getProjection
 * was called.
 */
public final class Projection {

    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
