package com.normeno.playas;

import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The bundled data loads into the service with its places joined and counted; job 18: search.
 */
public class BeachServiceTest extends PlayasTestBase {

    private final BeachService service = BeachService.INSTANCE;

    @Test
    public void dataIsJoinedToItsPlacesAndCounted() {
        assertEquals("Cantabria", service.getBeach("110").getTown().getProvince().getRegion().getName());
        assertEquals("Tarifa, Cádiz, Andalucía", service.getBeach("114").getFullPoliticalLocation());
        assertEquals("Santander, Cantabria", service.getBeach("110").getFullPoliticalLocation());

        assertEquals(3, service.getProvince("11").getBeachCount());
        assertEquals(4, service.getCCAA("1").getBeachCount());
        assertEquals(9, service.getCCAA("3").getBeachCount());
        assertEquals(18, service.getBeachList().size());

        assertEquals("Playa canina de Arraijanal", service.getNearestDogBeach("115").getDogBeachName());
        assertEquals("Praia canina de Bens", service.getNearestDogBeach("117").getDogBeachName());
    }

    @Test
    public void searchFindsNamesAndTextsFromThreeLetters() {
        assertEquals(ids("107"), found("Rodiles"));
        assertEquals(ids("104"), found("Xibares"));
        assertEquals(ids("102"), found("acuario"));
        assertEquals(ids("107", "114"), found("duna"));
        assertEquals(ids("101", "102"), found("H3301"));
        assertTrue(service.queryBeachList("Ro").isEmpty());
    }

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
