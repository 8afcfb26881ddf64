/*
 * Checks the gallery activity that start() opens without published settings: what launch stores in
 * the preferences, one thumbnail per wallpaper, the preview decode, and setting, saving and
 * sharing the selected wallpaper. Saving and sharing pass through a storage permission request
 * that answer() settles the way the host delivers the user's choice. Expected files and bitmaps
 * come from the raw wallpaper resources named in R.array.embraced.
 */
package com.AlnoNex.beachwallpaper.citywallpaper.background;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GalleryTest extends AppHarness {
    final Resources res = app.getResources();

    /**
     * Maps a gallery position to a resource id by the name at that position in R.array.embraced,
     * using the resource type stored under freddie.
     */
    int wallpaperId(int position) {
        return res.getIdentifier(res.getStringArray(R.array.embraced)[position],
                prefs().getString("freddie", ""), app.getPackageName());
    }

    Bitmap wallpaper(int position) {
        return BitmapFactory.decodeResource(res, wallpaperId(position));
    }

    /** The user's answer to the permission dialog, as the host delivers it. */
    void answer(fiery activity, int result) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request must have gone out through the system permission screen and include write
        // storage.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(Arrays.asList(request.requestedPermissions).contains(WRITE_EXTERNAL_STORAGE));
        // Only a granted answer gives the app both storage permissions before the callback runs.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        }
        // Every requested permission gets the same answer.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // The callback is invoked directly with the request's own code, as the host would deliver
        // it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    File downloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @Test
    public void launchStoresBundledSettingsAndShowsOneThumbnailPerWallpaper() {
        fiery activity = start().get();
        SharedPreferences prefs = prefs();
        // The bundled version is kept as a string under bethany; launch copies it as a long under
        // mine.
        long bundledVersion = Long.parseLong(prefs.getString("bethany", ""));
        assertEquals(bundledVersion, prefs.getLong("mine", 0));
        // The stored settings are argv as JSON under comedies.
        argv stored = new Gson().fromJson(prefs.getString("comedies", ""), argv.class);
        assertEquals(prefs.getString("vampire", ""), stored.classics);
        assertEquals(1, prefs.getLong("signifies", 0));
        // The value under groom plus the chavez key lies between 1 and the bundled version.
        long roll = prefs.getLong("groom" + prefs.getString("chavez", ""), 0);
        assertTrue(roll >= 1 && roll <= bundledVersion);

        Gallery gallery = activity.findViewById(R.id.spiral);
        int wallpapers = res.getStringArray(R.array.embraced).length;
        assertEquals(wallpapers, gallery.getAdapter().getCount());
        // Each wallpaper gets a thumbnail with a drawable.
        for (int i = 0; i < wallpapers; i++) {
            assertNotNull(((ImageView) gallery.getAdapter().getView(i, null, gallery)).getDrawable());
        }
    }

    @Test
    public void selectingAThumbnailPreviewsItsWallpaperAndCancelsTheOlderDecode() {
        List<Runnable> decodes = new ArrayList<>();
        // Decode tasks are collected instead of run, so the test picks their order.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        fiery activity = start().get();
        ((Gallery) activity.findViewById(R.id.spiral)).setSelection(2);
        ShadowLooper.idleMainLooper();
        // Selecting position 2 queued a second decode; running newest first leaves the older one
        // last, yet the preview still ends on wallpaper 2.
        Collections.reverse(decodes);
        decodes.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
        ImageView preview = activity.findViewById(R.id.exercise);
        assertTrue(wallpaper(2).sameAs(((BitmapDrawable) preview.getDrawable()).getBitmap()));
    }

    @Test
    public void setAsWallpaperRecordsItAndOpensTheResultScreen() {
        fiery activity = start().get();
        // Position 0 is selected after launch, so its wallpaper becomes the system wallpaper.
        activity.findViewById(R.id.toni).performClick();
        Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(wallpaper(0).sameAs(set));
        SharedPreferences prefs = prefs();
        // One set counts 1 under getaways and largo, and sign takes the value under lamp.
        assertEquals(1, prefs.getLong("getaways", 0));
        assertEquals(1, prefs.getLong("largo", 0));
        assertEquals(prefs.getString("lamp", ""), prefs.getString("sign", ""));
        assertEquals(expressed.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForStorageThenCopiesTheWallpaperToDownloadsOnce() throws Exception {
        fiery activity = start().get();
        // Without the storage permission the first click only asks for it and saves nothing.
        activity.findViewById(R.id.associated).performClick();
        assertTrue(!downloads().exists() || downloads().list().length == 0);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        activity.findViewById(R.id.associated).performClick();

        // Exactly one file, byte for byte the raw resource of wallpaper 0.
        File[] saved = downloads().listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(res.openRawResource(wallpaperId(0)).readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        SharedPreferences prefs = prefs();
        // Both clicks count, giving 2, though only the second saved a file.
        assertEquals(2, prefs.getLong("insane", 0));
        assertEquals(2, prefs.getLong("films", 0));
        assertTrue(prefs.getString("sign", "").endsWith(saved[0].getName()));
        // The second recorded insert is the media row for the saved file, with its path, MIME type
        // and added date.
        InsertStatement row = shadowOf(app.getContentResolver()).getInsertStatements().get(1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        ContentValues values = row.getContentValues();
        assertEquals(saved[0].getAbsolutePath(), values.getAsString(MediaStore.Images.Media.DATA));
        assertEquals("image/*", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertNotNull(values.getAsLong(MediaStore.Images.Media.DATE_ADDED));
        assertEquals(expressed.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingStorageSavesNothing() {
        fiery activity = start().get();
        activity.findViewById(R.id.associated).performClick();
        // A denied answer leaves Downloads empty and starts no screen.
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertTrue(!downloads().exists() || downloads().list().length == 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareOffersThePngThroughTheFileProviderOnceStorageIsGranted() throws Exception {
        fiery activity = start().get();
        activity.findViewById(R.id.kanan).performClick();
        answer(activity, PackageManager.PERMISSION_GRANTED);

        // Granting lets the share go on at once: a chooser titled with the text under welch wraps
        // a send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(prefs().getString("welch", ""), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(uri, send.getData());
        // The file provider's authority is the package name, the type is PNG and the receiver gets
        // read access.
        assertEquals(app.getPackageName(), uri.getAuthority());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The shared content decodes to the same bitmap as wallpaper 0.
        assertTrue(wallpaper(0).sameAs(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(uri))));
    }
}
