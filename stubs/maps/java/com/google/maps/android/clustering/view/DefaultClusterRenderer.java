package com.google.maps.android.clustering.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for android-maps-utils' DefaultClusterRenderer. Each onClustersChanged takes its
 * previous markers off and puts one marker per cluster: a cluster of one item as that item's marker
 * (onBeforeClusterItemRendered, then onClusterItemRendered) in the manager's marker collection, a
 * larger one at the cluster's position (onBeforeClusterRendered, which gives a blue circle with the
 * count) in the manager's cluster marker collection. No animation.
 */
public class DefaultClusterRenderer<T extends ClusterItem> {

    private final Context context;
    private final ClusterManager<T> clusterManager;
    private final Map<Marker, T> markerToItem = new HashMap<>();
    private final Map<Marker, Cluster<T>> markerToCluster = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.context = context;
        this.clusterManager = clusterManager;
    }

    /**
     * Called by ClusterManager.cluster().
     */
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        clearMarkers();
        for (Cluster<T> cluster : clusters) {
            if (cluster.getSize() == 1) {
                T item = cluster.getItems().iterator().next();
                MarkerOptions markerOptions = new MarkerOptions().position(item.getPosition());
                onBeforeClusterItemRendered(item, markerOptions);
                Marker marker = clusterManager.getMarkerCollection().addMarker(markerOptions);
                markerToItem.put(marker, item);
                onClusterItemRendered(item, marker);
            } else {
                MarkerOptions markerOptions = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, markerOptions);
                Marker marker = clusterManager.getClusterMarkerCollection().addMarker(markerOptions);
                markerToCluster.put(marker, cluster);
            }
        }
    }

    /**
     * Takes every marker this renderer put on the map off it.
     */
    public void clearMarkers() {
        for (Marker marker : markerToItem.keySet()) {
            clusterManager.getMarkerCollection().remove(marker);
        }
        for (Marker marker : markerToCluster.keySet()) {
            clusterManager.getClusterMarkerCollection().remove(marker);
        }
        markerToItem.clear();
        markerToCluster.clear();
    }

    /**
     * The cluster a cluster marker stands for, or null.
     */
    public Cluster<T> getCluster(Marker marker) {
        return markerToCluster.get(marker);
    }

    /**
     * The item an item marker stands for, or null.
     */
    public T getClusterItem(Marker marker) {
        return markerToItem.get(marker);
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(cluster.getSize()), size / 2f, size / 2f + 6 * density, paint);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onClusterItemRendered(T clusterItem, Marker marker) {
    }
}
