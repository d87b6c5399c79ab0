/*
 * Shows every beach from BeachService on a clustered Google map, adding only the beaches near the
 * visible area. onCreateView inflates the layout, wires the no-beach panel buttons, builds the
 * info-window adapter and the location client. onViewCreated either requests coarse location (code
 * 10001) or calls enableMap, and it starts a repeating main-thread task. When the map is ready,
 * initMap configures it, buildCluster creates the cluster manager and the item cache, and the
 * camera moves to the saved or latest position. The cluster manager writes each camera change into
 * currentCameraPosition. The repeating task then passes it to updateCamera, which adds and removes
 * beaches and may slide in the no-beach panel.
 */
package com.normeno.playas.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.normeno.playas.PlayasApplication;
import com.normeno.playas.R;
import com.normeno.playas.activity.BeachDetailActivity_;
import com.normeno.playas.activity.MainActivity;
import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;

@EFragment
public class MapFragment
    extends BaseFragment
        implements ClusterManager.OnClusterClickListener<PlayaClusterItem>, ClusterManager.OnClusterInfoWindowClickListener<PlayaClusterItem>, ClusterManager.OnClusterItemClickListener<PlayaClusterItem>, ClusterManager.OnClusterItemInfoWindowClickListener<PlayaClusterItem> {

    /**
     * Null until onMapReady, which is why onResume, onPause and updateCamera check it.
     */
    GoogleMap map;

    @App
    PlayasApplication app;

    /**
     * Set once the no-beach panel has been animated in, and saved with the instance state so it is
     * not animated in again after recreation.
     */
    @InstanceState
    boolean noBeachShown = false;

    MapView mapView;

    /**
     * Must be set through setActivity before the cancel button is pressed or updateCamera shows
     * the panel, because both read the window size from it.
     */
    MainActivity mainActivity;

    View noBeachView;

    /**
     * Package protected
     */
    BeachMapInfoAdapter beachMapInfoAdapter;
    /**
     * Last clicked beach item, shown in the info window
     */
    private PlayaClusterItem clickedClusterItem;
    /**
     * Last cluster tapped, set by the cluster click listener installed in buildCluster.
     */
    private Cluster<PlayaClusterItem> clickedCluster;

    /**
     * Written on every camera change by the cluster manager and saved with the instance state;
     * initMap uses it to restore target and zoom.
     */
    @InstanceState
    CameraPosition currentCameraPosition;
    /**
     * Null until buildCluster runs inside initMap, so the onResume renderer swap is skipped before
     * the map is ready.
     */
    private ClusterManager<PlayaClusterItem> clusterManager;
    /**
     * Client connected to the location services API.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     *
     * Cache with all beaches as ClusterItems
     */
    Map<String, PlayaClusterItem> clusterItems = new TreeMap<>();
    /**
     * Indicate if this is the first update
     */
    boolean firstUpdate = true;
    /**
     *
     * Camera position of the latest cluster update
     */
    CameraPosition latestUpdate = null;

    /**
     * Bound to the looper of the thread that creates the fragment; it carries the repeating camera
     * check, and onDestroyView clears it.
     */
    final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The superclass's returned view is ignored; fragment_map is what this fragment shows.
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View mapContainer = inflater.inflate(R.layout.fragment_map, container, false);
        mapView = mapContainer.findViewById(R.id.mapview);
        noBeachView = mapContainer.findViewById(R.id.no_beach_layout);
        View btnAccept = mapContainer.findViewById(R.id.btn_accept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.showNearest();
            }
        });
        View btnCancel = mapContainer.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the panel down by the screen height minus its top edge, which puts it just
                // off the bottom; e.g. screen height 1920 and top at 1400 give translationY 520.
                int[] screenLocation = new int[2];
                noBeachView.getLocationOnScreen(screenLocation);

                Display display = mainActivity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                noBeachView.animate().translationY(size.y - screenLocation[1]);
            }
        });

        // MapView needs the fragment lifecycle forwarded: onCreate here, onResume once the map is
        // ready, then onPause, onDestroy and onLowMemory.
        mapView.onCreate(savedInstanceState);
        // The adapter reads clickedClusterItem when the info window is built, so it shows
        // whichever beach was tapped last.
        beachMapInfoAdapter = new BeachMapInfoAdapter(getActivity()) {
            @Override
            public PlayaClusterItem getItemClicked() {
                return MapFragment.this.clickedClusterItem;
            }
        };

        // The client must exist before onStart, which connects it.
        initGoogleApiClient();
        return mapContainer;
    }

    public void setActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setMyLocationEnabled in initMap needs this permission, so without it the map stays
        // uninitialized until onRequestPermissionsResult grants it.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 10001);
        } else {

            enableMap();
        }

        // Starts 1500 ms after view creation and reposts itself every 2000 ms until the view is
        // destroyed. updateCamera runs only once a camera position is known.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check is skipped until a camera position has been recorded, because
                // updateCamera dereferences it.
                if (currentCameraPosition != null) {
                    updateCamera(clusterManager);
                }
                // Reposting from inside run keeps the check going every 2000 ms until
                // onDestroyView removes all callbacks.
                handler.postDelayed(this, 2000);
            }
        }, 1500);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 10001: {

                // An empty result (a cancelled request) or a denial leaves the map unset; other
                // request codes fall through and are ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    enableMap();
                }
                return;
            }
        }
    }

    public void enableMap() {
        // Reads mapview from the current view hierarchy, so this needs getView to be non-null when
        // called.
        mapView = getView().findViewById(R.id.mapview);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {


                initMap(googleMap);

                // The MapView is resumed here rather than in onResume, because onResume skips it
                // while map is still null.
                mapView.onResume();
            }
        });


    }

    private void initMap(GoogleMap googleMap) {
        map = googleMap;
        try {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);
            map.getUiSettings().setRotateGesturesEnabled(true);
            map.getUiSettings().setScrollGesturesEnabled(true);
            map.getUiSettings().setTiltGesturesEnabled(true);
            map.getUiSettings().setZoomGesturesEnabled(true);

            // This throws SecurityException without location permission; the catch below then logs
            // it and skips the cluster and camera setup.
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);

            MapsInitializer.initialize(getActivity());
            try {
                MapsInitializer.initialize(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

            buildCluster();

            // With no saved camera, the view centres on the app's latest location at zoom 12;
            // otherwise the saved target and zoom are reused, while bearing and tilt are not.
            if (currentCameraPosition == null) {
                Location location = app.getLatestLocation();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 12);
                map.animateCamera(cameraUpdate);
            } else {
                LatLng latLng = new LatLng(currentCameraPosition.target.latitude, currentCameraPosition.target.longitude);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, currentCameraPosition.zoom);
                map.animateCamera(cameraUpdate);
            }
        } catch (SecurityException ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    @Override
    public void onStart() {
        // Connects before super.onStart; onStop mirrors this by disconnecting.
        mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    private void initGoogleApiClient() {
        // The guard keeps one client per fragment instance even when the view is created again.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
            .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(@Nullable Bundle bundle) {
                    Log.d("Connected", "Connected");
                }

                @Override
                public void onConnectionSuspended(int i) {
                }
            })
            .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    Log.d("Error", "Error connecting");
                }
            })
            .addApi(LocationServices.API)
            .build();
        }
    }

    @Override
    public void onResume() {
        if (map != null) {
            mapView.onResume();
        }

        if (clusterManager != null) {
            // Each resume installs a new BeachRenderer over the current map and manager.
            clusterManager.setRenderer(new BeachRenderer(getActivity(), map, clusterManager));
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (map != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback, which stops the repeating camera check once
        // the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    private void buildCluster() {

        clusterManager = new ClusterManager<PlayaClusterItem>(getContext(), map){
            // Tracks what the manager already holds, so repeated add and remove calls from
            // updateCamera never duplicate or miss a marker. contains relies on PlayaClusterItem
            // equality, and clusterItems holds one instance per beach id.
            List<PlayaClusterItem> alreadyAdded = new ArrayList<>();



           @Override
            public void addItem(PlayaClusterItem item) {
                if (!alreadyAdded.contains(item)) {
                    alreadyAdded.add(item);
                    super.addItem(item);
                }
            }

            @Override
            public void addItems(Collection<PlayaClusterItem> items) {
                // Only items not yet tracked reach the base manager; an input with nothing new
                // passes an empty list.
                List<PlayaClusterItem> added = new ArrayList<>();
                for (PlayaClusterItem item : items) {
                    if (!alreadyAdded.contains(item)) {
                        alreadyAdded.add(item);
                        added.add(item);
                    }
                }
                super.addItems(added);
            }

            @Override
            public void removeItem(PlayaClusterItem item) {
                if (alreadyAdded.contains(item)) {
                    alreadyAdded.remove(item);
                    super.removeItem(item);
                }
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                MapFragment.this.currentCameraPosition = cameraPosition;
            }
        };

        SpainLocationAlgorithm beachClusterAlgorithm = new SpainLocationAlgorithm();
        clusterManager.setAlgorithm(beachClusterAlgorithm);
        clusterManager.setRenderer(new BeachRenderer(getActivity(), map, clusterManager));


        // Marker clicks and info-window clicks and contents on the map go through the cluster
        // manager, and its two collections use beachMapInfoAdapter for clusters and for single
        // beaches.
        map.setOnInfoWindowClickListener(clusterManager);
        map.setInfoWindowAdapter(clusterManager.getMarkerManager());
        clusterManager.getClusterMarkerCollection().setOnInfoWindowAdapter(beachMapInfoAdapter);
        clusterManager.getMarkerCollection().setOnInfoWindowAdapter(beachMapInfoAdapter);
        map.setOnMarkerClickListener(clusterManager);

        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterInfoWindowClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);
        clusterManager.setOnClusterItemInfoWindowClickListener(this);

        // This listener replaces the one set to this fragment just above, and tapping a beach's
        // info window opens its detail screen by beach id.
        clusterManager.setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<PlayaClusterItem>() {

            @Override
            public void onClusterItemInfoWindowClick(PlayaClusterItem clusterItem) {
                BeachDetailActivity_.intent(getContext())
                        .beachId(clusterItem.getBeach().getId())
                        .start();
            }
        });

        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<PlayaClusterItem>() {
            @Override
            public boolean onClusterClick(Cluster<PlayaClusterItem> cluster) {
                clickedCluster = cluster;
                // Returning false lets the map's default marker handling still run.
                return false;
            }
        });
        clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<PlayaClusterItem>() {
            @Override
            public boolean onClusterItemClick(PlayaClusterItem playaClusterItem) {
                clickedClusterItem = playaClusterItem;
                return false;
            }
        });
        map.setOnCameraChangeListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);

        // The cache is keyed by beach id, so a duplicate id keeps only the last beach; nothing
        // reaches the manager until updateCamera adds it.
        for (Playa playa: BeachService.INSTANCE.getBeachList()) {
            clusterItems.put(playa.getId(), new PlayaClusterItem(playa));
        }

        // After recreation a saved camera exists, so beaches are loaded right away instead of
        // waiting for the repeating check.
        if (currentCameraPosition != null) {
            updateCamera(clusterManager);
        }
    }

    public void updateCamera(ClusterManager<PlayaClusterItem> clusterManager) {
        float[] distanceFromLastUpdate = new float[1];
        // On the first call the reference equals the current position, so the distance is 0 and
        // firstUpdate alone forces the reload.
        if (latestUpdate == null) {
            latestUpdate = currentCameraPosition;
        }
        // Measures in metres how far the camera target has moved since the last reload.
        Location.distanceBetween(latestUpdate.target.latitude, latestUpdate.target.longitude, currentCameraPosition.target.latitude, currentCameraPosition.target.longitude, distanceFromLastUpdate);

        if (map == null) {
            return;
        }

        int visibleItems = 0;
        // Reloads only on the first run or after the target moves more than 500 m; e.g. a 300 m
        // pan keeps the current items, while 800 m rebuilds them.
        if (distanceFromLastUpdate[0] > 500 || firstUpdate) {
            firstUpdate = false;
            latestUpdate = currentCameraPosition;
            VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();

            Rect rect = new Rect();
            mapView.getDrawingRect(rect);
            visibleItems = 0;
            for (PlayaClusterItem clusterItem : clusterItems.values()) {
                double lat1 = visibleRegion.latLngBounds.getCenter().latitude;
                double lng1 = visibleRegion.latLngBounds.getCenter().longitude;
                double lat2 = clusterItem.getPosition().latitude;
                double lng2 = clusterItem.getPosition().longitude;

                float[] distanceArray = new float[1];
                Location.distanceBetween(lat1, lng1, lat2, lng2, distanceArray);

                // Filter beaches away from current visible region
                if (visibleRegion.latLngBounds.contains(getPosition(clusterItem.getBeach())) || distanceArray[0] < 5000f) {
                    clusterManager.addItem(clusterItem);
                    visibleItems++;
                } else {
                    clusterManager.removeItem(clusterItem);
                }
            }
            // Reclusters once after all adds and removes, instead of after each item.
            updateCluster();
        }
        // Without a reload, visibleItems stays 0, so only the markers currently on the map decide
        // whether the panel appears.
        int itemsInCluster = clusterManager.getClusterMarkerCollection().getMarkers().size();
        int itemsInMarkers = clusterManager.getMarkerCollection().getMarkers().size();

        if (!noBeachShown && (visibleItems + itemsInCluster + itemsInMarkers) == 0) {
            noBeachShown = true;

            int[] screenLocation = new int[2];
            noBeachView.getLocationOnScreen(screenLocation);

            Display display = mainActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The panel starts one screen height down, animates to a translation equal to its
            // original top, then becomes visible and moves up by that amount; e.g. top 1400 on a
            // 1920 screen goes 1920, 1400, 0.
            noBeachView.setTranslationY(size.y);

            noBeachView.animate().translationY(screenLocation[1]).withEndAction(new Runnable() {
                @Override
                public void run() {
                    noBeachView.setVisibility(View.VISIBLE);
                    noBeachView.animate().translationYBy(-screenLocation[1]);
                }
            });
        }
    }

    public void updateCluster() {
        clusterManager.cluster();
    }

    private LatLng getPosition(Playa playa) {
        // Y is read as latitude and X as longitude, and parseDouble throws on text that is not a
        // number.
        return new LatLng(Double.parseDouble(playa.getNmYDecimalGis()), Double.parseDouble(playa.getNmXDecimalGis()));
    }

    @Override
    public boolean onClusterClick(Cluster<PlayaClusterItem> cluster) {
        return false;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<PlayaClusterItem> cluster) {

    }

    @Override
    public boolean onClusterItemClick(PlayaClusterItem clusterItem) {
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(PlayaClusterItem clusterItem) {

    }
}
