/*
 * Clustering algorithm that groups items by the CoIne code of their beach and makes one
 * BeachCluster per distinct code, whatever the zoom. Items are kept in insertion order without
 * duplicates. getClusters rebuilds the grouping on every call and also stores it in beachCache
 * under the truncated zoom level, so 12.7 is stored under 12.
 */
package com.normeno.playas.fragment;

import com.google.maps.android.clustering.algo.Algorithm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class SpainLocationAlgorithm implements Algorithm<PlayaClusterItem> {

    List<PlayaClusterItem> items = new ArrayList<>();

    Map<Integer, Set<BeachCluster>> beachCache = new TreeMap<>();

    @Override
    public void addItem(PlayaClusterItem item) {
        // contains uses equals and scans the whole list, so adding n items one by one costs O(n²).
        if (!items.contains(item)) items.add(item);
    }

    @Override
    public void addItems(Collection<PlayaClusterItem> items) {
        for (PlayaClusterItem item : items) {
            addItem(item);
        }
    }



    @Override
    public void clearItems() {
        items.clear();
    }

    @Override
    public void removeItem(PlayaClusterItem item) {
        items.remove(item);
    }

    @Override
    public Set<BeachCluster> getClusters(double zoom) {
        int intZoom = (int) zoom;
        Set<BeachCluster> result = new TreeSet<>();

        // TreeMap orders the groups by CoIne, and a null CoIne would throw NullPointerException.
        // Example: items with codes A, A, B give two clusters, holding two items and one item.
        Map<String, List<PlayaClusterItem>> clusters = new TreeMap<>();
        for (PlayaClusterItem clusterItem : items) {
            String coIne = clusterItem.getBeach().getCoIne();
            if (!clusters.containsKey(coIne)) clusters.put(coIne, new ArrayList<>());
            clusters.get(coIne).add(clusterItem);
        }
        for (String coIne : clusters.keySet()) {
            result.add(new BeachCluster(clusters.get(coIne)));
        }
        beachCache.put(intZoom, result);
        return beachCache.get(intZoom);
    }

    @Override
    public Collection<PlayaClusterItem> getItems() {
        return items;
    }
}
