/*
 * Starts the app in Robolectric and checks what the first screen shows and how it behaves. The
 * tests cover the application class and the loaded beaches, the home fragment and banner, the ten
 * nearest beaches in distance order, and the detail screen a row opens. They also cover the empty
 * state when there is no location, the throttled refresh across resumes, and a user id that stays
 * fixed when the application is created again. The expected order is computed separately from the
 * service's beach list with the same straight-line distance.
 */
package com.normeno.playas;

import android.content.Intent;
import android.location.Location;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.normeno.playas.activity.BeachDetailActivity_;
import com.normeno.playas.activity.MainActivity_;
import com.normeno.playas.fragment.HomeFragment_;
import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.util.MixFormat;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts from its manifest, loads the beaches, keeps its user id, shows
 * the nearest beaches for the device location and a banner in ad_container.
 */
public class AppStartTest extends PlayasTestBase {

    @Test
    public void startShowsTheTenNearestBeachesInDistanceOrder() throws Exception {
        // The location must be simulated before the activity starts so that the home screen has a
        // position when it first resumes.
        deviceAt(GIJON_LAT, GIJON_LON);
        MainActivity_ main = startMain();

        assertTrue(app() instanceof PlayasApplication_);
        assertTrue(BeachService.INSTANCE.getBeachList().size() >= 10);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof HomeFragment_);
        LinearLayout adContainer = main.findViewById(R.id.ad_container);
        assertTrue(adContainer.getChildAt(0) instanceof AdView);

        final RecyclerView list = main.findViewById(R.id.recycler_view);
        // Rows are filled by background work, so the test polls until the adapter holds exactly
        // ten beaches.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        List<View> rows = rows(list);

        final Location here = new Location("test");
        here.setLatitude(GIJON_LAT);
        here.setLongitude(GIJON_LON);
        // A copy is sorted so that the service's own list keeps its order for later tests.
        List<Playa> expected = new ArrayList<>(BeachService.INSTANCE.getBeachList());
        expected.sort(Comparator.comparingDouble((Playa beach) -> distance(here, beach)));
        for (int i = 0; i < 10; i++) {
            Playa beach = expected.get(i);
            View row = rows.get(i);
            assertEquals(beach.getNombre(), text(row, R.id.txt_name));
            // formatDist returns markup, and the row shows it rendered, so both sides are compared
            // as plain text.
            assertEquals(Html.fromHtml(MixFormat.formatDist(distance(here, beach))).toString(), text(row, R.id.txt_distance));
            assertEquals(BeachService.INSTANCE.getTown(beach.getCoIne()).getMunicipal(), text(row, R.id.txt_municipality));
            assertEquals(BeachService.INSTANCE.getTown(beach.getCoIne()).getProvince().getProvinciaName(), text(row, R.id.txt_province));
        }

        // Tapping the nearest row must open the detail screen with that beach's id in the
        // "beachId" extra.
        rows.get(0).findViewById(R.id.root_view).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BeachDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(expected.get(0).getId(), detail.getStringExtra("beachId"));
    }

    @Test
    public void withoutLocationTheListShowsNoResults() throws Exception {
        // No permission or location is granted here, so the list has nothing to sort.
        MainActivity_ main = startMain();

        final View noResults = main.findViewById(R.id.txt_no_results);
        waitFor(() -> noResults.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.recycler_view).getVisibility());
    }

    /** However often the screen resumes, the list refreshes once every 5 s. */
    @Test
    public void resumesKeepOneRefreshEveryFiveSeconds() throws Exception {
        // Background tasks are queued rather than run, so the three resumes below happen before
        // any of their work does.
        List<Runnable> held = holdBackgroundWork();
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).create().start().postCreate(null).visible().resume();
        main.pause().resume().pause().resume();
        runHeld(held);
        // The server's comment counts repaint the list too; they now go to a bus the screen is not on.
        freshEventBus();
        final AtomicInteger refreshes = new AtomicInteger();
        ((RecyclerView) main.get().findViewById(R.id.recycler_view)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes.incrementAndGet();
            }
        });

        // This advances the main looper clock by 5000 ms, and then any work that became due is
        // run; a result of 2 or more would mean each resume had started its own timer.
        idleFor(5000);
        runHeld(held);
        assertEquals(1, refreshes.get());
    }

    @Test
    public void userIdStaysTheSameAcrossRestarts() {
        PlayasApplication application = (PlayasApplication) app();
        String first = application.getEncryptedUserId();
        assertNotNull(first);

        // Calling onCreate again stands in for a restart of the same process.
        application.onCreate();

        assertEquals(first, application.getEncryptedUserId());
        assertSame(application, PlayasApplication_.getInstance());
    }

    private static float distance(Location here, Playa beach) {
        Location location = new Location("beach");
        // Y holds the latitude and X holds the longitude, both as decimal strings; a value that is
        // not a number would throw here.
        location.setLatitude(Double.parseDouble(beach.getNmYDecimalGis()));
        location.setLongitude(Double.parseDouble(beach.getNmXDecimalGis()));
        // The result is a straight-line distance in metres.
        return here.distanceTo(location);
    }
}
