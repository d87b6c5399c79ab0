package com.normeno.playas.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normeno.playas.activity.MainActivity_;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (not part of the test suite): runs StubServer in-process, points the app's
 * three settings at it, gives the device a location, starts the manifest's launcher activity in
 * Robolectric and prints what the first screen shows.
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dplayas.lat=.. -Dplayas.lon=..
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp") // a tall screen, so the ten nearest beaches all show
public class StartApp {

    private static StubServer server;

    // Set before the application starts: PlayasApplication.onCreate reads playas.api.url.
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("playas.api.url", server.getBaseUrl());
        System.setProperty("playas.aemet.url", server.getBaseUrl() + StubServer.AEMET_PATH);
        System.setProperty("playas.distance.url", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Default: San Lorenzo, Gijón, a beach of the bundled data.
        double lat = Double.parseDouble(System.getProperty("playas.lat", "43.5430"));
        double lon = Double.parseDouble(System.getProperty("playas.lon", "-5.6500"));
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        List<Location> locations = new ArrayList<>();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lon);
            location.setAccuracy(10);
            location.setTime(System.currentTimeMillis());
            shadowOf(locationManager).setProviderEnabled(provider, true);
            shadowOf(locationManager).setLastKnownLocation(provider, location);
            locations.add(location);
        }

        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        Activity activity = controller.get();
        for (Location location : locations) {
            shadowOf(locationManager).simulateLocation(location);
        }
        idle(2);
        // Robolectric shows the window in a step after onResume, so the first nearest-list load
        // can come back before the screen counts as visible and is dropped (HomeFragment.showNear);
        // on a phone the window is there first. Pause and resume once, as a user coming back.
        controller.pause().resume();
        idle(3);

        System.out.println();
        System.out.println("Playas started; server " + server.getBaseUrl() + ", device at " + lat + "," + lon);
        System.out.println("Screen: " + activity.getTitle());
        List<String> others = new ArrayList<>();
        print(activity.getWindow().getDecorView(), others);
        System.out.println("Other texts: " + others);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            List<String> texts = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), texts);
            System.out.println("Dialog: " + texts);
        }
        System.out.println();
    }

    /** Lets real time pass for the background work (server calls) while idling the main looper. */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 5; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Prints one line per row of each shown list; collects the other shown texts. */
    private static void print(View view, List<String> others) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                texts(list.getChildAt(i), texts);
                System.out.println("  " + (i + 1) + ". " + String.join(" | ", texts));
            }
        } else if (view instanceof TextView) {
            texts(view, others);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), others);
            }
        }
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
