/*
 * Walks the explore screens from regions to provinces, towns, beaches and one beach's detail,
 * checking each list's rows and the intent each tap starts. Each intent is fed into
 * Robolectric.buildActivity to open the next screen, so a wrong extra breaks the next level's
 * list. A level with only one choice is skipped, and the tap opens the level after it. A last test
 * opens a beach's photo strip and checks that its gallery lists every photo.
 */
package com.normeno.playas.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.normeno.playas.PlayasTestBase;
import com.normeno.playas.R;
import com.normeno.playas.model.Playa;
import com.normeno.playas.service.BeachService;
import com.normeno.playas.util.ImageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Explore regions, provinces, towns and beaches, skipping levels with one choice,
 * and the photo gallery of a beach.
 */
public class ExploreTest extends PlayasTestBase {

    @Test
    public void regionsGoDownToTheBeach() {
        MainActivity_ main = explore();
        // texts joins a row's texts, each followed by '|', so a region row reads name, beach
        // count, then '|'.
        List<View> regions = rows(main.findViewById(R.id.recycler_view));
        // Counts above one use the plural label after a space; a single beach uses a separate
        // label with no number, as Málaga shows.
        String playas = " " + app().getString(R.string.beach_count_multiple);
        assertEquals(Arrays.asList("Andalucía|4" + playas + "|", "Asturias|9" + playas + "|",
                "Cantabria|2" + playas + "|", "Galicia|3" + playas + "|"), rowTexts(regions));
        // Flags are checked by resource id, in the same order as the four regions.
        int[] flags = {R.drawable.ccaa_1, R.drawable.ccaa_3, R.drawable.ccaa_6, R.drawable.ccaa_12};
        for (int i = 0; i < flags.length; i++) {
            ImageView flag = regions.get(i).findViewById(R.id.img_flag);
            assertEquals(flags[i], shadowOf(flag.getDrawable()).getCreatedFromResId());
        }

        // Tapping a region sends its id as ccaaId; the province screen built from that intent
        // lists that region's provinces.
        Intent next = tap(main, "Andalucía");
        assertEquals(ProvinceActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("ccaaId"));
        ProvinceActivity_ provinces = Robolectric.buildActivity(ProvinceActivity_.class, next).setup().get();
        assertEquals(Arrays.asList("Cádiz|3" + playas + "|", "Málaga|" + app().getString(R.string.beach_count_one) + "|"),
                rowTexts(rows(provinces.findViewById(R.id.recycler_view))));

        // Cádiz is both a province and a town, so tap is called with it at two levels.
        next = tap(provinces, "Cádiz");
        assertEquals(TownActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("provinceId"));
        TownActivity_ towns = Robolectric.buildActivity(TownActivity_.class, next).setup().get();
        assertEquals(2, rows(towns.findViewById(R.id.recycler_view)).size());

        next = tap(towns, "Cádiz");
        assertEquals(BeachListActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("11012", next.getStringExtra("townId"));
        BeachListActivity_ beaches = Robolectric.buildActivity(BeachListActivity_.class, next).setup().get();
        // The beach list for town 11012 has two rows, one of them La Caleta, whose tap sends beach
        // id 113.
        assertEquals(2, rows(beaches.findViewById(R.id.recycler_view)).size());

        next = tap(beaches, "La Caleta");
        assertEquals(BeachDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("113", next.getStringExtra("beachId"));
    }

    @Test
    public void levelsWithOneChoiceAreSkipped() {
        MainActivity_ main = explore();

        // Cantabria has one province holding one town, so its tap goes straight to that town's
        // beach list.
        Intent next = tap(main, "Cantabria");
        assertEquals(BeachListActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("39075", next.getStringExtra("townId"));

        // Asturias has one province but several towns, so its tap skips only the province level.
        next = tap(main, "Asturias");
        assertEquals(TownActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("33", next.getStringExtra("provinceId"));

        ProvinceActivity_ provinces = Robolectric.buildActivity(ProvinceActivity_.class,
                ProvinceActivity_.intent(app()).ccaaId("1").get()).setup().get();
        // Málaga has one town, so its tap opens the beach list, not the town list.
        next = tap(provinces, "Málaga");
        assertEquals(BeachListActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("29067", next.getStringExtra("townId"));
    }

    @Test
    public void photoStripOpensTheGalleryWithEveryPhoto() {
        BeachDetailActivity_ detail = Robolectric.buildActivity(BeachDetailActivity_.class,
                BeachDetailActivity_.intent(app()).beachId("118").get()).setup().get();
        LinearLayout strip = detail.findViewById(R.id.image_container);
        assertEquals(3, strip.getChildCount());

        // Tapping the second photo still opens the gallery for the whole beach, with no photo
        // index in the checked extras.
        strip.getChildAt(1).findViewById(R.id.root_view).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagesActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("118", next.getStringExtra("beachId"));

        ImagesActivity_ gallery = Robolectric.buildActivity(ImagesActivity_.class, next).setup().get();
        assertEquals(3, rows(gallery.findViewById(R.id.recycler_view)).size());
        Playa beach = BeachService.INSTANCE.getBeach("118");
        for (int i = 0; i < 3; i++) {
            // Gallery items are numbered from 1 in the image URLs, so item 0 must hold photo 1.
            assertEquals(ImageHelper.beachImageFor(beach, i + 1), gallery.items.get(i).getUrl());
        }
    }

    /**
     * The screen is idled after the tap so the explore screen has replaced the home screen before
     * its rows are read.
     */
    private static MainActivity_ explore() {
        MainActivity_ main = startMain();
        main.findViewById(R.id.nav_explore).performClick();
        idle();
        return main;
    }

    /** Taps the row named so in the screen's list and returns the intent it started. */
    private static Intent tap(Activity activity, String name) {
        for (View row : rows(activity.findViewById(R.id.recycler_view))) {
            if (name.equals(text(row, R.id.txt_name))) {
                row.findViewById(R.id.root_view).performClick();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("no row " + name);
        return null;
    }

    private static List<String> rowTexts(List<View> rows) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            texts.add(texts(row));
        }
        return texts;
    }
}
