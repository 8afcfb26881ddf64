package com.AlnoNex.beachwallpaper.citywallpaper.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.firebase.database.FirebaseDatabase;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/** Starts the app as the host does and plays the device's, the user's and the operator's parts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHarness {
    /** Where the operator keeps the settings record. */
    static final String RECORD = "settings/wallpaper";
    final Application app = RuntimeEnvironment.getApplication();
    long lastVersion = 100;

    /** Static state lives as long as the process; each test starts a fresh one. */
    @Before
    public void freshProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{AdManager.class, UnityAds.class, FirebaseDatabase.class,
                com.google.android.gms.ads.InterstitialAd.class, com.facebook.ads.InterstitialAd.class}) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers)) continue;
                field.setAccessible(true);
                if (!Modifier.isFinal(modifiers)) {
                    Class<?> kind = field.getType();
                    field.set(null, kind == int.class ? (Object) 0 : kind == boolean.class ? (Object) false : null);
                } else if (field.get(null) instanceof Collection) {
                    ((Collection<?>) field.get(null)).clear();
                }
            }
        }
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("ping", 0);
    }

    void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
    }

    void publish(long version, argv settings) {
        shine record = new shine();
        record.qatar = version;
        record.wished = settings;
        FirebaseDatabase.getInstance().getReference(RECORD).setValue(record);
    }

    /** Settings as the operator would publish them, ads on in every launch, no ad slots. */
    static argv settings() {
        argv settings = new argv();
        settings.know = "on";
        settings.curriculum = "even";
        settings.classics = "release";
        settings.nobel = 1000;
        settings.assumption = 5;
        settings.renovation = 10;
        settings.registers = 3;
        return settings;
    }

    static argv diagnostics() {
        argv settings = settings();
        settings.classics = "debug";
        return settings;
    }

    /** An ad slot's config: five views and five clicks a day, each call shown, under any launch cap. */
    static String ad(long delay, String network, String unit) {
        return "5," + delay + ",5,0,1,1000," + network + "," + unit;
    }

    /** The device's part: the store app handles the market link of this app id. */
    void installStoreApp(String appId) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)), store);
    }

    /** Sets wallpapers in the gallery, then opens the result screen that the last one started. */
    ActivityController<expressed> result(fiery gallery, int wallpapersSet) {
        for (int i = 0; i < wallpapersSet; i++) {
            gallery.findViewById(R.id.toni).performClick();
            if (i < wallpapersSet - 1) shadowOf(gallery).getNextStartedActivity();
        }
        return follow(gallery, expressed.class);
    }

    ActivityController<fiery> start() {
        ActivityController<fiery> controller = Robolectric.buildActivity(fiery.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Starts the app after the operator published these settings as a newer version. */
    ActivityController<fiery> startWith(argv settings) {
        installPlayServices();
        publish(++lastVersion, settings);
        return start();
    }

    /** Starts the screen that the activity opened last, as the host does. */
    <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }
}
