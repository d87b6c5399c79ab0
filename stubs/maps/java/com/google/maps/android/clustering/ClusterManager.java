package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.Collection;

/**
 * Stand-in for android-maps-utils' ClusterManager. It keeps the items in the algorithm it is
 * given; cluster() asks that algorithm for the clusters at the camera's zoom and has the renderer
 * put one marker per cluster on the map, at once on the calling thread. Its marker collections
 * (single items, clusters) come from one MarkerManager. Marker clicks and info window clicks go to
 * the cluster listeners for cluster markers and to the item listeners for item markers.
 */
public class ClusterManager<T extends ClusterItem>
        implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {

        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterInfoWindowClickListener<T extends ClusterItem> {

        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {

        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {

        void onClusterItemInfoWindowClick(T item);
    }

    private final GoogleMap map;
    private final MarkerManager markerManager;
    private final MarkerManager.Collection markers;
    private final MarkerManager.Collection clusterMarkers;

    private Algorithm<T> algorithm;
    private DefaultClusterRenderer<T> renderer;

    private OnClusterClickListener<T> onClusterClickListener;
    private OnClusterInfoWindowClickListener<T> onClusterInfoWindowClickListener;
    private OnClusterItemClickListener<T> onClusterItemClickListener;
    private OnClusterItemInfoWindowClickListener<T> onClusterItemInfoWindowClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        markerManager = new MarkerManager(map);
        markers = markerManager.newCollection();
        clusterMarkers = markerManager.newCollection();
    }

    public MarkerManager getMarkerManager() {
        return markerManager;
    }

    /**
     * The markers of single items.
     */
    public MarkerManager.Collection getMarkerCollection() {
        return markers;
    }

    /**
     * The markers of clusters of more than one item.
     */
    public MarkerManager.Collection getClusterMarkerCollection() {
        return clusterMarkers;
    }

    public void setAlgorithm(Algorithm<T> algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Takes the former renderer's markers off and renders the clusters again with the new one.
     */
    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        if (this.renderer != null) {
            this.renderer.clearMarkers();
        }
        this.renderer = renderer;
        cluster();
    }

    public void addItem(T item) {
        algorithm.addItem(item);
    }

    public void addItems(Collection<T> items) {
        algorithm.addItems(items);
    }

    public void removeItem(T item) {
        algorithm.removeItem(item);
    }

    public void cluster() {
        if (algorithm == null || renderer == null) {
            return;
        }
        renderer.onClustersChanged(algorithm.getClusters(map.getCameraPosition().zoom));
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        this.onClusterClickListener = listener;
    }

    public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener<T> listener) {
        this.onClusterInfoWindowClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        this.onClusterItemClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        this.onClusterItemInfoWindowClickListener = listener;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (renderer == null) {
            return false;
        }
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            return onClusterClickListener != null && onClusterClickListener.onClusterClick(cluster);
        }
        T item = renderer.getClusterItem(marker);
        if (item != null) {
            return onClusterItemClickListener != null && onClusterItemClickListener.onClusterItemClick(item);
        }
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (renderer == null) {
            return;
        }
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null && onClusterInfoWindowClickListener != null) {
            onClusterInfoWindowClickListener.onClusterInfoWindowClick(cluster);
        }
        T item = renderer.getClusterItem(marker);
        if (item != null && onClusterItemInfoWindowClickListener != null) {
            onClusterItemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
        }
    }
}
