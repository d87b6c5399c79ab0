/*
 * Drives MainActivity's beach map and dog beach map under Robolectric, placing the device and then
 * checking the markers, the callouts and the detail screen each one opens. Markers are found as
 * MapView children tagged with their Marker; the callout is the MapView child tagged
 * "info_window". Expected values are worked out again from BeachService's data: which towns sit
 * near the camera, the mean position of each town's beaches, and the distance from a dog beach to
 * its nearest beach. assertOpens reads the next activity that MainActivity started, so it must
 * come right after the click that opens the detail screen.
 */
package com.normeno.playas.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;

import com.normeno.playas.PlayasTestBase;
import com.normeno.playas.R;
import com.normeno.playas.activity.BeachDetailActivity_;
import com.normeno.playas.activity.MainActivity_;
import com.normeno.playas.model.DogBeachInfo;
import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.util.BeachStatus;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The beach map (one marker per town near the camera, callout, "no beach here"
 * panel) and the dog beaches map.
 */
public class MapTest extends PlayasTestBase {

    @Test
    public void markersGroupTheBeachesNearTheCameraPerTownAndTheCalloutOpensTheBeach() {
        deviceAt(43.5600, -5.7000);
        MainActivity_ main = startMain();
        main.findViewById(R.id.nav_map).performClick();
        // Four seconds of idle time give the fragment's camera refresh time to run and place the
        // markers.
        idleFor(4000);
        MapFragment fragment = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);

        Map<String, List<Playa>> towns = townsNearCamera(fragment.map);
        assertTrue(towns.keySet().containsAll(Arrays.asList("33024", "33014")));
        // There is one marker per town, so the marker count must equal the number of towns found
        // near the camera.
        assertEquals(towns.size(), markers(fragment.mapView).size());
        for (List<Playa> beaches : towns.values()) {
            double lat = 0;
            double lon = 0;
            for (Playa beach : beaches) {
                // NmY holds the latitude and NmX the longitude; each town's marker is expected at
                // the mean of its beaches, and markerAt fails if no marker is there.
                lat += Double.parseDouble(beach.getNmYDecimalGis());
                lon += Double.parseDouble(beach.getNmXDecimalGis());
            }
            markerAt(fragment.mapView, lat / beaches.size(), lon / beaches.size());
        }

        // Zooming to 12 around this point must leave a single marker, a town holding only Rodiles,
        // titled with the beach's name.
        fragment.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(43.5330, -5.3770), 12));
        idleFor(4000);
        List<View> markers = markers(fragment.mapView);
        assertEquals(1, markers.size());
        ImageView rodiles = (ImageView) markers.get(0);
        assertEquals("Rodiles", rodiles.getContentDescription());
        int average = BeachService.INSTANCE.getBeach("107").getVote().getAverage();
        // The marker view holds a bitmap rather than a resource, so its icon is compared pixel by
        // pixel with the small status bitmap at the beach's average vote.
        assertTrue(BeachStatus.statusBitmapsSmall[average].getBitmap().sameAs(((BitmapDrawable) rodiles.getDrawable()).getBitmap()));

        // The click shows the callout through the fragment's adapter; clicking the callout must
        // open beach 107.
        rodiles.performClick();
        View callout = fragment.mapView.findViewWithTag("info_window");
        assertEquals("Rodiles", text(callout, R.id.txt_name));
        callout.performClick();
        assertOpens(main, "107");
    }

    @Test
    public void farFromEveryBeachThePanelOpensTheNearestBeach() {
        // Far from every beach, the map shows the panel, and its accept button opens beach 111.
        deviceAt(40.4168, -3.7038);
        MainActivity_ main = startMain();
        main.findViewById(R.id.nav_map).performClick();
        idleFor(4000);

        View panel = main.findViewById(R.id.no_beach_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.btn_accept).performClick();
        assertOpens(main, "111");

        // Once the user leaves the map, its camera refresh no longer runs.
        MapFragment fragment = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        main.findViewById(R.id.nav_about).performClick();
        idle();
        // The flag is set again after the user leaves the map; the assertion holds only if no
        // camera refresh touches it during the next four seconds.
        fragment.firstUpdate = true;
        idleFor(4000);
        assertTrue(fragment.firstUpdate);
    }

    @Test
    public void dogMapCalloutNamesTheNearestBeachAndOpensIt() {
        deviceAt(GIJON_LAT, GIJON_LON);
        MainActivity_ main = startMain();
        main.findViewById(R.id.nav_dog).performClick();
        idle();
        DogFragment fragment = (DogFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        // The dog map near Gijón shows four markers for this data.
        assertEquals(4, markers(fragment.mapView).size());

        DogBeachInfo bens = dogBeach("Praia canina de Bens");
        markerAt(fragment.mapView, bens.getLatitude(), bens.getLongitude()).performClick();
        View callout = fragment.mapView.findViewWithTag("info_window");
        Playa riazor = BeachService.INSTANCE.getBeach("116");
        float[] metres = new float[1];
        // Finds the distance from beach 116 to this dog beach; the callout must show it cut to
        // whole metres in place of ${distance}.
        Location.distanceBetween(Double.parseDouble(riazor.getNmYDecimalGis()), Double.parseDouble(riazor.getNmXDecimalGis()), bens.getLatitude(), bens.getLongitude(), metres);
        assertEquals("Praia canina de Bens", text(callout, R.id.txt_name));
        assertEquals(riazor.getJoinedNames(), text(callout, R.id.txt_nearest_name));
        assertEquals(main.getString(R.string.dog_distance_to_beach).replace("${distance}", String.valueOf((int) metres[0])), text(callout, R.id.txt_distance_to));
        assertEquals(View.VISIBLE, callout.findViewById(R.id.txt_distance_to).getVisibility());

        DogBeachInfo rinconin = dogBeach("Playa canina de El Rinconín");
        markerAt(fragment.mapView, rinconin.getLatitude(), rinconin.getLongitude()).performClick();
        callout = fragment.mapView.findViewWithTag("info_window");
        // For this dog beach the callout hides the nearest-beach name and the distance, yet
        // clicking it still opens beach 101.
        assertEquals(View.GONE, callout.findViewById(R.id.txt_nearest_name).getVisibility());
        assertEquals(View.GONE, callout.findViewById(R.id.txt_distance_to).getVisibility());
        callout.performClick();
        assertOpens(main, "101");
    }

    /** Data without dog beaches gives a dog map with no marker. */
    @Test
    public void dogMapWithoutDogBeachesOpensEmpty() {
        List<DogBeachInfo> dogBeaches = BeachService.INSTANCE.getDogBeachList();
        List<DogBeachInfo> saved = new ArrayList<>(dogBeaches);
        // Empties the shared list BeachService returns, in place; the finally block puts the items
        // back so later tests see the data even if the assertion fails.
        dogBeaches.clear();
        try {
            deviceAt(GIJON_LAT, GIJON_LON);
            MainActivity_ main = startMain();
            main.findViewById(R.id.nav_dog).performClick();
            idle();
            DogFragment fragment = (DogFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
            assertEquals(0, markers(fragment.mapView).size());
        } finally {
            dogBeaches.addAll(saved);
        }
    }

    /** Clusters of the same size once compared equal, so the TreeSet of clusters kept one town only. */
    @Test
    public void townsWithTheSameNumberOfBeachesEachGetACluster() {
        SpainLocationAlgorithm algorithm = new SpainLocationAlgorithm();
        // Two towns, 33014 and 33025, with two beaches each; at zoom 12 every cluster must hold 2
        // beaches, and both towns must each appear in one.
        for (String id : new String[]{"104", "105", "106", "109"}) {
            algorithm.addItem(new PlayaClusterItem(BeachService.INSTANCE.getBeach(id)));
        }
        Set<String> towns = new TreeSet<>();
        for (BeachCluster cluster : algorithm.getClusters(12)) {
            assertEquals(2, cluster.getSize());
            towns.add(cluster.items.get(0).getBeach().getCoIne());
        }
        assertEquals(new TreeSet<>(Arrays.asList("33014", "33025")), towns);
    }

    /** The beaches MapFragment puts near the camera (in view or within 5 km), per town. */
    private static Map<String, List<Playa>> townsNearCamera(GoogleMap map) {
        // A TreeMap keyed by town code keeps the towns in a fixed order; a beach counts if it is
        // inside the visible bounds or less than 5000 m from their center.
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        Map<String, List<Playa>> towns = new TreeMap<>();
        for (Playa beach : BeachService.INSTANCE.getBeachList()) {
            LatLng position = new LatLng(Double.parseDouble(beach.getNmYDecimalGis()), Double.parseDouble(beach.getNmXDecimalGis()));
            float[] distance = new float[1];
            Location.distanceBetween(bounds.getCenter().latitude, bounds.getCenter().longitude, position.latitude, position.longitude, distance);
            if (bounds.contains(position) || distance[0] < 5000f) {
                towns.computeIfAbsent(beach.getCoIne(), town -> new ArrayList<>()).add(beach);
            }
        }
        return towns;
    }

    private static List<View> markers(MapView mapView) {
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < mapView.getChildCount(); i++) {
            // Only marker views carry a Marker tag; the callout's FrameLayout carries a String
            // tag, so it is skipped.
            if (mapView.getChildAt(i).getTag() instanceof Marker) {
                markers.add(mapView.getChildAt(i));
            }
        }
        return markers;
    }

    private static View markerAt(MapView mapView, double lat, double lon) {
        for (View marker : markers(mapView)) {
            LatLng position = ((Marker) marker.getTag()).getPosition();
            // The 1e-9 degree tolerance absorbs rounding, since means of parsed coordinates need
            // not equal the marker's position bit for bit.
            if (Math.abs(position.latitude - lat) < 1e-9 && Math.abs(position.longitude - lon) < 1e-9) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + lat + "," + lon);
    }

    private static DogBeachInfo dogBeach(String name) {
        for (DogBeachInfo dogBeach : BeachService.INSTANCE.getDogBeachList()) {
            if (dogBeach.getDogBeachName().equals(name)) {
                return dogBeach;
            }
        }
        throw new AssertionError("no dog beach " + name);
    }

    private static void assertOpens(MainActivity_ main, String beachId) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // activity started.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BeachDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(beachId, detail.getStringExtra("beachId"));
    }
}
