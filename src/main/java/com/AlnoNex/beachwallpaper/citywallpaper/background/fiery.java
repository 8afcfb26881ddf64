/*
 * Runs a wallpaper gallery: thumbnails sit in a Gallery, the selected full image is decoded off
 * the UI thread into a preview, and buttons set it as wallpaper, save it to Downloads or share it.
 * At creation, modern() decodes a bundled raw resource into key/value pairs in the "ping"
 * preferences, and most of the strings the class uses come from there, including preference keys,
 * file-name parts, column names and the database path. It then compares the version of the cached
 * settings (JSON under "comedies", version under "mine") with a version number in Firebase
 * Realtime Database, downloads newer settings when they differ, and uses the result to decide
 * whether AdManager loads and shows ads for two placements, slot3 and slot4. The fields prefs and
 * editor are reassigned by many methods, and currentSettings is reparsed from prefs in several
 * places, including the adapter's getView, whose scroll counters decide when an ad is shown.
 */
package com.AlnoNex.beachwallpaper.citywallpaper.background;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class fiery extends Activity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    String serbiaValue;

    String imagePrefix;

    String cacheDirName;

    String fileExtension;

    String fileSuffix;

    String fileBase;

    String fileEnding;

    String pathSeparator;

    String mimeTypeColumn;

    String dataColumnKey;

    String dateColumnKey;

    String resourceType;

    String chooserTitle;

    boolean parishFlag;

    String databasePath;

    String expectedTag;

    String shoulderValue;
    String haashimValue;
    String lakhanValue;
    String previousSign;
    String numberDefault;
    String midwestValue;
    String forecastsValue;
    String slot1;
    String slot2;
    String slot3;
    String slot4;
    String slot5;
    String slot6;
    String pileValue;
    String slot7;
    String slot8;
    String flagsValue;
    String savedFlag;
    String classicsValue;
    String disclosureValue;
    argv currentSettings;
    String emptyString;
    /**
     * A value in 1..maxValue drawn once per creation; checkAndApplySettings compares it with the
     * settings' nobel value to decide whether ads stay enabled for this launch.
     */
    long randomRoll;
    /**
     * Number of onResume calls since onCreate; the first one directly follows creation and is
     * ignored.
     */
    long resumeCount;
    /**
     * Number of ad triggers fired by scrolling since creation; 0 selects the first-trigger rule in
     * getView.
     */
    long reloadCount;
    /**
     * Parsed from the same key as threshold, so both hold the same number; it bounds the random
     * rolls and is passed as the compress quality when sharing.
     */
    int maxValue;
    /**
     * Minimum settings version counted as current; cached settings below it are not applied when
     * the database cannot be reached.
     */
    long threshold;
    long jupiterValue;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    FirebaseDatabase database;
    /**
     * storedThreshold is the version of the cached settings; remoteThreshold is the version read
     * from the database, null until the read returns.
     */
    Long storedThreshold, remoteThreshold;
    DatabaseReference qatarRef;
    shine cachedData;
    shine remoteData;
    shine localData;
    boolean loaded, suppressLoad;
    argv localConfig;
    argv settings;
    String currentResName;
    /**
     * Action to replay after the permission dialog: 1 saves, 2 shares; it keeps its last value
     * between requests.
     */
    int pendingAction;
    int permissionRequestCode;
    /**
     * Counts getView calls since the last ad trigger.
     */
    int scrollCount = 0;


    private Gallery gallery;
    /**
     * Filled in the same order from two name arrays; a gallery position indexes both lists.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;
    private ImageView previewView;

    /**
     * Bitmap currently in the preview; it is recycled when a newer decode replaces it.
     */
    private Bitmap currentBitmap;
    private ImageLoadTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both counters restart at 0 on each creation, so the resume and scroll rules below apply
        // afresh per activity instance.
        resumeCount = 0;
        reloadCount = 0;



        /* basic app initialisations     */

        // initialise the shared preferences editor object
        prefs = getSharedPreferences("ping", 0);
        editor = prefs.edit();
        // modern() writes the decoded pairs into "ping" and must run before the reads below, which
        // would otherwise get their "" defaults.
        modern();
        // get shared preference values and store them in class properties
        emptyString = "";
        // "jolie" is read first because it is the fallback text for the numeric reads of "bethany"
        // and "jupiter".
        numberDefault = prefs.getString("jolie", "");
        midwestValue = prefs.getString("midwest", "");
        previousSign = prefs.getString("abheek", "");
        slot1 = prefs.getString("promise", "");
        slot2 = prefs.getString("ther", "");
        lakhanValue = prefs.getString("acdbentity", "");
        slot3 = prefs.getString("unite", "");
        slot4 = prefs.getString("chavez", "");
        forecastsValue = prefs.getString("forecasts", "");
        slot5 = prefs.getString("ranjit", "");
        slot6 = prefs.getString("november", "");
        pileValue = prefs.getString("pile", "");
        slot7 = prefs.getString("primarily", "");
        slot8 = prefs.getString("label", "");
        databasePath = prefs.getString("sanjivan", "");
        flagsValue = prefs.getString("flags", "");
        savedFlag = prefs.getString("multiple", "");
        expectedTag = prefs.getString("travels", "");
        classicsValue = prefs.getString("vampire", "");
        haashimValue = prefs.getString("haashim", "");
        imagePrefix = prefs.getString("configured", "");
        cacheDirName = prefs.getString("buckle", "");
        fileExtension = prefs.getString("cherries", "");
        fileBase = prefs.getString("sarwar", "");
        disclosureValue = prefs.getString("disclosure", "");
        pathSeparator = prefs.getString("warmth", "");
        fileEnding = prefs.getString("specimens", "");
        fileSuffix = prefs.getString("weaver", "");
        dataColumnKey = prefs.getString("stew", "");
        dateColumnKey = prefs.getString("rihanna", "");
        mimeTypeColumn = prefs.getString("exposed", "");
        midwestValue = prefs.getString("midwest", "");
        shoulderValue = prefs.getString("shoulder", "");
        resourceType = prefs.getString("freddie", "");
        chooserTitle = prefs.getString("welch", "");
        int pkgVersion = 0;

        // threshold and maxValue both come from "bethany". Long.parseLong and Integer.parseInt
        // throw NumberFormatException unless the stored text, or the "jolie" fallback, is a
        // decimal number.
        threshold = Long.parseLong(prefs.getString("bethany", numberDefault));
        jupiterValue = Long.parseLong(prefs.getString("jupiter", numberDefault));
        maxValue = Integer.parseInt(prefs.getString("bethany", numberDefault));



        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            pkgVersion = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        scrollCount = 0;
        AdManager.initialize(this);

        Random r = new Random();
        // nextInt(maxValue) yields 0..maxValue-1, so the +1 gives 1..maxValue; nextInt throws
        // IllegalArgumentException when maxValue is not positive.
        randomRoll = r.nextInt(maxValue) + 1;


        editor = prefs.edit();

        editor.putString("lakhan", lakhanValue);

        long val;
        // "signifies" counts creations across launches, while "getaways", "insane" and "biscuit"
        // restart at 0; recordWallpaperSet and recordWallpaperSaved then count "getaways" and
        // "insane" up from there.
        val = prefs.getLong("signifies", 0);
        val += 1;
        editor.putLong("signifies", val);
        editor.putLong("getaways", 0);
        editor.putLong("insane", 0);
        editor.putLong("biscuit", 0);
        int luckyNumber;
        Random randomBuilder = new Random();

        // Each slot name gets its own value in 1..maxValue under "groom" plus the name; if two
        // slot names are equal, the later write replaces the earlier one.
        luckyNumber = randomBuilder.nextInt(maxValue) + 1;
        editor.putLong("groom" + slot1, luckyNumber);
        Random randomBuilder2 = new Random();

        luckyNumber = randomBuilder2.nextInt(maxValue) + 1;
        editor.putLong("groom" + slot2, luckyNumber);
        Random randomBuilder3 = new Random();

        luckyNumber = randomBuilder3.nextInt(maxValue) + 1;
        editor.putLong("groom" + slot3, luckyNumber);
        Random randomBuilder4 = new Random();

        luckyNumber = randomBuilder4.nextInt(maxValue) + 1;
        editor.putLong("groom" + slot4, luckyNumber);
        Random randomBuilder5 = new Random();

        luckyNumber = randomBuilder5.nextInt(maxValue) + 1;
        editor.putLong("groom" + slot5, luckyNumber);
        Random randomBuilder6 = new Random();

        luckyNumber = randomBuilder6.nextInt(maxValue) + 1;
        editor.putLong("groom" + slot6, luckyNumber);
        Random randomBuilder7 = new Random();

        luckyNumber = randomBuilder7.nextInt(maxValue) + 1;
        editor.putLong("groom" + slot7, luckyNumber);

        Random randomBuilder8 = new Random();

        luckyNumber = randomBuilder8.nextInt(maxValue) + 1;
        editor.putLong("groom" + slot8, luckyNumber);

        // "eleven" starts true each launch and is cleared only by checkAndApplySettings; "arxiv"
        // starts false, and the error toasts in the database paths appear only once it is true.
        editor.putBoolean("eleven", true);
        editor.putBoolean("arxiv", false);
        editor.putString("mayotte", prefs.getString("tier", ""));
        // apply updates the in-memory preferences at once and writes to disk in the background;
        // prefs is fetched again so later reads go through the current handle, a pattern repeated
        // after each apply in this class.
        editor.apply();
        prefs = getSharedPreferences("ping", 0);

        // The gallery is built before any settings work, so getView can run while the database
        // read is still pending; it reparses the settings on each call and skips the ad logic when
        // none are cached.
        setupViews();
        Gson gson = new Gson();

        // The cached settings JSON and its version are loaded together; storedThreshold stays 0
        // when no JSON is cached.
        String remoteData = prefs.getString("comedies", "");
        localData = new shine();
        storedThreshold = 0L;

        if (!remoteData.equals(emptyString)) {
            localData.wished = gson.fromJson(remoteData, argv.class);
            localData.qatar = storedThreshold = prefs.getLong("mine", 0);
        }


        // A version of 0 means no usable cache (no JSON, or "mine" absent or 0). Defaults from the
        // decoded config are then cached under version threshold, so storedThreshold becomes at
        // least threshold and the local settings count as current.
        if (storedThreshold == 0) {
            saveLocalSettings();
            storedThreshold = threshold;
        }

        // Each failing branch below (no network, no Play services, a thrown exception, a cancelled
        // read) applies the cached settings only when storedThreshold >= threshold; otherwise no
        // ads are set up this launch.
        if (isNetworkConnected()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    remoteThreshold = null;
                    // get a reference to the database


                    database = FirebaseDatabase.getInstance();
                    qatarRef = database.getReference(databasePath + prefs.getString("subsidiary", "")).child("qatar");

                    loaded = false;

                    // Only the "qatar" version child is read here; the full object is downloaded
                    // by fetchRemoteSettings only when the versions disagree.
                    database.getReference(databasePath + prefs.getString("subsidiary", "")).child("qatar").addListenerForSingleValueEvent(new ValueEventListener() {
                        // Read from the database
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            loaded = true;

                            remoteThreshold = dataSnapshot.getValue(Long.class);

                            // A null value means nothing is stored at the path: uploadSettings
                            // seeds it with defaults at version threshold, and the comparison
                            // below treats the remote version as threshold.
                            if (remoteThreshold == null) {
                                uploadSettings();
                                remoteThreshold = threshold;
                            }

                            // Example with threshold 3: stored 3 and remote 3 apply the cache;
                            // remote 999 with stored 3 also applies the cache without a download;
                            // remote 5 with stored 3 downloads and replaces the cache. equals
                            // compares the Long values, and == 999 unboxes remoteThreshold.
                            if (remoteThreshold.equals(storedThreshold))
                                checkAndApplySettings();
                            else if (remoteThreshold == 999 && storedThreshold >= threshold)
                                checkAndApplySettings();
                            else
                                fetchRemoteSettings();

                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            loaded = true;

                            if (fiery.this.getSharedPreferences("ping", 0).getBoolean("arxiv", false))
                                Toast.makeText(fiery.this, error.getMessage(), Toast.LENGTH_LONG).show();

                            // A failed read applies the cache only if it is at least at the
                            // minimum version.
                            if (storedThreshold >= threshold)
                                checkAndApplySettings();
                        }

                    });
                } else {
                    if (this.getSharedPreferences("ping", 0).getBoolean("arxiv", false))
                        Toast.makeText(this, "kaustav", Toast.LENGTH_LONG).show();


                    if (storedThreshold >= threshold)
                        checkAndApplySettings();
                }
            } catch (Exception e) {
                // Exceptions thrown while setting up the read fall back to the same version rule
                // as a failed read.
                if (this.getSharedPreferences("ping", 0).getBoolean("arxiv", false))
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();


                if (storedThreshold >= threshold)
                    checkAndApplySettings();
            }
        }
        //without a network connection, apply the local settings if they are current enough
        else if (storedThreshold >= threshold)
            checkAndApplySettings();


    }

    /**
     * The result handler ignores the request code and checks only grantResults[0], which belongs
     * to the first entry, WRITE_EXTERNAL_STORAGE.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                }, permissionRequestCode);
    }

    /**
     * Builds default settings from the decoded config and writes them as one object {qatar =
     * threshold, wished = settings} at the database path. The four numeric fields are parsed from
     * preference text and throw unless it is decimal. All eight ad slot strings are left blank. It
     * relies on database being assigned, which holds on its only call path, the onDataChange
     * callback.
     */
    private void uploadSettings() {
        settings = new argv();
        settings.nobel = Long.parseLong(prefs.getString("cords", ""));
        settings.supervise = 0L;
        settings.assumption = Long.parseLong(prefs.getString("ghosts", ""));
        settings.renovation = Long.parseLong(prefs.getString("oceania", ""));
        settings.registers = Long.parseLong(prefs.getString("celebrates", ""));
        settings.know = prefs.getString("maintained", "");
        settings.curriculum = prefs.getString("bufing", "");
        settings.retirement = prefs.getString("vardhana", "");
        settings.classics = classicsValue;
        settings.apostle11 = "";
        settings.apostle12 = "";
        settings.apostle21 = "";
        settings.apostle22 = "";
        settings.apostle31 = "";
        settings.apostle32 = "";
        settings.apostle41 = "";
        settings.apostle42 = "";

        shine s = new shine();
        s.qatar = threshold;
        s.wished = settings;

        database.getReference(databasePath + prefs.getString("subsidiary", "")).setValue(s);
    }

    /**
     * Builds the same defaults as uploadSettings but stores them locally: JSON under "comedies"
     * and version threshold under "mine".
     */
    private void saveLocalSettings() {
        settings = new argv();
        settings.nobel = Long.parseLong(prefs.getString("cords", ""));
        settings.supervise = 0L;
        settings.assumption = Long.parseLong(prefs.getString("ghosts", ""));
        settings.renovation = Long.parseLong(prefs.getString("oceania", ""));
        settings.registers = Long.parseLong(prefs.getString("celebrates", ""));
        settings.know = prefs.getString("maintained", "");
        settings.curriculum = prefs.getString("bufing", "");
        settings.retirement = prefs.getString("vardhana", "");
        settings.classics = classicsValue;

        settings.apostle11 = "";
        settings.apostle12 = "";
        settings.apostle21 = "";
        settings.apostle22 = "";
        settings.apostle31 = "";
        settings.apostle32 = "";
        settings.apostle41 = "";
        settings.apostle42 = "";

        String s = new Gson().toJson(settings);

        editor.putLong("mine", threshold);
        editor.putString("comedies", s);
        editor.apply();
        prefs = this.getSharedPreferences("ping", 0);
    }


    /**
     * Reads the whole object at the path. When it exists, its settings and version overwrite the
     * local cache and are applied at once; when the node is absent, nothing is stored or applied.
     * A failed read only shows a toast.
     */
    private void fetchRemoteSettings() {
        database.getReference(databasePath + prefs.getString("subsidiary", "")).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteData = null;

                remoteData = dataSnapshot.getValue(shine.class);

                if (remoteData != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String s = gson.toJson(remoteData.wished);
                    editor.putString("comedies", s);
                    editor.putLong("mine", remoteData.qatar);
                    editor.apply();

                    prefs = fiery.this.getSharedPreferences("ping", 0);

                    checkAndApplySettings();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value

                Toast.makeText(fiery.this, "holy", Toast.LENGTH_LONG).show();

                return;
            }

        });

    }

    private void checkAndApplySettings() {
        Gson gson = new Gson();
        // The cache is reparsed on each call, so the most recently stored copy (default, uploaded
        // or downloaded) is the one applied.
        currentSettings = gson.fromJson(prefs.getString("comedies", ""), argv.class);


        // Example: maxValue 100 and nobel 25 give rolls 1..25 that keep "eleven" and rolls 26..100
        // that clear it, so about a quarter of launches keep ads. Every ad condition in this class
        // requires "eleven", so clearing it stops ads for this launch.
        if (randomRoll > currentSettings.nobel) {
            editor.putBoolean("eleven", false);
            editor.apply();
            prefs = this.getSharedPreferences("ping", 0);
        }

        // A classics value equal to expectedTag turns on "arxiv" and skips both ad setups;
        // classics must be non-null for this call.
        if (currentSettings.classics.equals(expectedTag)) {
            editor.putBoolean("arxiv", true);
            editor.apply();
            prefs = this.getSharedPreferences("ping", 0);
        } else {
            // Missing slot configs become blank strings, so jagadbandu always receives a non-null
            // string.
            if (currentSettings.apostle21 == null) currentSettings.apostle21 = "";

            jagadbandu adConfig = new jagadbandu(currentSettings.apostle21);
            {
                // Each condition must hold: both per-slot counters below their limits, "sara"
                // still 0, this launch eligible, and the shouldShowAd check passing. The && chain
                // stops at the first false.
                if ((AdManager.getDailyEventCount(this, slot3) < adConfig.maxViews) &&
                        (AdManager.getDailyCompoundCount(this, slot3) < adConfig.maxClicks) &&
                        (prefs.getLong("sara", 0) < 1) &&
                        prefs.getBoolean("eleven", false) &&
                        AdManager.shouldShowAd(this, slot3, adConfig.skipCount, adConfig.interval, adConfig.maxCount)

                ) {

                    // The network is taken from the same slot config just before the slot3 ad is
                    // loaded with its configured delay.
                    AdManager.setNetwork(adConfig.network);
                    AdManager.loadAd(adConfig.adUnitId, this, adConfig.delay, slot3);
                }
            }

            if (currentSettings.apostle22 == null) currentSettings.apostle22 = "";

            adConfig = new jagadbandu(currentSettings.apostle22);

            // The second slot is prepared without the shouldShowAd check.
            if ((AdManager.getDailyEventCount(this, slot4) < adConfig.maxViews) &&
                    (AdManager.getDailyCompoundCount(this, slot4) < adConfig.maxClicks) &&
                    (prefs.getLong("sara", 0) < 1) &&
                    prefs.getBoolean("eleven", false)) {
                AdManager.setNetwork(adConfig.network);

                // Here the slot4 ad is only preloaded; showNextAd and onResume decide when it is
                // shown or reloaded.
                AdManager.preloadAd(adConfig.adUnitId, this, slot4);
            }

        }
    }

    /**
     * Only write permission is checked; on API 23 and later, saving and sharing wait until it is
     * granted.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both static setters are called by ImageLoadTask on the UI thread in onPostExecute.
     */
    static void setCurrentBitmap(fiery activity, Bitmap bitmap) {
        activity.currentBitmap = bitmap;
    }

    static void setLoadTask(fiery activity, ImageLoadTask task) {
        activity.loadTask = task;
    }

    private void setWallpaperAt(int position) {
        try {
            // recordWallpaperSet() runs only if setWallpaper does not throw. On IOException nothing
            // is recorded and no activity is started.
            setWallpaper(getResources().openRawResource(wallpaperIds.get(position)));
            // The resource at the gallery's selected position is streamed directly to the system
            // wallpaper; RESULT_OK is the result returned to a caller that started this activity
            // for a result.
            setResult(RESULT_OK);
            recordWallpaperSet();
        } catch (IOException e) {
            Log.e("istanbul", e.getMessage());
        }
    }

    /**
     * Shown from getView once enough thumbnails have been scrolled. The ad is displayed only if
     * isAdReady() reports one is ready.
     */
    private void showNextAd() {
        Gson gson = new Gson();
        // Reads the slot4 config (apostle22) like the preload in checkAndApplySettings and adds
        // the shouldShowAd check. When no ad is ready nothing is shown, but getView still resets
        // its scroll counter.
        currentSettings = gson.fromJson(prefs.getString("comedies", ""), argv.class);

        if (currentSettings.apostle22 == null) currentSettings.apostle22 = "";
        jagadbandu adConfig = new jagadbandu(currentSettings.apostle22);
        if ((AdManager.getDailyEventCount(this, slot4) < adConfig.maxViews) &&
                (AdManager.getDailyCompoundCount(this, slot4) < adConfig.maxClicks) &&
                (prefs.getLong("sara", 0) < 1) &&
                prefs.getBoolean("eleven", false) &&
                AdManager.shouldShowAd(this, slot4, adConfig.skipCount, adConfig.interval, adConfig.maxCount)) {
            if (AdManager.isAdReady(this))
                AdManager.requestShow(this, adConfig.delay, slot4);
            else {
                //do nothing
            }
        }
    }

    /*Retrieve IDs for drawables*/
    private void loadResourceIds(Resources resources, String packageName, int imagesId, int thumbsId) {
        // Each name is resolved as a resource of type resourceType in this package, and names that
        // resolve to 0 are skipped. List index i therefore matches array entry i only if every
        // earlier name resolves, and the two arrays must resolve to equal counts for positions to
        // line up.
        String[] wallPapers = resources.getStringArray(imagesId);
        for (String wallpaper : wallPapers) {
            int resId = resources.getIdentifier(wallpaper, resourceType, packageName);
            if (resId != 0) wallpaperIds.add(resId);
        }

        String[] thumbNails = resources.getStringArray(thumbsId);
        for (String thumbnail : thumbNails) {
            int resId = resources.getIdentifier(thumbnail, resourceType, packageName);
            if (resId != 0) thumbnailIds.add(resId);
        }
    }

    /*Init array lists*/
    private void initResourceLists() {
        // 24 is only the starting capacity; the lists grow with the arrays.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        Application app = getApplication();
        String packageName = app.getPackageName();
        Resources resources = getResources();
        loadResourceIds(resources, packageName, R.array.embraced, R.array.truste);
    }

    /*Record a wallpaper being set*/
    public void recordWallpaperSet() {
        // Copies "lamp" into "sign", increments both the per-launch counter "getaways" and the
        // lasting counter "largo", then opens the expressed activity.
        editor = prefs.edit();
        String sign = prefs.getString("lamp", "");
        editor.putString("sign", sign);
        long val;
        val = prefs.getLong("getaways", 0);
        val++;
        editor.putLong("getaways", val);

        val = prefs.getLong("largo", 0);
        val++;
        editor.putLong("largo", val);

        editor.apply();
        prefs = this.getSharedPreferences("ping", 0);
        Intent intent = new Intent(this, expressed.class);
        startActivity(intent);
    }

    /*Record a wallpaper saved to downloads*/
    public void recordWallpaperSaved() {
        editor = prefs.edit();
        // The sign is "humidity" followed by the same file name that saveWallpaperToDownloads
        // wrote. It relies on currentResName set by that save, which is why it runs only after a
        // successful save.
        String sign = prefs.getString("humidity", "") + prefs.getString("marlboro", "") +
                fileBase + currentResName + fileExtension + fileSuffix;
        editor.putString("sign", sign);
        long val;
        val = prefs.getLong("insane", 0);
        val++;
        editor.putLong("insane", val);

        val = prefs.getLong("films", 0);//updates the tracking stats
        val++;

        editor.putLong("films", val);

        editor.apply();


        prefs = this.getSharedPreferences("ping", 0);//gets the newly updated stats
        Intent intent = new Intent(this, expressed.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // On API 23 and later a missing storage permission defers the action through pendingAction
        // (1 save, 2 share). Before 23 the permission is granted at install, so the action runs at
        // once. Setting the wallpaper needs no storage permission here.
        switch (v.getId()) {
            case R.id.associated:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasStoragePermission()) {
                        pendingAction = 1;
                        requestStoragePermission();
                    } else {
                        if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                            recordWallpaperSaved();
                    }
                } else {
                    if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                        recordWallpaperSaved();
                }
                break;
            case R.id.kanan:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasStoragePermission()) {
                        pendingAction = 2;
                        requestStoragePermission();
                    } else {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    }
                } else
                    shareWallpaper(gallery.getSelectedItemPosition());
                break;
            case R.id.toni:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
        }
    }

    /**
     * Decodes the full image, writes it as PNG to a fixed name in a cache subfolder (overwriting
     * any earlier share), and offers it through a content URI. getUriForFile throws unless the
     * authority and folder match the app's FileProvider setup.
     */
    private void shareWallpaper(int position) {
        Resources res = getResources();
        InputStream raw = res.openRawResource(wallpaperIds.get(position));
        Bitmap bmp = BitmapFactory.decodeStream(raw);

        //save temp share image and share it
        String tempImage = imagePrefix + fileExtension + fileEnding;
        File dir = new File(this.getCacheDir(), cacheDirName);
        try {
            raw.close();
            dir.mkdirs();
            FileOutputStream fos = new FileOutputStream(dir + pathSeparator + tempImage);
            // PNG is lossless, so the quality argument does not change the output.
            boolean written = bmp.compress(Bitmap.CompressFormat.PNG, maxValue, fos);

            fos.close();
            // A failed write leaves a missing or partial file, so nothing is shared.
            if (!written) return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Uri uri = null;
        dir = new File(this.getCacheDir(), cacheDirName);
        File wallpaperFile = new File(dir, tempImage);


        // The second File is built from the same parts as the written path, so it names the file
        // just written.
        uri = FileProvider.getUriForFile(
                this,
                "com.AlnoNex.beachwallpaper.citywallpaper.background",
                wallpaperFile);

        if (uri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type comes from the provider for that URI, and the read-URI flag lets the
            // chosen app open the file.
            String type = getContentResolver().getType(uri);
            shareIntent.setDataAndType(uri, type);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, this.chooserTitle));
        }

    }

    @Override
    protected void onDestroy() {
        // The ads are released before super.onDestroy. A running preview decode is then cancelled
        // so it does not touch the destroyed activity.
        AdManager.destroyAds(this);

        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // An unfinished decode is told to stop, and its bitmap is then discarded in onPostExecute.
        // Fling callbacks are off, so this runs once the gallery settles on an item.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
            loadTask.cancelDecode();
        if (!suppressLoad) {
            loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    protected void onResume() {

        super.onResume();

        prefs = this.getSharedPreferences("ping", 0);

        resumeCount++;
        boolean eligible = false;
        // The first resume follows onCreate and does nothing more. From the second on, the slot4
        // ad is prepared again under the same limits used in checkAndApplySettings.
        if (resumeCount > 1) {
            if (resumeCount == 2) {
                eligible = true;
            }

            if (resumeCount > 2) eligible = true;

            if (eligible) {
                // currentSettings must already be set by checkAndApplySettings, showNextAd or the
                // adapter's getView.
                if (currentSettings.apostle22 == null) currentSettings.apostle22 = "";

                jagadbandu adConfig = new jagadbandu(currentSettings.apostle22);

                if ((AdManager.getDailyEventCount(this, slot4) < adConfig.maxViews) &&
                        (AdManager.getDailyCompoundCount(this, slot4) < adConfig.maxClicks) &&
                        (prefs.getLong("sara", 0) < 1) &&
                        prefs.getBoolean("eleven", false)) {
                    if (AdManager.isAdReady(this)) {
                        // A ready ad for slot4 is kept as is. A ready ad under any other placement
                        // key is destroyed and replaced by a slot4 preload.
                        if (AdManager.placementKey.equals(slot4))
                            return;
                        AdManager.destroyAds(this);
                        AdManager.setNetwork(adConfig.network);

                        AdManager.preloadAd(adConfig.adUnitId, this, slot4);

                    } else {


                        AdManager.setNetwork(adConfig.network);

                        AdManager.preloadAd(adConfig.adUnitId, this, slot4);
                    }
                }
            }

            if (!eligible) finish();

        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        // The deferred save or share runs only when write permission was granted; a denial does
        // nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                    recordWallpaperSaved();
            }
            if (pendingAction == 2) shareWallpaper(gallery.getSelectedItemPosition());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Each activity result is passed to AdManager unchanged; this class does nothing else with
        // it.
        AdManager.handleActivityResult(requestCode, resultCode, data);

    }

    private boolean saveWallpaperToDownloads(int position) {
        Resources res = getResources();
        String[] wallpaperNames = getResources().getStringArray(R.array.embraced);
        // currentResName is set here and read afterwards by recordWallpaperSaved to build its
        // sign.
        currentResName = wallpaperNames[position];

        // The name is the Downloads folder, pathSeparator, the "marlboro" value, fileBase, the
        // resource name, fileExtension and fileSuffix, all taken from the decoded config.
        File destFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + pathSeparator + prefs.getString("marlboro", "") + fileBase + currentResName + fileExtension + fileSuffix);
        // The resource is found again by name rather than through wallpaperIds.
        InputStream in = res.openRawResource(getResources().getIdentifier(currentResName,
                this.resourceType, getPackageName()));
        try {
            copyToFile(in, destFile);
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException from the copy makes the method return false.
            return false;
        }
        return true;
    }

    /**
     * Overwrites an existing file with the same name, so it holds the wallpaper once. Both streams
     * are closed even if a read or write throws.
     */
    public void copyToFile(InputStream in, File outFile) throws IOException {
        // Missing parent folders are created first; when the file already exists, createNewFile
        // leaves it and the output stream truncates it.
        outFile.getParentFile().mkdirs();
        outFile.createNewFile();
        FileOutputStream out = new FileOutputStream(outFile);

        try {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }

        // Registration runs only when the copy and both closes finished without throwing.
        registerInMediaStore(outFile);
    }

    private void registerInMediaStore(File file) {
        ContentValues image = new ContentValues();
        // Every column name comes from the decoded config; the path column key is fileBase
        // followed by dataColumnKey.
        image.put(fileBase + dataColumnKey, file.getAbsolutePath());
        image.put(mimeTypeColumn, this.imagePrefix + "/*");
        image.put(dateColumnKey, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }

    public static boolean ensureDirectory(String dirPath) {
        // Returns true when the path already exists (even as a plain file) or mkdirs creates it,
        // and false only when mkdirs fails.
        boolean status = true;

        File dir = new File(dirPath);
        if (!dir.exists())
            if (!dir.mkdirs()) {
                Log.e("extremes :: ", "nerves");
                status = false;
            }

        return status;
    }

    public boolean isPlayServicesAvailable(Context context) {
        final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        final int result = googleAPI.isGooglePlayServicesAvailable(context);

        // Any result other than SUCCESS, such as missing, disabled or needing an update, counts as
        // unavailable.
        if (result == ConnectionResult.SUCCESS) {
            return true;
        } else
            return false;
    }

    private String modern() {
        String values = "";
        BufferedReader bufReader = null;

        try {
            // The raw resource is read as hex text, decoded with a derived key, and parsed into
            // preference pairs; on IOException the error is logged and nothing is stored.
            InputStream inputStream = this.getResources().openRawResource(R.raw.waveform);
            //Get the text file
            bufReader = new BufferedReader(new InputStreamReader(inputStream));
            // The buffer is sized from available() and filled by a single read call.
            char[] buffer = new char[inputStream.available()];
            bufReader.read(buffer);
            bufReader.close();
            String input = new String(buffer);
            String key = "com.AlnoNex.beachwallpaper.citywallpaper.backgroundgoogle";
            String strProcessedString = "";
            String originalString = "";
            String newkey = "";
            String[] lines = null;

            newkey = "dnuorgkcab.repapllawytic.repapllawhcaeb.repapllaWytiChcaeB.moc";
            // The decoding key is itself derived: nirupam XORs the two fixed strings into hex
            // text, and spank repeats that hex text as its key.
            strProcessedString = nirupam(key, newkey);
            originalString = this.spank(input, strProcessedString);

            editor = prefs.edit();// init editor again
            lines = originalString.split("\n");
            String strKey, strValue;
            String[] arLine;

            // Each line is split on double quotes: a line of the form "k" = "v" gives pieces ["",
            // k, " = ", v, ...], so piece 1 is the key and piece 3 the value. Lines with fewer
            // than four pieces are skipped, and a repeated key keeps its last value.
            for (int i = 0; i < lines.length; i++) {
                arLine = lines[i].split("\"");
                if (arLine.length > 3) {
                    strKey = arLine[1];
                    strValue = arLine[3];
                    editor.putString(strKey, strValue);
                }
            }

            editor.apply();
            prefs = this.getSharedPreferences("ping", 0);
        } catch (IOException ioe) {
            Log.e("ContentValues", ioe.getMessage());
        } finally {
            if (bufReader != null)
                try {
                    bufReader.close();
                } catch (IOException ioe) {
                    Log.e("ContentValues", ioe.getMessage());
                }
        }
        // onCreate ignores the return value; the method's effect is the stored preferences.
        return values;
    }

    private void setupViews() {
        scrollCount = 0;
        setContentView(R.layout.exif);
        // initResourceLists must run before the adapter is attached, because getCount and getView
        // read thumbnailIds.
        initResourceLists();
        setContentView(R.layout.exif);
        gallery = findViewById(R.id.spiral);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.toni).setOnClickListener(this);
        findViewById(R.id.associated).setOnClickListener(this);
        findViewById(R.id.kanan).setOnClickListener(this);
        // The preview view is looked up last; ImageLoadTask writes its decoded bitmaps into it.
        previewView = findViewById(R.id.exercise);
    }

    private static String spank(String pstrHexString, String pstrKey) {
        String strResult = "";
        StringBuilder strRet = new StringBuilder();
        String strKey = pstrKey;
        char chrInput;
        char chrKey;

        int intInput, intKey;
        // The key is doubled until it has at least one character per decoded byte.
        while (strKey.length() < (pstrHexString.length() / 2))
            strKey = strKey.concat(strKey);
        // Each two hex digits form one byte, XORed with the key character at the same index; for
        // example, "4A" with key 'A' (0x41) gives 0x0B. The input must have even length and
        // contain only hex digits, or parseInt or substring throws.
        for (int i = 0; i < pstrHexString.length(); i = i + 2) {
            intInput = Integer.parseInt(pstrHexString.substring(i, i + 2), 16);
            chrKey = strKey.charAt(i / 2);
            intKey = (int) chrKey;
            chrInput = (char) (intInput ^ intKey);
            strRet.append(Character.toString(chrInput));
        }
        strResult = strRet.toString();
        return strResult;

    }

    private static String nirupam(String pstrInput, String pstrKey) {
        String strResult = "";
        String strKey = pstrKey;
        int intEncoded;

        char chrInput;
        char chrKey;
        int intInput, intKey;

        String strEncoded;
        // The key is doubled until it is at least as long as the input.
        while (strKey.length() < pstrInput.length())
            strKey = strKey.concat(strKey);
        for (int i = 0; i < pstrInput.length(); ++i) {
            chrInput = pstrInput.charAt(i);
            intInput = Integer.valueOf(chrInput);
            chrKey = strKey.charAt(i);
            intKey = Integer.valueOf(chrKey);
            // Each input character is XORed with the key character at the same index and written
            // as two lowercase hex digits, zero-padded; for example, 'a' (0x61) with 'b' (0x62)
            // gives 3, written "03". Results above 0xFF take more than two digits.
            intEncoded = intInput ^ intKey;
            strEncoded = Integer.toHexString(intEncoded);
            if (strEncoded.length() < 2)
                strEncoded = "0" + strEncoded;
            if (i == 0)
                strResult = strEncoded;
            else
                strResult = strResult + strEncoded;
        }
        return strResult;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // disconnected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    private class ImageAdapter extends BaseAdapter {
        fiery activity;
        private LayoutInflater inflater;

        ImageAdapter(fiery activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            // The count comes from the thumbnails, while selections index wallpaperIds, so both
            // lists need the same length.
            return activity.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // scrollCount counts getView calls, not distinct items, so rebinding a thumbnail
            // counts too. The settings are reparsed on each call, so a newly cached copy takes
            // effect at once.
            scrollCount++;
            Gson gson = new Gson();
            currentSettings = gson.fromJson(prefs.getString("comedies", ""), argv.class);
            if (currentSettings != null) {
                //the first trigger waits for the 'assumption' count, later ones for the 'renovation' count
                if (reloadCount == 0) {
                    // Example: assumption 10 fires the first trigger on the 16th call, since 16 -
                    // 5 = 11 > 10. With renovation 20, each later trigger comes after 21 more
                    // calls.
                    if ((scrollCount-5) > currentSettings.assumption) {

                        showNextAd();
                        scrollCount = 0;
                        reloadCount++;
                    }
                } else {
                    if (scrollCount > currentSettings.renovation) {
                        showNextAd();
                        scrollCount = 0;
                        reloadCount++;
                    }
                }
            }
            ImageView imageView;
            // A recycled view from the Gallery is reused; otherwise a new ImageView is inflated
            // from the item layout.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(
                        R.layout.reviews, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }

            int thumbnailResId = activity.thumbnailIds.get(position);
            imageView.setImageResource(thumbnailResId);
            Drawable thumbnailImage = imageView.getDrawable();
            if (thumbnailImage != null) {
                thumbnailImage.setDither(true);
            } else {
                Log.e("cynthia",
                        String.format("similar", thumbnailResId, position));
            }
            return imageView;
        }
    }

    /**
     * One task runs per selection. It keeps its decode options so that cancelDecode can reach a
     * decode already in progress.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        fiery activity;

        ImageLoadTask(fiery a) {
            super();
            activity = a;
            options = new BitmapFactory.Options();
            // Images are decoded at full colour depth without dithering; dithering and filtering
            // are set on the drawable once it is shown.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            // requestCancelDecode sets options.mCancel, which onPostExecute checks along with
            // isCancelled.
            options.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... args) {
            // A task cancelled before it starts skips the decode.
            if (this.isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.wallpaperIds.get(args[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // Only a result from a task that was not cancelled reaches the view; otherwise the
            // bitmap is recycled at once.
            if (!isCancelled() && !options.mCancel) {
                // The previous preview bitmap is recycled before the new one is set and recorded
                // in currentBitmap.
                if (activity.currentBitmap != null) {
                    activity.currentBitmap.recycle();
                }
                ImageView view = activity.previewView;
                view.setImageBitmap(b);

                activity.setCurrentBitmap(activity, b);

                Drawable thumbnailDrawable = view.getDrawable();
                thumbnailDrawable.setFilterBitmap(true);
                thumbnailDrawable.setDither(true);


                view.postInvalidate();
                // Clearing loadTask tells onItemSelected and onDestroy that no decode is running.
                activity.setLoadTask(activity, null);
            } else {
                b.recycle();
            }
        }
    }


    ;

}
