/*
 * Shows every dog beach as a marker on a Google map, and tapping a marker's info window opens the
 * detail screen of the nearest regular beach. onCreateView inflates the map layout, passes
 * onCreate to the MapView and builds a location client. onViewCreated asks for coarse location;
 * once it is granted, enableMap waits for the map and initMap configures it, places the markers
 * and fits the camera. The markers map and clickedItem are shared by the marker click listener,
 * the info window adapter and the info window click listener, while the other lifecycle methods
 * forward to the MapView or connect and disconnect the client.
 */
package com.normeno.playas.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.normeno.playas.PlayasApplication;
import com.normeno.playas.R;
import com.normeno.playas.activity.BeachDetailActivity_;
import com.normeno.playas.activity.MainActivity;
import com.normeno.playas.model.DogBeachInfo;
import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;

/**
 * Dog info map fragment
 */
@EFragment
public class DogFragment extends BaseFragment {

    /**
     * Links each marker added in initMap to its dog beach, so the click listeners can recover the
     * beach from the Marker object the map hands them.
     */
    Map<Marker, DogBeachInfo> markers = new HashMap<>();

    /**
     * Set on every marker tap and read by the info window adapter; the tap listener runs before
     * the window is drawn, so the window shows the beach just tapped. Null until the first tap.
     */
    DogBeachInfo clickedItem;
    DogMapInfoAdapter dogMapInfoAdapter;
    @App
    PlayasApplication app;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);

        mapView = rootView.findViewById(R.id.mapview);

        // MapView needs its host's lifecycle forwarded, starting with onCreate, before getMapAsync
        // is used in enableMap.
        mapView.onCreate(savedInstanceState);
        // Built here because onStart connects the client and always runs after this method; the
        // null check inside keeps one client when the view is recreated.
        initGoogleApiClient();
        return rootView;
    }

    public void setActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Map setup waits for coarse location because initMap turns on the my-location layer,
        // which needs that permission.
        if (ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The request code 10001 must match the case in onRequestPermissionsResult, or a later
            // grant never reaches enableMap.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    10001
            );
        } else {
            enableMap();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A denial or an empty result leaves map null, so onResume and onPause keep
                    // skipping the MapView calls.
                    enableMap();
                }
                return;
            }
        }
    }


    public void enableMap() {
        // getView is non-null only after onCreateView has returned, which holds both here from
        // onViewCreated and from the permission callback.
        mapView = getView().findViewById(R.id.mapview);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                initMap(map);
                // The MapView is resumed here the first time, because onResume skipped it while
                // map was still null.
                mapView.onResume();
            }
        });
    }

    private void initMap(GoogleMap map) {
        // Once map is stored, the guards in onResume and onPause start forwarding to the MapView.
        this.map = map;
        try {
            this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            this.map.getUiSettings().setZoomControlsEnabled(true);
            this.map.getUiSettings().setCompassEnabled(true);
            this.map.getUiSettings().setMyLocationButtonEnabled(true);
            this.map.getUiSettings().setRotateGesturesEnabled(true);
            this.map.getUiSettings().setScrollGesturesEnabled(true);
            this.map.getUiSettings().setTiltGesturesEnabled(true);
            this.map.getUiSettings().setZoomGesturesEnabled(true);
            // Throws SecurityException without location permission; the outer catch only logs it,
            // and every later step, markers included, is then skipped.
            this.map.setMyLocationEnabled(true);
            this.map.getUiSettings().setMyLocationButtonEnabled(true);
            MapsInitializer.initialize(getActivity());
            // The adapter asks getItemClicked at the moment each info window is drawn, so it
            // always reads the current clickedItem.
            dogMapInfoAdapter = new DogMapInfoAdapter(getActivity()) {
                @Override
                public DogBeachInfo getItemClicked() {
                    return clickedItem;
                }
            };
            this.map.setInfoWindowAdapter(dogMapInfoAdapter);

            this.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Returning false keeps the map's default tap handling, which opens the info
                    // window after clickedItem has been set.
                    clickedItem = markers.get(marker);
                    return false;
                }
            });

            this.map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker marker) {
                    // Opens the detail screen of the regular beach nearest to the tapped dog
                    // beach, not of the dog beach itself.
                    BeachDetailActivity_.intent(getActivity()).beachId(markers.get(marker).getNearestBeachId()).start();
                }
            });
            List<DogBeachInfo> beaches = BeachService.INSTANCE.getDogBeachList();
            // Collects every marker position so the camera fits all dog beaches with 0 padding.
            // With no dog beach there is nothing to fit, and build() would throw.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (DogBeachInfo dogBeach : beaches) {
                // Markers use the dog callout icon and cannot be dragged, so each stays at its
                // beach's coordinates.
                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(dogBeach.getLatitude(), dogBeach.getLongitude())).draggable(false);
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.dog_callout));
                Marker marker = this.map.addMarker(options);
                markers.put(marker, dogBeach);
                builder.include(marker.getPosition());
            }
            if (!beaches.isEmpty()) {
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
            }
            // A failure here is printed and ignored, so it does not undo the markers already
            // placed.
            try {
                MapsInitializer.initialize(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    private LatLng getPosition(Playa beach) {
        return new LatLng(Double.parseDouble(beach.getNmYDecimalGis()), Double.parseDouble(beach.getNmXDecimalGis()));
    }

    MapView mapView;

    /**
     * Null until onMapReady; onResume and onPause test it to decide whether the MapView has been
     * started.
     */
    GoogleMap map;

    MainActivity mainActivity;

    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onStart() {
        // Connecting in onStart and disconnecting in onStop ties the client to the visible
        // lifetime of the fragment.
        mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    private void initGoogleApiClient() {
        if (mGoogleApiClient == null) {
            // The callbacks only log; nothing in this class reads a location through this client.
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
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                            Log.d("Error", "Error connecting");
                        }
                    })
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    @Override
    public void onResume() {
        if (this.map != null) mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (this.map != null) mapView.onPause();
        super.onPause();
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
}
