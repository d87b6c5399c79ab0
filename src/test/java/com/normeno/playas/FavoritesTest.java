/*
 * Exercises favourites from start to finish. The detail screen's heart menu item toggles a beach,
 * changing the toast, the icon and the application's stored list. The favourites screen lists
 * beaches in stored order, and a swipe passed straight to the list's ItemTouchHelper callback
 * removes one. A second onCreate shows that the list is read back from storage. togglePreferred is
 * also checked on its own for appending and for removal in place.
 */
package com.normeno.playas;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.normeno.playas.activity.BeachDetailActivity_;
import com.normeno.playas.activity.MainActivity_;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The heart in the beach menu adds and removes a favourite; the favourites screen lists them
 * in stored order, a swipe removes one, and they are kept across restarts.
 */
public class FavoritesTest extends PlayasTestBase {

    /**
     * app() is typed as Application, so the cast reaches the favourites methods.
     */
    private PlayasApplication application() {
        return (PlayasApplication) app();
    }

    @Test
    public void heartAddsAndRemovesTheBeach() {
        BeachDetailActivity_ detail = Robolectric.buildActivity(BeachDetailActivity_.class,
                BeachDetailActivity_.intent(app()).beachId("107").get()).setup().get();
        idle();
        // A beach that is not a favourite shows the outline heart.
        assertEquals(R.drawable.ic_favorite_border_white_48dp, heartIcon(detail));

        // The first click adds the beach: a toast, a filled heart, and a list holding only "107".
        shadowOf(detail).clickMenuItem(R.id.menu_item_favorite);
        idle();
        assertEquals(app().getString(R.string.added_to_favorites), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_white_48dp, heartIcon(detail));
        assertEquals(Collections.singletonList("107"), application().getPreferredBeachList());

        // The second click on the same beach reverses every one of those effects.
        shadowOf(detail).clickMenuItem(R.id.menu_item_favorite);
        idle();
        assertEquals(app().getString(R.string.removed_from_favorites), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_border_white_48dp, heartIcon(detail));
        assertEquals(Collections.emptyList(), application().getPreferredBeachList());
    }

    @Test
    public void listKeepsStoredOrderAndSwipeRemoves() throws Exception {
        // Storing 107 before 101 is why Rodiles is listed above San Lorenzo.
        application().togglePreferred("107");
        application().togglePreferred("101");
        MainActivity_ main = startMain();
        main.findViewById(R.id.nav_favorite).performClick();
        idle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        View noResults = main.findViewById(R.id.txt_no_results);

        assertEquals(Arrays.asList("Rodiles", "San Lorenzo"), names(list));
        assertEquals(View.INVISIBLE, noResults.getVisibility());

        // Swiping position 0 removes Rodiles both from the screen and from the stored list.
        swipe(list, 0);
        assertEquals(Collections.singletonList("San Lorenzo"), names(list));
        assertEquals(Collections.singletonList("101"), application().getPreferredBeachList());

        // Removing the last favourite empties the adapter and shows the no-results text.
        swipe(list, 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noResults.getVisibility());
    }

    @Test
    public void favouritesAreKeptAcrossRestarts() {
        BeachDetailActivity_ detail = Robolectric.buildActivity(BeachDetailActivity_.class,
                BeachDetailActivity_.intent(app()).beachId("110").get()).setup().get();
        shadowOf(detail).clickMenuItem(R.id.menu_item_favorite);

        // Calling onCreate again makes the application read the favourites back from storage.
        application().onCreate();
        MainActivity_ main = startMain();
        main.findViewById(R.id.nav_favorite).performClick();
        idle();

        assertEquals(Collections.singletonList("El Sardinero"), names(main.findViewById(R.id.recycler_view)));
    }

    @Test
    public void toggleAddsAtTheEndAndRemovesOnTheSecondCall() {
        // Each new id is added at the end of the list.
        application().togglePreferred("104");
        application().togglePreferred("108");
        application().togglePreferred("111");
        assertEquals(Arrays.asList("104", "108", "111"), application().getPreferredBeachList());

        // Toggling an id that is present removes it and keeps the others in their order.
        application().togglePreferred("108");
        assertEquals(Arrays.asList("104", "111"), application().getPreferredBeachList());

        application().togglePreferred("104");
        application().togglePreferred("111");
        assertEquals(Collections.emptyList(), application().getPreferredBeachList());
        // getFavorites empties together with the list of ids.
        assertEquals(Collections.emptyList(), application().getFavorites());
    }

    private static int heartIcon(BeachDetailActivity_ detail) {
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // The icon is identified by the resource it was created from, not by the drawable object.
        return shadowOf(toolbar.getMenu().findItem(R.id.menu_item_favorite).getIcon()).getCreatedFromResId();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(text(row, R.id.txt_name));
        }
        return names;
    }

    /** Hands a row to the swipe callback of the ItemTouchHelper that FavoritesFragment attached. */
    private static void swipe(RecyclerView list, int position) throws Exception {
        // The list is laid out first; otherwise findViewHolderForAdapterPosition would find no
        // holder to swipe.
        rows(list);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // mCallback is private, so it is read by reflection and onSwiped is called
                // directly instead of simulating a drag.
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i)))
                        .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
            }
        }
        // Runs the UI updates that the removal posted.
        idle();
    }
}
