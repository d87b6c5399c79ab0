/*
 * Map cluster of beach items placed at the mean of their decimal coordinates, ordered so that
 * larger clusters come first.
 */
package com.normeno.playas.fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class BeachCluster implements Cluster<PlayaClusterItem>,Comparable<BeachCluster>{

    List<PlayaClusterItem> items;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list change this
     * cluster.
     */
    public BeachCluster(List<PlayaClusterItem> items){
        this.items = items;
    }

    public BeachCluster(PlayaClusterItem item){
        this.items = new ArrayList<>();
        items.add(item);
    }

    @Override
    public LatLng getPosition() {

        // Coordinates are parsed from strings on every call, and a non-numeric value throws
        // NumberFormatException. Example: latitudes 36.0 and 37.0 average to 36.5. An empty list
        // divides 0 by 0 and yields NaN.
        double lat=0;
        double lng=0;
        for(PlayaClusterItem item : items){
            lat += Double.parseDouble(item.getBeach().getNmYDecimalGis());
            lng += Double.parseDouble(item.getBeach().getNmXDecimalGis());
        }
        lat = lat / items.size() ;
        lng = lng / items.size() ;

        return new LatLng(lat,lng);
    }

    @Override
    public Collection<PlayaClusterItem> getItems() {
        return items;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public int compareTo(BeachCluster beachCluster) {
        // Reversed size order: a cluster of 5 sorts before one of 3, so an ascending sorted
        // collection lists the biggest cluster first.
        if(beachCluster.getSize() > getSize() ){
            return 1;
        }
        else if(beachCluster.getSize() < getSize()){
            return -1;
        }
        // Same size: ordered by town, so a TreeSet keeps one cluster per town.
        return items.get(0).getBeach().getCoIne().compareTo(beachCluster.items.get(0).getBeach().getCoIne());
    }
}
