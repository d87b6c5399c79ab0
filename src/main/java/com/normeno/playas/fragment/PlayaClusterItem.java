/*
 * Wraps a Playa as a map cluster item, taking its position from the beach's decimal GIS strings.
 */
package com.normeno.playas.fragment;

import com.normeno.playas.model.Playa;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class PlayaClusterItem implements ClusterItem {

    /**
     * Item associated to marker
     */
    private Playa beach;
    public PlayaClusterItem(Playa beach) {
        this.beach = beach;
    }

    /**
     *
     * @return Encapsulated Beach.
     */
    public Playa getBeach() {
        return beach;
    }

    @Override
    public LatLng getPosition() {
        // Parses on each call, with Y as latitude and X as longitude, and returns a new LatLng
        // every time.
        return new LatLng(Double.parseDouble(beach.getNmYDecimalGis()), Double.parseDouble(beach.getNmXDecimalGis()));
    }
}
