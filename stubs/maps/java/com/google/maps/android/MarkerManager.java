package com.google.maps.android;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for android-maps-utils' MarkerManager, which ClusterManager hands out: it keeps the
 * map's markers in collections, and as the map's info window adapter it asks the adapter of the
 * collection that holds the marker.
 */
public class MarkerManager implements GoogleMap.InfoWindowAdapter {

    private final GoogleMap map;
    private final Map<Marker, Collection> owners = new HashMap<>();

    public MarkerManager(GoogleMap map) {
        this.map = map;
    }

    public Collection newCollection() {
        return new Collection();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Collection collection = owners.get(marker);
        if (collection == null || collection.infoWindowAdapter == null) {
            return null;
        }
        return collection.infoWindowAdapter.getInfoWindow(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        Collection collection = owners.get(marker);
        if (collection == null || collection.infoWindowAdapter == null) {
            return null;
        }
        return collection.infoWindowAdapter.getInfoContents(marker);
    }

    /**
     * Markers added to the map through it, with their own info window adapter.
     */
    public class Collection {

        private final Set<Marker> markers = new LinkedHashSet<>();
        private GoogleMap.InfoWindowAdapter infoWindowAdapter;

        public Marker addMarker(MarkerOptions options) {
            Marker marker = map.addMarker(options);
            markers.add(marker);
            owners.put(marker, this);
            return marker;
        }

        /**
         * Takes the marker off the map if this collection holds it.
         */
        public boolean remove(Marker marker) {
            if (!markers.remove(marker)) {
                return false;
            }
            owners.remove(marker);
            marker.remove();
            return true;
        }

        public java.util.Collection<Marker> getMarkers() {
            return Collections.unmodifiableCollection(markers);
        }

        public void setOnInfoWindowAdapter(GoogleMap.InfoWindowAdapter infoWindowAdapter) {
            this.infoWindowAdapter = infoWindowAdapter;
        }
    }
}
