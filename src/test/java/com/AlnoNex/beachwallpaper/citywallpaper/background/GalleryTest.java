package com.AlnoNex.beachwallpaper.citywallpaper.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Test;

public class GalleryTest extends AppHarness {
    @Test
    public void launchStoresBundledSettingsAndShowsOneThumbnailPerWallpaper() {
        fiery activity = start().get();
        SharedPreferences prefs = prefs();
        long bundledVersion = Long.parseLong(prefs.getString("bethany", ""));
        assertEquals(bundledVersion, prefs.getLong("mine", 0));
        argv stored = new Gson().fromJson(prefs.getString("comedies", ""), argv.class);
        assertEquals(prefs.getString("vampire", ""), stored.classics);
        assertEquals(1, prefs.getLong("signifies", 0));
        long roll = prefs.getLong("groom" + prefs.getString("chavez", ""), 0);
        assertTrue(roll >= 1 && roll <= bundledVersion);

        Gallery gallery = activity.findViewById(R.id.spiral);
        int wallpapers = app.getResources().getStringArray(R.array.embraced).length;
        assertEquals(wallpapers, gallery.getAdapter().getCount());
        for (int i = 0; i < wallpapers; i++) {
            assertNotNull(((ImageView) gallery.getAdapter().getView(i, null, gallery)).getDrawable());
        }
    }
}
