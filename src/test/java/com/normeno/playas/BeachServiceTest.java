/*
 * Checks BeachService against the bundled test data. The tests cover how beaches are joined to
 * their town, province and region and how these are counted, the fallback when the stored download
 * cannot be read, how yes/no columns in an import row are read, and the text search. The service
 * is the shared singleton, so these checks read whatever data it already has loaded.
 */
package com.normeno.playas;

import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.TreeSet;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The bundled or downloaded data loads into the service with its places joined and
 * counted, import rows are read, and the beach search finds beaches.
 */
public class BeachServiceTest extends PlayasTestBase {

    private final BeachService service = BeachService.INSTANCE;

    @Test
    public void dataIsJoinedToItsPlacesAndCounted() {
        assertEquals("Cantabria", service.getBeach("110").getTown().getProvince().getRegion().getName());
        assertEquals("Tarifa, Cádiz, Andalucía", service.getBeach("114").getFullPoliticalLocation());
        assertEquals("Santander, Cantabria", service.getBeach("110").getFullPoliticalLocation());

        // These counts come from the bundled data: 18 beaches in total, with province 11 holding 3
        // of them.
        assertEquals(3, service.getProvince("11").getBeachCount());
        assertEquals(4, service.getCCAA("1").getBeachCount());
        assertEquals(9, service.getCCAA("3").getBeachCount());
        assertEquals(18, service.getBeachList().size());

        // Each beach is matched to the dog beach the service finds nearest to it.
        assertEquals("Playa canina de Arraijanal", service.getNearestDogBeach("115").getDogBeachName());
        assertEquals("Praia canina de Bens", service.getNearestDogBeach("117").getDogBeachName());
    }

    /** Stored data that cannot be read leaves the bundled data loaded, as on a fresh start. */
    @Test
    public void unreadableDownloadedDataFallsBackToTheBundledData() throws Exception {
        // A newer version number paired with a file that is not gzip makes the stored copy fail to
        // load.
        FileUtils.writeStringToFile(new File(app().getFilesDir(), "data.version"), "2", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(app().getFilesDir(), "data.json.gz"), "not gzip", StandardCharsets.UTF_8);
        // Clearing these private fields forces initService to load again instead of keeping the
        // data it already holds.
        ReflectionHelpers.setField(service, "versionLoaded", "");
        ReflectionHelpers.setField(service, "data", null);

        service.initService(app());

        // Four regions is what the bundled data yields.
        assertEquals(4, service.getRegions().size());
    }

    /** In an import row a yes/no column is yes unless it reads "No" or is blank. */
    @Test
    public void importRowsReadBlankAndNoAsNotRecorded() {
        // Every one of the 81 cells is a single space, so only the two cells set below hold
        // values.
        String[] row = new String[81];
        Arrays.fill(row, " ");
        row[12] = "No";
        row[24] = "Si";
        Playa beach = new Playa();
        beach.readFrom(row);

        assertNull(beach.getBoPaseoMaritimo());
        assertEquals(Boolean.TRUE, beach.getBoBanderaAzul());
        assertNull(beach.getBoAseos());
    }

    @Test
    public void searchFindsNamesAndTextsFromThreeLetters() {
        assertEquals(ids("107"), found("Rodiles"));
        assertEquals(ids("104"), found("Xibares"));
        assertEquals(ids("102"), found("acuario"));
        assertEquals(ids("107", "114"), found("duna"));
        // A code can match the text of more than one beach.
        assertEquals(ids("101", "102"), found("H3301"));
        // Two letters are below the three-letter minimum, so the search returns nothing.
        assertTrue(service.queryBeachList("Ro").isEmpty());
    }

    /**
     * The ids go into a sorted set, so the result order of the search and any repeats do not
     * affect the comparison.
     */
    private TreeSet<String> found(String query) {
        TreeSet<String> ids = new TreeSet<>();
        for (Playa beach : service.queryBeachList(query)) {
            ids.add(beach.getId());
        }
        return ids;
    }

    private static TreeSet<String> ids(String... ids) {
        return new TreeSet<>(Arrays.asList(ids));
    }
}
