package com.normeno.playas;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normeno.playas.activity.MainActivity_;
import com.normeno.playas.stubs.StubServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the server replacement (stubs/server), started once and
 * pointed at by the three address settings before the first application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayasTestBase {

    /** San Lorenzo beach, Gijón (bundled data). */
    public static final double GIJON_LAT = 43.5450;
    public static final double GIJON_LON = -5.6580;

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("playas.api.url", server.getBaseUrl());
        System.setProperty("playas.aemet.url", server.getBaseUrl() + StubServer.AEMET_PATH);
        System.setProperty("playas.distance.url", "http://127.0.0.1:" + server.getPort());
    }

    /**
     * Robolectric drops the main looper's queue after each test; an EventBus event dropped there
     * would leave the shared default bus waiting for it, so each test gets a new default bus.
     */
    @Before
    public void freshEventBus() throws Exception {
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants the location permission and gives the device this location. */
    protected static void deviceAt(double lat, double lon) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * Starts the launcher activity. Its window is attached before it resumes, as on a device, where
     * the work a screen posts in onResume runs once the window is shown.
     */
    protected static MainActivity_ startMain() {
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).create().start().postCreate(null).visible().resume().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the background work makes the condition true (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not met in time");
    }

    /**
     * Holds the app's background tasks: from now on each one waits in the returned list until the
     * test runs it with runHeld. After the test they go to AndroidAnnotations' executor again.
     */
    protected static List<Runnable> holdBackgroundWork() {
        List<Runnable> held = Collections.synchronizedList(new ArrayList<>());
        BackgroundExecutor.setExecutor(held::add);
        return held;
    }

    /** Runs the held tasks on this thread, with those they queue, then their UI posts. */
    protected static void runHeld(List<Runnable> held) {
        while (!held.isEmpty()) {
            held.remove(0).run();
        }
        idle();
    }

    @After
    public void releaseBackgroundWork() {
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    /** Lays out a list so its rows exist, then returns them. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown under a view, joined by '|'. */
    protected static String texts(View root) {
        StringBuilder builder = new StringBuilder();
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            builder.append(((TextView) root).getText()).append('|');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                builder.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return builder.toString();
    }
}
