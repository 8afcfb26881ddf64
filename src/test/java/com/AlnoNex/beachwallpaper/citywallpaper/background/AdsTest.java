/*
 * Checks how ad slots from published settings are shown and counted in the gallery, the countdown
 * screen and the result screen. Each test builds settings, often with slot strings from ad(),
 * publishes them through startWith and starts the gallery. It then plays the user's and the
 * networks' parts by clicking views, building thumbnails, driving lifecycles and calling the
 * listeners kept in the ad classes' static fields. Results are read from those static fields, from
 * started intents and from AdManager's daily counters, whose keys come from the app's preferences.
 */
package com.AlnoNex.beachwallpaper.citywallpaper.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AdsTest extends AppHarness {
    /**
     * Puts the gallery's direct slot in apostle21 and its preloaded slot in apostle22 on top of
     * the default settings.
     */
    static argv gallery(String direct, String preloaded) {
        argv settings = settings();
        settings.apostle21 = direct;
        settings.apostle22 = preloaded;
        return settings;
    }

    /**
     * Looks up the counter key stored under keySetting and returns today's compound count for it.
     */
    long clicks(Activity activity, String keySetting) {
        return AdManager.getDailyCompoundCount(activity, prefs().getString(keySetting, ""));
    }

    @Test
    public void admobDirectAdWaitsForTheCountdownThenCountsItsViewAndClick() {
        // A 3000 ms delay makes the gallery open the countdown screen for a result instead of
        // showing the admob ad at once.
        fiery activity = startWith(gallery(ad(3000, "admob", "direct-unit"), "")).get();
        SharedPreferences prefs = prefs();
        IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(shoppy.class.getName(), countdown.intent.getComponent().getClassName());
        assertNull(InterstitialAd.shown);

        // The countdown screen is built from the very intent the gallery started, so it gets that
        // intent's extras.
        shoppy screen = Robolectric.buildActivity(shoppy.class, countdown.intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(prefs.getString("tier", ""), text.getText().toString());
        assertEquals(prefs.getString("multiple", ""), prefs.getString("lakhan", ""));
        // Idling for the slot's 3000 ms lets the countdown run out, after which the screen
        // finishes with a result intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        ShadowActivity countdownShadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertTrue(countdownShadow.getResultIntent().hasExtra(prefs.getString("pumps", "")));
        // Handing that result back to the gallery is what shows the ad.
        shadowOf(activity).receiveResult(countdown.intent, countdownShadow.getResultCode(), countdownShadow.getResultIntent());

        assertNotNull(InterstitialAd.shown);
        assertEquals(prefs.getString("flags", ""), prefs.getString("lakhan", ""));
        assertEquals(1, AdManager.getDailyEventCount(activity, prefs.getString("unite", "")));
        // Leaving the app through the ad counts one click under both unite and irons.
        InterstitialAd.shown.adListener.onAdLeftApplication();
        assertEquals(1, clicks(activity, "unite"));
        assertEquals(1, clicks(activity, "irons"));
    }

    @Test
    public void countdownWithoutExtrasStaysOpen() {
        start();
        // Built without an intent, the countdown screen has no extras and does not finish even
        // after ten seconds.
        shoppy screen = Robolectric.buildActivity(shoppy.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void audienceNetworkDirectAdShowsOnLoadAndCountsClicks() {
        // With no delay the Audience Network ad is shown as soon as it loads, so shown is set
        // right after start.
        fiery activity = startWith(gallery(ad(0, "facebook", "direct-unit"), "")).get();
        com.facebook.ads.InterstitialAd shown = com.facebook.ads.InterstitialAd.shown;
        shown.adListener.onAdClicked(shown);
        assertEquals(1, clicks(activity, "unite"));
        assertEquals(1, clicks(activity, "irons"));
    }

    @Test
    public void unityDirectAdShowsWhenItsPlacementIsReadyAndCountsEachFinish() {
        // With the unit "game#placement" the Unity ad is shown at start and one count lands under
        // unite.
        fiery activity = startWith(gallery(ad(0, "unity", "game#placement"), "")).get();
        assertEquals(1, clicks(activity, "unite"));
        // A finish in the ERROR state still counts: irons reads 2 after this single call.
        UnityAds.listener.onUnityAdsFinish("placement", UnityAds.FinishState.ERROR);
        assertEquals(2, clicks(activity, "irons"));

        // The listener is cleared so the check below can tell that a unit without '#' registers
        // none.
        UnityAds.listener = null;
        startWith(gallery(ad(0, "unity", "placement"), ""));
        assertNull(UnityAds.listener);
    }

    void buildThumbnail(Gallery gallery) {
        // Asking the adapter for a view plays a scroll step; each call moves activity.scrollCount
        // on, which the loops rely on.
        gallery.getAdapter().getView(0, null, gallery);
    }

    @Test
    public void scrollingShowsThePreloadedAdAfterAssumptionPlusFiveThumbnailsThenEveryRenovation() {
        ActivityController<fiery> controller = startWith(gallery("", ad(0, "admob", "preload-unit")));
        fiery activity = controller.get();
        Gallery gallery = activity.findViewById(R.id.spiral);
        while (activity.scrollCount < 5 + 5) buildThumbnail(gallery);
        // Ten builds, assumption (5 in settings()) plus five, show nothing; the eleventh shows the
        // preloaded ad.
        assertNull(InterstitialAd.shown);
        buildThumbnail(gallery);
        assertSame(AdManager.admobAd, InterstitialAd.shown);

        InterstitialAd.shown = null;
        // Resuming reloads the preloaded ad; idling lets that load finish first.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        // After a show, renovation (10) builds pass without an ad and the next shows it, making
        // two views under chavez.
        for (int i = 0; i < 10; i++) buildThumbnail(gallery);
        assertNull(InterstitialAd.shown);
        buildThumbnail(gallery);
        assertSame(AdManager.admobAd, InterstitialAd.shown);
        assertEquals(2, AdManager.getDailyEventCount(activity, prefs().getString("chavez", "")));
    }

    @Test
    public void resumingReloadsThePreloadedAdUnlessTheReadyOneIsTheirsAndDestroyReleasesIt() {
        argv settings = gallery("", ad(0, "admob", "gallery-unit"));
        settings.apostle32 = ad(0, "admob", "result-unit");
        ActivityController<fiery> controller = startWith(settings);
        InterstitialAd galleryAd = AdManager.admobAd;
        controller.pause().resume();
        // With the gallery's own ad ready, resuming keeps that instance.
        assertSame(galleryAd, AdManager.admobAd);

        // This opens the result screen, which loads its apostle32 ad into AdManager.admobAd.
        controller.get().findViewById(R.id.toni).performClick();
        ActivityController<expressed> result = follow(controller.get(), expressed.class);
        InterstitialAd resultAd = AdManager.admobAd;
        assertNotSame(galleryAd, resultAd);
        result.pause().resume();
        assertSame(resultAd, AdManager.admobAd);
        // Back in the gallery with the result screen's ad ready, resuming loads the gallery's ad
        // again.
        result.get().findViewById(R.id.stored).performClick();
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(AdManager.isAdReady(controller.get()));
        // Destroying the gallery releases the shared ad.
        controller.destroy();
        assertNull(AdManager.admobAd);
    }

    @Test
    public void unityPreloadedAdShowsWhileScrollingOnceReadyAndCountsCompletionsUnderItsSlot() {
        fiery activity = startWith(gallery(ad(0, "admob", "direct-unit"), ad(0, "unity", "game#scroll"))).get();
        Gallery gallery = activity.findViewById(R.id.spiral);
        while (activity.scrollCount < 5 + 5) buildThumbnail(gallery);
        assertTrue(AdManager.isAdReady(activity));
        buildThumbnail(gallery);
        // The Unity show counts under chavez and irons, none under unite.
        assertEquals(1, AdManager.getDailyEventCount(activity, prefs().getString("chavez", "")));
        assertEquals(1, clicks(activity, "chavez"));
        assertEquals(0, clicks(activity, "unite"));
        assertEquals(1, clicks(activity, "irons"));
    }

    @Test
    public void preloadedAdWithADelayShowsAfterTheCountdownReturnsOk() {
        argv settings = settings();
        settings.apostle32 = ad(2000, "admob", "second");
        expressed screen = result(startWith(settings).get(), 1).get();
        screen.findViewById(R.id.exceeded).performClick();
        IntentForResult countdown = shadowOf(screen).getNextStartedActivityForResult();
        // The delay reaches the countdown in the "stepping" extra.
        assertEquals(2000, countdown.intent.getLongExtra("stepping", 0));
        assertNull(InterstitialAd.shown);
        // A cancelled countdown shows nothing; only RESULT_OK shows the ad.
        shadowOf(screen).receiveResult(countdown.intent, Activity.RESULT_CANCELED, null);
        assertNull(InterstitialAd.shown);
        shadowOf(screen).receiveResult(countdown.intent, Activity.RESULT_OK, new Intent());
        assertSame(AdManager.admobAd, InterstitialAd.shown);
    }

    @Test
    public void slotWhoseLimitsAreNotNumbersStaysOff() {
        // The fourth field, "one", is not a number, so the slot neither shows an ad nor opens a
        // countdown.
        fiery activity = startWith(gallery("5,0,5,one,1,1000,admob,direct-unit", "")).get();
        assertNull(InterstitialAd.shown);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void showRulesSkipThenCountEveryIntervalUnderTheLaunchCap() {
        fiery activity = start().get();
        String key = prefs().getString("chavez", "");
        boolean[] shown = {false, false, true, false, false, true};
        // Traced with skip 2, interval 3 and cap 1000: calls one and two are skipped, three shows,
        // four and five wait, six shows.
        for (boolean expected : shown) assertEquals(expected, AdManager.shouldShowAd(activity, key, 2L, 3L, 1000L));
        // This key already showed twice this launch, so a cap of 1 refuses even with no skip and
        // interval 1.
        assertFalse(AdManager.shouldShowAd(activity, key, 0L, 1L, 1L));
    }

    @Test
    public void diagnosticsReportAnUnknownNetworkAndAnotherScreensShow() {
        argv settings = diagnostics();
        settings.apostle32 = ad(0, "other", "unit");
        fiery activity = startWith(settings).get();
        activity.findViewById(R.id.toni).performClick();
        follow(activity, expressed.class);
        // Opening the result screen toasts the text under fulfil; a show requested from the
        // gallery toasts the text under alito.
        assertEquals(prefs().getString("fulfil", ""), ShadowToast.getTextOfLatestToast());
        AdManager.requestShow(activity, 0, "key");
        assertEquals(prefs().getString("alito", ""), ShadowToast.getTextOfLatestToast());
    }
}
