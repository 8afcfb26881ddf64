/*
 * Checks the more-apps screen, hallmark, reached from the result screen's first button: its titles
 * and labels, the store page each entry opens, its share menu, its close controls and its ad.
 * Expected texts and links are read from the preferences under the keys in the arrays below.
 */
package com.AlnoNex.beachwallpaper.citywallpaper.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MoreAppsTest extends AppHarness {
    /**
     * TITLES and TITLE_SETTINGS are parallel, nine each: title view i must show the text under key
     * i.
     */
    static final int[] TITLES = {R.id.epsilon, R.id.olympic, R.id.shall, R.id.reproduced, R.id.pravir,
            R.id.catering, R.id.basil, R.id.albania, R.id.deepan};
    static final String[] TITLE_SETTINGS = {"benefited", "outlaw", "nose", "lorenzo", "pulmonary", "offset",
            "mahanidhi", "institutes", "milestone"};
    /**
     * LABELS, ENTRIES and APP_IDS are parallel, eight each: label i reads the text under porsche
     * and entry i opens the store page for the app id under key i.
     */
    static final int[] LABELS = {R.id.malibu, R.id.manmatha, R.id.site, R.id.padminish, R.id.toronto,
            R.id.jasper, R.id.resize, R.id.landlord};
    static final int[] ENTRIES = {R.id.products, R.id.layer, R.id.refusal, R.id.dakshina, R.id.competency,
            R.id.hurts, R.id.peters, R.id.banner};
    static final String[] APP_IDS = {"levy", "brooke", "addr", "circuit", "servants", "prevalence", "every",
            "healthcare"};

    /** The first button of a result screen that has given its rating prompt leads here. */
    ActivityController<hallmark> moreApps(expressed screen) {
        screen.findViewById(R.id.viswas).performClick();
        return follow(screen, hallmark.class);
    }

    @Test
    public void moreAppsShowsItsEntriesAndOpensEachStorePage() {
        expressed screen = result(start().get(), 1).get();
        // The first click opens this app's store page, which is dropped, so the helper's click
        // then reaches more apps.
        screen.findViewById(R.id.viswas).performClick();
        shadowOf(screen).getNextStartedActivity();
        hallmark more = moreApps(screen).get();
        SharedPreferences prefs = prefs();
        assertEquals(prefs.getString("pile", ""), prefs.getString("lakhan", ""));
        for (int i = 0; i < TITLES.length; i++) {
            assertEquals(prefs.getString(TITLE_SETTINGS[i], ""), ResultScreenTest.text(more, TITLES[i]));
        }
        for (int i = 0; i < ENTRIES.length; i++) {
            assertEquals(prefs.getString("porsche", ""), ResultScreenTest.text(more, LABELS[i]));
            more.findViewById(ENTRIES[i]).performClick();
            Uri page = shadowOf(more).getNextStartedActivity().getData();
            // Without a store app the page is the prefix under falgu followed by the app id.
            assertEquals(Uri.parse(prefs.getString("falgu", "") + prefs.getString(APP_IDS[i], "")), page);
        }
        // Once a store app handles that app's market link, the entry opens the store app instead.
        installStoreApp(prefs.getString(APP_IDS[0], ""));
        more.findViewById(ENTRIES[0]).performClick();
        assertEquals("com.android.vending", shadowOf(more).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void moreAppsSharesClosesAndLeavesTheResultScreenOpen() {
        ActivityController<expressed> result = result(start().get(), 1);
        result.get().findViewById(R.id.viswas).performClick();
        shadowOf(result.get()).getNextStartedActivity();
        ActivityController<hallmark> controller = moreApps(result.get());
        hallmark more = controller.get();
        shadowOf(more).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(more).getNextStartedActivity();
        SharedPreferences prefs = prefs();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Shares text typed by the value under phenil, holding the falgu prefix and this package.
        assertEquals(prefs.getString("phenil", ""), share.getType());
        assertEquals(prefs.getString("falgu", "") + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        // The close control finishes this screen, while the result screen behind stays open after
        // resuming.
        more.findViewById(R.id.linguistic).performClick();
        assertTrue(more.isFinishing());
        controller.pause().stop().destroy();
        result.pause().resume();
        assertFalse(result.get().isFinishing());

        // When reopened, the first child of mainLL closes the screen too.
        more = moreApps(result.get()).get();
        ((ViewGroup) more.findViewById(R.id.mainLL)).getChildAt(0).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void moreAppsOpenedBeforeTheSettingsAreStoredShowsItsEntriesWithoutAnAd() {
        start();
        // Removing comedies after launch leaves the settings unstored before hallmark is built
        // directly.
        prefs().edit().remove("comedies").commit();
        hallmark more = Robolectric.buildActivity(hallmark.class).setup().get();
        assertEquals(prefs().getString("milestone", ""), ResultScreenTest.text(more, R.id.deepan));
        assertNull(InterstitialAd.shown);
    }

    @Test
    public void moreAppsShowsItsAdOnADayWithAdsWhenTheRatingIsNotAsked() {
        argv settings = settings();
        settings.apostle21 = ad(0, "admob", "gallery-unit");
        settings.apostle41 = ad(0, "admob", "more-unit");
        expressed screen = result(startWith(settings).get(), 1).get();
        // Clears the gallery's direct ad so the check sees only the more-apps slot.
        InterstitialAd.shown = null;
        // With ads on this day the result screen skips the rating prompt, so one click reaches
        // more apps.
        hallmark more = moreApps(screen).get();
        assertNotNull(InterstitialAd.shown);
        // The show counts one view under primarily.
        assertEquals(1, AdManager.getDailyEventCount(more, prefs().getString("primarily", "")));
    }
}
