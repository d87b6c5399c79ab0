/*
 * Checks the main screen's navigation: each menu item puts its fragment in the content container
 * and records its id, share and contact start chooser intents, and the shown screen comes back
 * after the activity is recreated. Screens are found through the support fragment manager, and
 * every click is followed by idle so pending fragment transactions have run before the check.
 * Started intents are read from Robolectric's shadow activity and unwrapped from the chooser's
 * EXTRA_INTENT.
 */
package com.normeno.playas.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.Fragment;

import com.normeno.playas.PlayasTestBase;
import com.normeno.playas.R;
import com.normeno.playas.fragment.AboutFragment_;
import com.normeno.playas.fragment.BestFragment_;
import com.normeno.playas.fragment.DogFragment_;
import com.normeno.playas.fragment.FavoritesFragment_;
import com.normeno.playas.fragment.HomeFragment_;
import com.normeno.playas.fragment.MapFragment_;
import com.normeno.playas.fragment.RegionFragment_;
import com.normeno.playas.fragment.SettingsFragment_;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The nav items open their screens, share and contact open choosers, and the shown
 * screen survives recreation.
 */
public class NavigationTest extends PlayasTestBase {

    @Test
    public void eachNavItemOpensItsScreen() {
        // ids and screens are matched by index; the list ends on home, so a screen change must
        // happen at every step.
        int[] ids = {R.id.nav_best, R.id.nav_favorite, R.id.nav_map, R.id.nav_dog, R.id.nav_explore,
                R.id.nav_settings, R.id.nav_about, R.id.nav_home};
        Class<?>[] screens = {BestFragment_.class, FavoritesFragment_.class, MapFragment_.class, DogFragment_.class,
                RegionFragment_.class, SettingsFragment_.class, AboutFragment_.class, HomeFragment_.class};
        MainActivity_ main = startMain();

        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            idle();
            assertEquals(screens[i], shown(main).getClass());
            // currentFragmentId must follow the fragment, since it is what gets restored after
            // recreation.
            assertEquals(ids[i], main.currentFragmentId);
        }
    }

    @Test
    public void shareOpensAChooserWithTheAppText() {
        MainActivity_ main = startMain();

        main.findViewById(R.id.nav_share).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a plain-text send whose text holds the app's store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.normeno.playas"));
    }

    @Test
    public void shownScreenSurvivesRecreation() {
        // The lifecycle is driven step by step, as setup would, so that recreate can be called
        // later on the same controller.
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class)
                .create().start().postCreate(null).visible().resume();
        idle();
        controller.get().findViewById(R.id.nav_best).performClick();
        idle();

        // recreate destroys and rebuilds the activity; the best screen and its id must come back
        // from the saved state.
        controller.recreate();
        idle();

        MainActivity_ main = controller.get();
        assertTrue(shown(main) instanceof BestFragment_);
        assertEquals(R.id.nav_best, main.currentFragmentId);
    }

    @Test
    public void aboutContactOpensAnEmailChooserThatAMailAppTakes() throws Exception {
        // A mail activity with a mailto ACTION_SENDTO filter is registered in the shadow package
        // manager, so exactly one app can take the wrapped intent.
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.ComposeActivity");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
        MainActivity_ main = startMain();
        main.findViewById(R.id.nav_about).performClick();
        idle();

        shown(main).getView().findViewById(R.id.btn_contact).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Querying the wrapped intent shows it is a mailto send that the registered activity, and
        // only that one, resolves.
        List<ResolveInfo> apps = main.getPackageManager().queryIntentActivities(mail, 0);
        assertEquals(1, apps.size());
        assertEquals(mailApp.getClassName(), apps.get(0).activityInfo.name);
        // The address, subject and body come as extras on the send intent.
        assertArrayEquals(new String[]{"contact@beachapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Mensaje desde playas", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Introduce aquí tu mensaje", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Fragment shown(MainActivity_ main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }
}
