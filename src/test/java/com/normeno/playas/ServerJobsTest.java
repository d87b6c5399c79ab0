/*
 * Checks the work the app does against the stub server: showing each new notification once,
 * downloading and loading a newer data version, repainting comment counts, skipping error answers,
 * and producing distance text. Most tests collect background work in held while the main screen
 * starts and run it with runHeld only afterwards, so the asserts see the state after that work has
 * finished. BeachService.INSTANCE is one shared object across tests, so a test that changes its
 * fields puts them back.
 */
package com.normeno.playas;

import android.app.Dialog;
import android.location.Location;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normeno.playas.activity.MainActivity_;
import com.normeno.playas.model.BeachComment;
import com.normeno.playas.service.BeachRestService;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.stubs.StubServer;
import com.normeno.playas.util.DistanceHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import retrofit.JacksonConverterFactory;
import retrofit.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Server notifications, data update, comment counts and road distance.
 */
public class ServerJobsTest extends PlayasTestBase {

    @Test
    public void newNotificationsAreShownOnce() throws Exception {
        PlayasApplication app = (PlayasApplication) app();
        List<Runnable> held = holdBackgroundWork();
        startMain();
        runHeld(held);
        // The stored read mark must equal the stub server's newest notification time, or the same
        // dialogs would be shown again.
        assertEquals(1719820800000L, app.getLastNotificationRead());

        // Both notifications appear as dialogs in server order; texts joins every text in the
        // dialog's window, each followed by '|', so contains matches a whole label.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(2, dialogs.size());
        assertTrue(texts(dialogs.get(0).getWindow().getDecorView()).contains("Bienvenido a Playas|"));
        assertTrue(texts(dialogs.get(1).getWindow().getDecorView()).contains("Datos actualizados|"));

        // A second start runs the same jobs, but with the read mark already saved the dialog count
        // stays at two.
        startMain();
        runHeld(held);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aNewerDataVersionIsDownloadedStoredAndLoaded() throws Exception {
        PlayasApplication app = (PlayasApplication) app();
        List<Runnable> held = holdBackgroundWork();
        startMain();
        runHeld(held);
        // After the jobs run, the version held in memory, the version file on disk ("2") and the
        // compressed data file must all agree, and the beach renamed by the new data must come
        // back from the service.
        assertEquals(StubServer.DATA_VERSION, app.getLastDataVersion());

        assertEquals("2", FileUtils.readFileToString(new File(app.getFilesDir(), "data.version"), StandardCharsets.UTF_8));
        assertTrue(new File(app.getFilesDir(), "data.json.gz").exists());
        assertEquals("El Arbeyal (actualizada)", BeachService.INSTANCE.getBeach("103").getNombre());
    }

    /** A screen tall enough that the whole list is laid out. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void commentCountsFromTheServerRepaintTheNearestList() throws Exception {
        deviceAt(GIJON_LAT, GIJON_LON);
        List<Runnable> held = holdBackgroundWork();
        MainActivity_ main = startMain();
        runHeld(held);
        final RecyclerView list = main.findViewById(R.id.recycler_view);
        // row only searches laid-out children, so this waits until the list has drawn the beach's
        // row.
        waitFor(() -> row(list, "El Sablón") != null);
        assertEquals("No hay mensajes", text(row(list, "El Sablón"), R.id.btn_comment_count));

        BeachComment comment = new BeachComment();
        comment.setBeachId("108");
        comment.setMessage("Hola");
        comment.setUserId("u1");
        // The message is sent before the poll, so the next updateComments run finds one comment
        // for beach 108.
        BeachService.INSTANCE.sendMessage(comment);
        // The poll runs on its own thread while waitFor keeps checking until the row's count text
        // reads one message.
        new Thread(BeachService.INSTANCE::updateComments).start();
        waitFor(() -> "1 mensaje".equals(text(row(list, "El Sablón"), R.id.btn_comment_count)));
    }

    /** An error answer to the comment-stats request does not throw out of the polling loop. */
    @Test
    public void anErrorAnswerForCommentStatsIsSkipped() throws Exception {
        BeachRestService working = BeachService.INSTANCE.getBeachService();
        // Swaps the shared REST client for one whose base URL has an extra path segment, so its
        // comment-stats request gets an error answer.
        ReflectionHelpers.setField(BeachService.INSTANCE, "beachService", new Retrofit.Builder()
                .baseUrl(server.getBaseUrl() + "missing/").addConverterFactory(JacksonConverterFactory.create())
                .build().create(BeachRestService.class));
        // The finally block puts the working client back even if updateComments throws, so later
        // tests share an unchanged singleton.
        try {
            BeachService.INSTANCE.updateComments();
        } finally {
            ReflectionHelpers.setField(BeachService.INSTANCE, "beachService", working);
        }
    }

    @Test
    public void roadDistanceIsTheTextOfTheDistanceService() {
        Location from = location(GIJON_LAT, GIJON_LON);
        Location to = location(43.5337, -5.3800);
        // Great-circle (haversine) distance on a sphere of radius 6,371,000 m, rounded to whole
        // metres.
        double dLat = Math.toRadians(to.getLatitude() - from.getLatitude());
        double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from.getLatitude())) * Math.cos(Math.toRadians(to.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
        long metres = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));

        // The expected text is kilometres with one decimal in the US locale, so 7,349 m becomes
        // "7.3 km".
        assertEquals(String.format(Locale.US, "%.1f km", metres / 1000.0), DistanceHelper.getDistance(app(), from, to));
    }

    /**
     * Only children currently laid out are checked, so it returns null for a row that is off
     * screen as well as for an unknown name; the first match wins.
     */
    private static View row(RecyclerView list, String beachName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.txt_name).equals(beachName)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Location location(double lat, double lon) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }
}
