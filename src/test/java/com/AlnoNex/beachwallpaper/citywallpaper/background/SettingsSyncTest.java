/*
 * Tests how the app, started under Robolectric, squares its stored settings with a record in the
 * in-process Firebase database. The cases are uploading its own settings when no record exists,
 * replacing local settings only for some published versions, and keeping local settings when Play
 * services or the network is missing. Helpers read back what was applied from shared preferences
 * and decode the stored settings JSON with Gson. Another helper reads the remote record, and one
 * switches the shadowed network on or off. The last test checks when applying settings loads and
 * shows the gallery's AdMob interstitial, and that a second start the same day shows none.
 */
package com.AlnoNex.beachwallpaper.citywallpaper.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

public class SettingsSyncTest extends AppHarness {
    /** Starts the app and tells whether the settings it applied turned the diagnostics on. */
    boolean startShowsDiagnostics() {
        start();
        return prefs().getBoolean("arxiv", false);
    }

    /**
     * Decodes the settings JSON that the app stored under the "comedies" preference.
     */
    argv storedSettings() {
        return new Gson().fromJson(prefs().getString("comedies", ""), argv.class);
    }

    shine remoteRecord() {
        // A one-element array lets the anonymous listener hand back its result.
        shine[] record = new shine[1];
        FirebaseDatabase.getInstance().getReference(RECORD).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                record[0] = snapshot.getValue(shine.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // The stub database answers through a main-thread post, so record[0] stays null until the
        // looper runs it.
        ShadowLooper.idleMainLooper();
        return record[0];
    }

    void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info makes the device look offline, and connected Wi-Fi info makes
        // it online.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void withoutARemoteRecordTheBundledDefaultsAreUploaded() {
        installPlayServices();
        start();
        shine uploaded = remoteRecord();
        // The uploaded record's qatar must equal the version the app stored under "mine".
        assertEquals(prefs().getLong("mine", 0), uploaded.qatar);
        // Comparing Gson output checks the two settings field by field without relying on equals.
        assertEquals(new Gson().toJson(storedSettings()), new Gson().toJson(uploaded.wished));
    }

    @Test
    public void aNewerRecordIsFetchedAndKeptWhileTheVersionIsEqualOr999() {
        startWith(diagnostics());
        assertTrue(prefs().getBoolean("arxiv", false));
        assertEquals(101, prefs().getLong("mine", 0));

        // Publishing version 101 and then 999 leaves the diagnostics on, while 102 replaces them
        // and raises the stored version to 102.
        publish(101, settings());
        assertTrue(startShowsDiagnostics());
        publish(999, settings());
        assertTrue(startShowsDiagnostics());
        assertEquals("debug", storedSettings().classics);

        publish(102, settings());
        assertFalse(startShowsDiagnostics());
        assertEquals(102, prefs().getLong("mine", 0));
        assertEquals("release", storedSettings().classics);
    }

    @Test
    public void withoutPlayServicesOrNetworkOnlyCurrentLocalSettingsApply() {
        // Offline, or with the Play services package removed, start keeps the locally stored
        // diagnostics settings.
        startWith(diagnostics());
        network(false);
        assertTrue(startShowsDiagnostics());
        network(true);
        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        assertTrue(startShowsDiagnostics());

        installPlayServices();
        // With sync possible again, the published version 50 record is stored.
        publish(50, diagnostics());
        assertTrue(startShowsDiagnostics());
        assertEquals(50, prefs().getLong("mine", 0));
        // From here on, with no network or no Play services, start no longer shows the
        // diagnostics.
        network(false);
        assertFalse(startShowsDiagnostics());
        network(true);
        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        assertFalse(startShowsDiagnostics());
    }

    /**
     * Mutates and returns the given settings, pointing both ad slots at AdMob units through the
     * harness's ad helper.
     */
    static argv withAds(argv settings) {
        settings.apostle21 = ad(0, "admob", "direct-unit");
        settings.apostle22 = ad(0, "admob", "preload-unit");
        return settings;
    }

    @Test
    public void applyingPreparesTheGallerysAdsUnlessTheRollOrDiagnosticsTurnThemOff() {
        argv settings = withAds(settings());
        // With nobel at 0, "eleven" ends false and no interstitial is loaded or shown.
        settings.nobel = 0;
        startWith(settings);
        assertFalse(prefs().getBoolean("eleven", true));
        assertNull(InterstitialAd.shown);
        assertNull(AdManager.admobAd);

        // Diagnostics settings keep the ads off even with both units set.
        startWith(withAds(diagnostics()));
        assertNull(InterstitialAd.shown);
        assertNull(AdManager.admobAd);

        settings = withAds(settings());
        // A full comma-separated spec in the direct slot is what lets the ad load and show on
        // start.
        settings.apostle21 = "1,0,5,0,1,1000,admob,direct-unit";
        fiery activity = startWith(settings).get();
        assertTrue(InterstitialAd.shown != null && AdManager.admobAd.isLoaded());
        // One daily event is counted under the key stored in "unite".
        assertEquals(1, AdManager.getDailyEventCount(activity, prefs().getString("unite", "")));
        // Clearing the shown ad lets the next start prove that no second ad appears that day.
        InterstitialAd.shown = null;
        start();
        assertNull("one view a day", InterstitialAd.shown);
    }
}
