/*
 * Checks the result screen, expressed, that setting a wallpaper opens: its texts, the rating
 * prompt on days without ads, when its second button hides, where its first button leads, and how
 * its two ad slots and resuming decide whether it closes. Tests open it through result() after a
 * plain launch or one with published settings.
 */
package com.AlnoNex.beachwallpaper.citywallpaper.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ResultScreenTest extends AppHarness {
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Hidden means the second button is GONE and the first is centred by CENTER_IN_PARENT; shown
     * means visible with that rule at 0.
     */
    static void assertSecondButtonHidden(expressed screen, boolean hidden) {
        assertEquals(hidden ? View.GONE : View.VISIBLE, screen.findViewById(R.id.exceeded).getVisibility());
        RelativeLayout.LayoutParams first = (RelativeLayout.LayoutParams) screen.findViewById(R.id.viswas).getLayoutParams();
        assertEquals(hidden ? RelativeLayout.TRUE : 0, first.getRule(RelativeLayout.CENTER_IN_PARENT));
    }

    @Test
    public void resultScreenShowsTheRatingPromptOnlyOnADayWithoutAdsAndClosesWithoutOne() {
        expressed screen = result(start().get(), 1).get();
        SharedPreferences prefs = prefs();
        // Without ad slots the texts under backwards, lamp and guide show, locals is visible, and
        // the second button closes the screen.
        assertEquals(prefs.getString("backwards", ""), text(screen, R.id.conserv));
        assertEquals(prefs.getString("lamp", ""), text(screen, R.id.gordon));
        assertEquals(prefs.getString("guide", ""), text(screen, R.id.historic));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.locals).getVisibility());
        screen.findViewById(R.id.exceeded).performClick();
        assertTrue(screen.isFinishing());

        argv settings = settings();
        settings.apostle21 = ad(0, "admob", "direct-unit");
        screen = result(startWith(settings).get(), 1).get();
        // With a direct gallery slot the text under weezer replaces it and locals is gone.
        assertEquals(prefs.getString("weezer", ""), text(screen, R.id.historic));
        assertEquals(View.GONE, screen.findViewById(R.id.locals).getVisibility());
    }

    @Test
    public void secondButtonHidesAfterManyWallpapersInALaunchOrOverall() {
        // Four wallpapers in one launch hide the second button and add 1 under biscuit.
        expressed screen = result(start().get(), 4).get();
        assertSecondButtonHidden(screen, true);
        assertEquals(1, prefs().getLong("biscuit", 0));
        screen.findViewById(R.id.stored).performClick();
        assertTrue(screen.isFinishing());

        argv settings = settings();
        settings.know = "off";
        // With know off, twelve wallpapers in one launch hide it too, while a fresh launch with
        // one shows it.
        assertSecondButtonHidden(result(startWith(settings).get(), 12).get(), true);
        assertSecondButtonHidden(result(start().get(), 1).get(), false);
    }

    @Test
    public void firstButtonOpensTheStorePageThenTheMoreAppsScreenOrTheImportLink() {
        fiery gallery = start().get();
        expressed screen = result(gallery, 1).get();
        SharedPreferences prefs = prefs();
        screen.findViewById(R.id.viswas).performClick();
        // The first click opens this app's web store page from the falgu prefix and counts 1 under
        // sara; the next opens more apps.
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(prefs.getString("falgu", "") + app.getPackageName()), web.getData());
        assertEquals(1, prefs.getLong("sara", 0));
        screen.findViewById(R.id.viswas).performClick();
        assertEquals(hallmark.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A second result screen from the same gallery sends the first click to the link built
        // from customary and vardhana.
        ActivityController<expressed> controller = result(gallery, 1);
        controller.get().findViewById(R.id.viswas).performClick();
        Intent link = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Uri.parse(prefs.getString("customary", "") + prefs.getString("vardhana", "")), link.getData());
        // Its flags are the number stored as text under serenity.
        assertEquals(Integer.parseInt(prefs.getString("serenity", "")), link.getFlags());
        assertEquals(prefs.getString("helpdesk", ""), prefs.getString("lakhan", ""));
        // Resuming after that link finishes the screen and moves lakhan from the helpdesk value to
        // the forecasts value.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(prefs.getString("forecasts", ""), prefs.getString("lakhan", ""));
    }

    @Test
    public void firstButtonPrefersTheStoreAppAndClosesWhenNothingOpensTheLink() {
        fiery gallery = start().get();
        // With unresolved intents checked and no app for the link, the click closes the screen and
        // sara stays 0.
        shadowOf(app).checkActivities(true);
        expressed screen = result(gallery, 1).get();
        screen.findViewById(R.id.viswas).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, prefs().getLong("sara", 0));

        shadowOf(app).checkActivities(false);
        // A store app handling the market link takes the click instead.
        installStoreApp(app.getPackageName());
        screen = result(gallery, 1).get();
        screen.findViewById(R.id.viswas).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
    }

    @Test
    public void secondButtonShowsTheReadyAdAndTheScreenThenLeavesOnResume() {
        argv settings = settings();
        settings.apostle31 = ad(0, "unity", "game#first");
        settings.apostle32 = ad(0, "facebook", "second");
        ActivityController<expressed> controller = result(startWith(settings).get(), 1);
        expressed screen = controller.get();
        // Opening the screen counts the Unity first slot once under ranjit.
        assertEquals(1, AdManager.getDailyCompoundCount(screen, prefs().getString("ranjit", "")));
        // The second button shows the ready Audience Network ad; the screen stays open until the
        // next resume.
        screen.findViewById(R.id.exceeded).performClick();
        assertNotNull(com.facebook.ads.InterstitialAd.shown);
        assertFalse(screen.isFinishing());
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resumeKeepsTheScreenAfterTheFirstAdAndTheCountdown() {
        argv settings = settings();
        settings.apostle31 = ad(0, "admob", "first");
        ActivityController<expressed> controller = result(startWith(settings).get(), 1);
        SharedPreferences prefs = prefs();
        assertEquals(prefs.getString("flags", ""), prefs.getString("lakhan", ""));
        // The first resume moves lakhan to the forecasts value; after the countdown screen is
        // built, the next resume keeps the screen open.
        controller.pause().resume();
        assertEquals(prefs.getString("forecasts", ""), prefs.getString("lakhan", ""));
        Robolectric.buildActivity(shoppy.class).setup();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
    }
}
