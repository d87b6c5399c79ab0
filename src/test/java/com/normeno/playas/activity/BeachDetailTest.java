/*
 * Opens the beach detail screen with a beach id and checks its static data, its links and service
 * icons, and the tides, forecast, votes and message counts that load after it starts. Expected
 * values for the loaded parts are read straight from the stub services, and waitFor holds the
 * checks until the screen shows them. Intents the screen starts are read back through
 * Robolectric's shadow activity, so each click is checked by the intent it queued, not by a new
 * screen.
 */
package com.normeno.playas.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normeno.playas.PlayasTestBase;
import com.normeno.playas.R;
import com.normeno.playas.model.Playa;
import com.normeno.playas.model.TideEvent;
import com.normeno.playas.service.BeachService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The beach detail screen shows the beach's data, tides, forecast, votes and
 * messages, and starts the map and directions intents from the stored location.
 */
public class BeachDetailTest extends PlayasTestBase {

    /**
     * Builds the detail activity from its intent builder with the beachId extra and runs setup,
     * which takes it through create, start, resume and visible.
     */
    private static BeachDetailActivity_ open(String beachId) {
        return Robolectric.buildActivity(BeachDetailActivity_.class, BeachDetailActivity_.intent(app()).beachId(beachId).get()).setup().get();
    }

    @Test
    public void sanLorenzoShowsItsDataTidesForecastVotesAndMessages() throws Exception {
        final BeachDetailActivity_ detail = open("101");

        assertEquals("San Lorenzo", detail.getSupportActionBar().getTitle());
        assertEquals("San Lorenzo, Playa de San Lorenzo", text(detail, R.id.txt_beach_name1));
        assertEquals("Gijón, Asturias", text(detail, R.id.txt_beach_address));
        assertEquals("Gran playa urbana de arena dorada frente al paseo del Muro de Gijón.\nEscalera 20 junto al Piles; zona canina en El Rinconín.",
                text(detail, R.id.txt_long_description));
        // San Lorenzo has both a hospital and a port, so both sections must be visible, unlike
        // Perlora below.
        assertEquals(View.VISIBLE, detail.sectionHospital.getVisibility());
        assertEquals("Hospital Universitario de Cabueñes", text(detail, R.id.txt_hospital_name));
        assertEquals(View.VISIBLE, detail.sectionPort.getVisibility());
        assertEquals("Puerto Deportivo de Gijón", text(detail, R.id.txt_port_name));
        TextView portLink = detail.findViewById(R.id.txt_port_link);
        assertEquals("https://www.puertodeportivogijon.es", portLink.getText().toString());
        // The link must have a link movement method, or tapping the text would not reach its URL
        // span.
        assertTrue(portLink.getMovementMethod() instanceof LinkMovementMethod);
        ((Spanned) portLink.getText()).getSpans(0, portLink.length(), URLSpan.class)[0].onClick(portLink);
        Intent portIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, portIntent.getAction());
        assertEquals("https://www.puertodeportivogijon.es", portIntent.getDataString());
        // The icon shows whether a service exists: a check for toilets and a cross for boat rental
        // here.
        assertService(detail, R.id.item1, "Aseos", R.drawable.check_circle_outline);
        assertService(detail, R.id.item12, "Alquiler de náuticos", R.drawable.close_circle_outline);
        assertEquals("Se admiten perros en esta playa", text(detail, R.id.txt_dog_allowed));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.txt_dog_beach_address).getVisibility());
        assertEquals(3, detail.imageContainer.getChildCount());

        final View tides = detail.findViewById(R.id.tide_layout);
        final View weather = detail.findViewById(R.id.weather_layout);
        // Vote and message counts are asked of the stub REST service directly, so the expected
        // button labels follow whatever the server holds.
        final int votes = BeachService.INSTANCE.getBeachService().getVote("101").execute().body().getVoteCount();
        final int messages = BeachService.INSTANCE.getBeachService().getMessageCount("101").execute().body();
        // Tides, weather and counts all load after setup, so every check waits until all four are
        // on screen.
        waitFor(() -> tides.getVisibility() == View.VISIBLE && weather.getVisibility() == View.VISIBLE
                && detail.btnVote.getText().toString().equals(votes + " Votos")
                && detail.btnMessages.getText().toString().equals(messages + " Mensajes"));

        // The first tide slot shows the first event whose date, formatted yyyyMMdd, is today,
        // taken in server order.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        TideEvent first = null;
        for (TideEvent event : BeachService.INSTANCE.getService().getEvents("gijon").execute().body()) {
            if (first == null && event.getDate().equals(today)) {
                first = event;
            }
        }
        // Type 1 is shown as high tide and any other type as low tide.
        assertEquals(first.getType() == 1 ? "Pleamar" : "Bajamar", text(detail, R.id.txtTideType1));
        // The time comes as four digits and is split into hours and minutes, so "0734" becomes
        // "07:34".
        assertEquals(first.getTime().substring(0, 2) + ":" + first.getTime().substring(2, 4), text(detail, R.id.txtTideTime1));
        // The height carries a sign and two decimals in the default locale, so 1.5 becomes "+1.50
        // m".
        assertEquals(String.format(Locale.getDefault(), "%+.2f m", first.getHeight()), text(detail, R.id.txtTideHeight1));

        // Hours up to and including 12 count as morning, so at 12:59 the morning forecast is
        // expected and from 13:00 the afternoon one.
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 12;
        assertEquals(morning ? "Cielo\nnuboso" : "Cielo muy\nnuboso", text(detail, R.id.txt_sky_description));
        assertEquals(morning ? "Viento\nmoderado" : "Viento\nfuerte", text(detail, R.id.txt_wind_description));
        assertEquals(morning ? "Oleaje\nmoderado" : "Oleaje\nfuerte", text(detail, R.id.txt_wave_description));
        assertEquals("22\u00B0", text(detail, R.id.txt_max_temperature));
        assertEquals("17\u00B0", text(detail, R.id.txt_water_temperature));
        assertEquals("5", text(detail, R.id.txt_uv));

        detail.btnMessages.performClick();
        Intent messagesIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MessagesActivity_.class.getName(), messagesIntent.getComponent().getClassName());
        assertEquals("101", messagesIntent.getStringExtra("beachId"));
    }

    @Test
    public void perloraHidesMissingSectionsAndNamesTheNearestDogBeach() throws Exception {
        BeachDetailActivity_ detail = open("105");
        // Waiting for the vote label means the loads have finished, so the hidden sections are
        // checked in their final state.
        waitFor(() -> detail.btnVote.getText().toString().endsWith(" Votos"));

        assertEquals(View.GONE, detail.sectionHospital.getVisibility());
        assertEquals(View.GONE, detail.sectionPort.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.weather_layout).getVisibility());
        // Only that the tide panel is not visible is required, whether it is gone or invisible.
        assertNotEquals(View.VISIBLE, detail.findViewById(R.id.tide_layout).getVisibility());
        assertService(detail, R.id.item1, "Aseos", R.drawable.close_circle_outline);
        assertEquals("No se admiten perros en esta playa", text(detail, R.id.txt_dog_allowed));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txt_dog_beach_address).getVisibility());
        // A beach without dogs names the nearest dog beach and its distance in place of the plain
        // address.
        assertEquals("Playa para perros más cercana:\nPlaya canina de El Rinconín\n7 kilómetros", text(detail, R.id.txt_dog_beach_address));
    }

    @Test
    public void mapAndDirectionsIntentsStartFromTheStoredLocation() throws Exception {
        deviceAt(GIJON_LAT, GIJON_LON);
        MainActivity_ main = startMain();
        final RecyclerView list = main.findViewById(R.id.recycler_view);
        // The list is read only once all ten beaches are in; the first row is the nearest to the
        // device location.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        View row = rows(list).get(0);
        String name = text(row, R.id.txt_name);
        // The beach behind the first row is found by its name, so the expected map point comes
        // from the service's data.
        Playa nearest = BeachService.INSTANCE.getBeachList().stream().filter(b -> b.getNombre().equals(name)).findFirst().get();
        row.findViewById(R.id.btn_map).performClick();
        // The geo URI puts the Y coordinate (latitude) first and the X coordinate after it.
        assertGeo("geo:" + nearest.getNmYDecimalGis() + "," + nearest.getNmXDecimalGis(), shadowOf(main).getNextStartedActivity());

        BeachDetailActivity_ detail = open("105");
        // Both directions intents share the same start point, the stored location; the destination
        // is the beach here and the nearest dog beach after the dog button.
        shadowOf(detail).clickMenuItem(R.id.menu_item_directions);
        Intent directions = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("http://maps.google.com/maps?saddr=43.545,-5.658&daddr=43.578,-5.733", directions.getDataString());

        detail.findViewById(R.id.btn_go_dog).performClick();
        assertEquals("http://maps.google.com/maps?saddr=43.545,-5.658&daddr=43.5436,-5.6488",
                shadowOf(detail).getNextStartedActivity().getDataString());

        // The static map gives the beach's own point with four decimals in a geo URI, not a
        // directions link.
        detail.findViewById(R.id.btn_static_map).performClick();
        assertGeo("geo:43.5780,-5.7330", shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Map intents must be ACTION_VIEW with the given URI and be pinned to the maps app package,
     * not left to a chooser.
     */
    private static void assertGeo(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
        assertEquals("com.google.android.apps.maps", intent.getPackage());
    }

    private static void assertService(BeachDetailActivity_ detail, int itemId, String title, int icon) {
        View item = detail.findViewById(itemId);
        assertEquals(title, text(item, R.id.txt_name));
        // Robolectric's drawable shadow gives the resource id the icon was created from, which
        // tells the check and cross icons apart.
        assertEquals(icon, shadowOf(((ImageView) item.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId());
    }

    private static String text(BeachDetailActivity_ detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
