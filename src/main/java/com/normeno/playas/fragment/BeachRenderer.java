/*
 * Cluster renderer for beach items. Each single-beach marker is titled with the beach name and
 * gets an icon chosen by the beach's average vote. Cluster markers and post-render steps keep the
 * library defaults.
 */
package com.normeno.playas.fragment;

import android.content.Context;

import com.normeno.playas.util.BeachStatus;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class BeachRenderer extends DefaultClusterRenderer<PlayaClusterItem> {


    public BeachRenderer(Context context, GoogleMap map, ClusterManager<PlayaClusterItem> clusterManager) {
        super(context, map, clusterManager);


    }

    @Override
    protected void onBeforeClusterRendered(Cluster<PlayaClusterItem> cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);


    }

    @Override
    protected void onBeforeClusterItemRendered(PlayaClusterItem item, MarkerOptions markerOptions) {
        markerOptions.title(item.getBeach().getNombre());


        // Marker icon follows the beach's average vote

        markerOptions.icon(BeachStatus.statusBitmapsSmall[item.getBeach().getVote().getAverage()]);

        // Title and icon are set before the default renderer sees the options.
        super.onBeforeClusterItemRendered(item, markerOptions);
    }

    @Override
    protected void onClusterItemRendered(PlayaClusterItem clusterItem, Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);
    }
}
