/*
 * Shows interstitial ads from one of three networks: Google Mobile Ads (AdMob), Facebook Audience
 * Network or Unity Ads. The network is picked by comparing the lowercase name given to setNetwork
 * with three names that initialize reads from the "ping" preferences. loadAd requests an ad and
 * shows it once it loads, while preloadAd only fetches one for a later requestShow, which
 * isAdReady can check first. Both show paths add to per-day "condo" counters, and ad clicks,
 * leave-app events and Unity finishes add to per-day "compound" counters, which getDailyEventCount
 * and getDailyCompoundCount read back. All state is static and shared, so initialize must run
 * before the other methods, since it sets the separator, network names and request code they
 * depend on.
 */
package com.AlnoNex.beachwallpaper.citywallpaper.background;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.ads.UnityAds.UnityAdsError;

import java.sql.Date;

public class AdManager {
    /**
     * Game and placement ids for loadAd's Unity path, split from a "gameId#placementId" unit id.
     * The ready listener and a direct showLoadedAd read unityPlacementId.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    /**
     * The same pair for preloadAd's Unity path. isAdReady and a non-direct showLoadedAd read
     * unityPlacementIdPublic.
     */
    public static String unityGameIdPublic = "";
    public static String unityPlacementIdPublic = "";
    /**
     * Set to the event key by requestShow and trackAndShowDirect. No method in this class reads
     * it.
     */
    public static String eventName;
    /**
     * The key that preloadAd's click and Unity-finish counters use. It is read when the callback
     * fires, so a later preloadAd changes which key gets the count.
     */
    public static String placementKey;
    private static AdRequest adRequest;
    /**
     * Ad fetched by preloadAd and shown by showLoadedAd when directShow is false.
     * admobInterstitial holds loadAd's ad and is shown when directShow is true.
     */
    public static com.google.android.gms.ads.InterstitialAd admobAd;
    private static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Facebook counterparts: facebookAd comes from preloadAd and facebookInterstitial from loadAd,
     * picked in showLoadedAd the same way as the AdMob pair.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Activity of the latest loadAd or preloadAd. requestShow and isAdReady go on only when the
     * caller's local class name matches it, and Unity shows and the direct shoppy launch run on
     * it.
     */
    private static Activity currentActivity;
    private static Activity sourceActivity;
    /**
     * Set only in requestShow, from the calling activity. isAdReady and showLoadedAd use it as the
     * context for their toasts.
     */
    private static Context appContext;
    private static Context toastContext;
    /**
     * Reassigned from the "ping" preferences by nearly every method and after each counter write.
     * Every listener reads this one shared reference.
     */
    private static SharedPreferences prefs;
    /**
     * Compared with admobKey, facebookKey and unityKey using equals. Because it is lowercased,
     * those stored names must be lowercase for any branch to match.
     */
    private static String networkType;
    /**
     * Request code passed to startActivityForResult for shoppy. handleActivityResult matches it
     * before showing an ad.
     */
    private static int requestCode;
    private static String defaultMojo;
    private static String admobKey;
    private static String facebookKey;
    private static String unityKey;
    private static String emptyString;
    private static String dashSeparator;
    private static String pendingId;
    private static String errorSuffix;
    /**
     * Raised by each loadAd and preloadAd call, whatever the outcome. isAdReady returns false
     * while it is still zero.
     */
    private static int loadCount;
    /**
     * true after trackAndShowDirect and false after requestShow. showLoadedAd uses it to pick
     * loadAd's objects over preloadAd's, so whichever of the two ran last decides what a later
     * shoppy result shows.
     */
    private static boolean directShow;
    /**
     * adKey is the key loadAd's click and finish counters use when a callback fires. currentAdKey
     * is set by both load methods and not read in this class.
     */
    public static String adKey;
    public static String currentAdKey;

    public static void setNetwork(String network) {
        // A null argument throws NullPointerException. Every later branch in this class follows
        // the new value, including shows of ads already loaded.
        networkType = network.toLowerCase();
    }

    public static void initialize(Activity activity) {
        // getString with a non-null default never returns null, so facebookKey is non-null after
        // the first run and later calls skip this block.
        if (facebookKey == null) {
            prefs = activity.getSharedPreferences("ping", 0);
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("haashim", emptyString);
            defaultMojo = prefs.getString("jolie", emptyString);
            facebookKey = prefs.getString("vitamins", emptyString);
            admobKey = prefs.getString("just", emptyString);
            unityKey = prefs.getString("printers", emptyString);
            // Uses the stored "mojo" string, or the "jolie" value when "mojo" is absent. parseInt
            // throws NumberFormatException if the chosen string is not an integer.
            requestCode = Integer.parseInt(prefs.getString("mojo", defaultMojo));
            dashSeparator = "-";
        }

    }

    /**
     * Reads today's "condo" count for key, the counter that requestShow and trackAndShowDirect
     * raise. java.sql.Date.toString gives yyyy-mm-dd, and removing dashSeparator leaves yyyymmdd,
     * so key "home" reads "condo" plus eight digits plus "home". Each new day starts at 0. It
     * needs initialize to have set dashSeparator and emptyString.
     */
    public static long getDailyEventCount(Activity activity, String key) {
        String prefKey = "condo" + (new Date(System.currentTimeMillis())).toString().replace(dashSeparator, emptyString) + key;
        prefs = activity.getSharedPreferences("ping", 0);
        return prefs.getLong(prefKey, 0L);
    }

    /**
     * Same derivation as getDailyEventCount, for the "compound" counter that clicks, leave-app
     * events and Unity finishes raise.
     */
    public static long getDailyCompoundCount(Activity activity, String key) {
        String prefKey = "compound" + (new Date(System.currentTimeMillis())).toString().replace(dashSeparator, emptyString) + key;
        prefs = activity.getSharedPreferences("ping", 0);
        return prefs.getLong(prefKey, 0L);
    }

    // Counts the calls for the key; true once the count passes skipCount, on every interval-th call,
    // while the stored "groom" counter for the key stays below maxCount.
    public static Boolean shouldShowAd(Activity activity, String key, Long skipCount, Long interval, Long maxCount) {
        prefs = activity.getSharedPreferences("ping", 0);
        Editor editor = prefs.edit();
        String counterKey = "taha" + key;
        long count = prefs.getLong(counterKey, 0L);
        // The new count is stored even when the result is false, so every call moves the cycle
        // forward. Null Long arguments throw NullPointerException when they are unboxed.
        ++count;
        editor.putLong(counterKey, count);
        editor.apply();
        prefs = activity.getSharedPreferences("ping", 0);
        long limitCount = prefs.getLong("groom" + key, 0L);
        // Example with skipCount 2 and interval 3: calls 1 and 2 fail count > skipCount. Call 3
        // gives offset 0 and true, calls 4 and 5 give offsets 1 and 2 and false, and call 6 gives
        // offset 3 and true again.
        Long offset = count - skipCount - 1L;
        // The && short-circuits, so the division by interval happens only once count passes
        // skipCount. From then on a zero interval throws ArithmeticException.
        return count > skipCount && offset % interval == 0L && limitCount < maxCount;
    }

    // Loads an interstitial and shows it as soon as it has loaded.
    public static void loadAd(String adUnitId, final Activity activity, final Long delay, final String key) {
        // prefs is set before the try so the catch block can read the "arxiv" flag.
        prefs = activity.getSharedPreferences("ping", 0);

        try {
            // Listeners and later show calls read these statics, so a second loadAd before the
            // first ad arrives makes the first ad's callbacks use the newer activity and adKey.
            currentActivity = activity;
            toastContext = activity;
            adKey = key;
            currentAdKey = key;
            ++loadCount;
            // A null networkType throws here and is reported by the catch below. A name matching
            // none of the three branches loads nothing, though loadCount has already gone up.
            if (networkType.equals(admobKey)) {
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adUnitId);
                adRequest = (new AdRequest.Builder()).build();
                admobInterstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        // On load the AdMob path goes through trackAndShowDirect, which counts the
                        // show and, for a non-zero delay, starts shoppy before the ad appears.
                        if (AdManager.admobInterstitial != null) {
                            AdManager.trackAndShowDirect(currentActivity, delay, key);
                        }

                    }

                    public void onAdFailedToLoad(int errorCode) {
                        // Failures are printed with errorSuffix and toasted only when the "arxiv"
                        // flag is true. Nothing retries the load.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("arxiv", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, 1).show();
                        }
                    }

                    public void onAdOpened() {}

                    public void onAdLeftApplication() {
                        // Each leave-app event adds one to two of today's counters:
                        // "compound"+yyyymmdd+adKey and "compound"+yyyymmdd plus the string stored
                        // at "irons". The today variable is reused to hold the second key.
                        Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        String countKey = "compound" + today.replace(dashSeparator, emptyString) + adKey;
                        long count = prefs.getLong(countKey, 0L);
                        ++count;
                        editor.putLong(countKey, count);
                        today = "compound" + today.replace(dashSeparator, emptyString) + prefs.getString("irons", emptyString);
                        count = prefs.getLong(today, 0L);
                        ++count;
                        editor.putLong(today, count);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("ping", 0);
                    }

                    public void onAdClosed() {}
                });
                admobInterstitial.loadAd(adRequest);
            } else if (networkType.equals(facebookKey)) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    public void onInterstitialDisplayed(Ad ad) {}

                    public void onInterstitialDismissed(Ad ad) {}

                    public void onError(Ad ad, AdError error) {
                        System.out.println(error.getErrorMessage());
                        if (prefs.getBoolean("arxiv", false)) {
                            Toast.makeText(toastContext, error.getErrorMessage(), 1).show();
                        }

                    }

                    // The Facebook ad is shown as soon as it loads, without trackAndShowDirect, so
                    // this path writes no "condo" count and no "lakhan" value.
                    public void onAdLoaded(Ad ad) {
                        if (AdManager.facebookInterstitial != null) {
                            AdManager.facebookInterstitial.show();
                        }

                    }

                    // Clicks are counted under adKey and the "irons" key, the same way as AdMob
                    // leave-app events.
                    public void onAdClicked(Ad ad) {
                        Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        String countKey = "compound" + today.replace(dashSeparator, emptyString) + adKey;
                        long count = prefs.getLong(countKey, 0L);
                        ++count;
                        editor.putLong(countKey, count);
                        today = "compound" + today.replace(dashSeparator, emptyString) + prefs.getString("irons", emptyString);
                        count = prefs.getLong(today, 0L);
                        ++count;
                        editor.putLong(today, count);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("ping", 0);
                    }

                    public void onLoggingImpression(Ad ad) {}
                });
                facebookInterstitial.loadAd();
            } else if (networkType.equals(unityKey)) {
                // Unity ids come as "gameId#placementId"
                String[] parts = adUnitId.split("#");
                unityGameId = "";
                unityPlacementId = "";
                // Any other number of '#' parts leaves both ids empty and loads nothing. The
                // "fulfil" message is toasted when "arxiv" is set.
                if (parts.length == 2) {
                    unityGameId = parts[0];
                    unityPlacementId = parts[1];
                    // If the placement is already ready, the SDK is not initialized and this call
                    // shows nothing, because only the ready callback below calls show.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // The "arxiv" flag is also passed as Unity's test-mode argument.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            public void onUnityAdsReady(String placementId) {
                                // Ready events for other placements are ignored. The check uses
                                // the static id, which a later loadAd may replace.
                                if (placementId.equals(unityPlacementId)) {
                                    UnityAds.show(currentActivity, unityPlacementId);
                                }

                            }

                            public void onUnityAdsStart(String placementId) {}

                            public void onUnityAdsFinish(String placementId, FinishState state) {
                                // COMPLETED and ERROR both add to the same two daily counters.
                                // SKIPPED and any other state add nothing.
                                if (state == FinishState.COMPLETED) {
                                    Editor editor = prefs.edit();
                                    String today = (new Date(System.currentTimeMillis())).toString();
                                    String countKey = "compound" + today.replace(dashSeparator, emptyString) + adKey;
                                    long count = prefs.getLong(countKey, 0L);
                                    ++count;
                                    editor.putLong(countKey, count);
                                    today = "compound" + today.replace(dashSeparator, emptyString) + prefs.getString("irons", emptyString);
                                    count = prefs.getLong(today, 0L);
                                    ++count;
                                    editor.putLong(today, count);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("ping", 0);
                                } else if (state != FinishState.SKIPPED && state == FinishState.ERROR) {
                                    Editor editor = prefs.edit();
                                    String today = (new Date(System.currentTimeMillis())).toString();
                                    String countKey = "compound" + today.replace(dashSeparator, emptyString) + adKey;
                                    long count = prefs.getLong(countKey, 0L);
                                    ++count;
                                    editor.putLong(countKey, count);
                                    today = "compound" + today.replace(dashSeparator, emptyString) + prefs.getString("irons", emptyString);
                                    count = prefs.getLong(today, 0L);
                                    ++count;
                                    editor.putLong(today, count);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("ping", 0);
                                }

                            }

                            public void onUnityAdsError(UnityAdsError error, String message) {
                                // Unity errors are only printed and, with "arxiv" set, toasted. No
                                // retry or fallback network is tried.
                                System.out.println(message);
                                if (prefs.getBoolean("arxiv", false)) {
                                    Toast.makeText(toastContext, message, 1).show();
                                }

                            }
                        }, prefs.getBoolean("arxiv", false));
                    }
                } else if (prefs.getBoolean("arxiv", false)) {
                    Toast.makeText(toastContext, prefs.getString("fulfil", emptyString), 1).show();
                }
            }
        } catch (Exception e) {
            // Covers setup failures such as a null networkType or a null adUnitId reaching split.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("arxiv", false)) {
                Toast.makeText(toastContext, e.getMessage(), 1).show();
            }
        }

    }

    // Loads an interstitial to be shown later through requestShow.
    public static void preloadAd(String adUnitId, final Activity activity, String key) {
        prefs = activity.getSharedPreferences("ping", 0);

        try {
            currentActivity = activity;
            toastContext = activity;
            // Clicks and Unity finishes on a preloaded ad are counted under placementKey.
            placementKey = key;
            currentAdKey = key;
            // Counts this preload for isAdReady's loadCount check even when the load later fails.
            ++loadCount;
            if (networkType.equals(admobKey)) {
                admobAd = new InterstitialAd(activity);
                admobAd.setAdUnitId(adUnitId);
                adRequest = (new AdRequest.Builder()).build();
                admobAd.setAdListener(new AdListener() {
                    // The loaded ad stays in admobAd until showLoadedAd shows it. isAdReady polls
                    // isLoaded instead of relying on this callback.
                    public void onAdLoaded() {}

                    public void onAdFailedToLoad(int errorCode) {
                        // Preload failures go to logcat under the tag "lokesh" rather than
                        // standard output.
                        Log.e("lokesh", errorCode + errorSuffix);
                        if (prefs.getBoolean("arxiv", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, 1).show();
                        }

                    }

                    public void onAdOpened() {}

                    public void onAdLeftApplication() {
                        Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        // Counted under placementKey, not adKey, so preloaded and directly loaded
                        // ads add to separate per-key counters.
                        String countKey = "compound" + today.replace(dashSeparator, emptyString) + placementKey;
                        long count = prefs.getLong(countKey, 0L);
                        ++count;
                        editor.putLong(countKey, count);
                        today = "compound" + today.replace(dashSeparator, emptyString) + prefs.getString("irons", emptyString);
                        count = prefs.getLong(today, 0L);
                        ++count;
                        editor.putLong(today, count);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("ping", 0);
                    }

                    public void onAdClosed() {}
                });
                admobAd.loadAd(adRequest);
            } else if (networkType.equals(facebookKey)) {
                facebookAd = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    public void onInterstitialDisplayed(Ad ad) {}

                    public void onInterstitialDismissed(Ad ad) {}

                    public void onError(Ad ad, AdError error) {
                        Log.e("lokesh", error.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("arxiv", false)) {
                            Toast.makeText(toastContext, error.getErrorMessage(), 1).show();
                        }

                    }

                    // Left empty. isAdReady asks facebookAd.isAdLoaded directly.
                    public void onAdLoaded(Ad ad) {}

                    public void onAdClicked(Ad ad) {
                        Editor editor = prefs.edit();
                        String today = (new Date(System.currentTimeMillis())).toString();
                        String countKey = "compound" + today.replace(dashSeparator, emptyString) + placementKey;
                        long count = prefs.getLong(countKey, 0L);
                        ++count;
                        editor.putLong(countKey, count);
                        today = "compound" + today.replace(dashSeparator, emptyString) + prefs.getString("irons", emptyString);
                        count = prefs.getLong(today, 0L);
                        ++count;
                        editor.putLong(today, count);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("ping", 0);
                    }

                    public void onLoggingImpression(Ad ad) {}
                });
                facebookAd.loadAd();
            } else if (networkType.equals(unityKey)) {
                // Unity ids come as "gameId#placementId"
                String[] parts = adUnitId.split("#");
                unityGameIdPublic = "";
                unityPlacementIdPublic = "";
                // A malformed id leaves both public ids empty with no toast. isAdReady then asks
                // Unity about an empty placement.
                if (parts.length == 2) {
                    unityGameIdPublic = parts[0];
                    unityPlacementIdPublic = parts[1];
                    if (!UnityAds.isReady(unityPlacementIdPublic)) {
                        UnityAds.initialize(currentActivity, unityGameIdPublic, new IUnityAdsListener() {
                            // Left empty. The preloaded Unity ad is shown later by showLoadedAd,
                            // not when it becomes ready.
                            public void onUnityAdsReady(String placementId) {}

                            public void onUnityAdsStart(String placementId) {}

                            public void onUnityAdsFinish(String placementId, FinishState state) {
                                // Same counting rules as loadAd's Unity listener, keyed by
                                // placementKey.
                                if (state == FinishState.COMPLETED) {
                                    Editor editor = prefs.edit();
                                    String today = (new Date(System.currentTimeMillis())).toString();
                                    String countKey = "compound" + today.replace(dashSeparator, emptyString) + placementKey;
                                    long count = prefs.getLong(countKey, 0L);
                                    ++count;
                                    editor.putLong(countKey, count);
                                    today = "compound" + today.replace(dashSeparator, emptyString) + prefs.getString("irons", emptyString);
                                    count = prefs.getLong(today, 0L);
                                    ++count;
                                    editor.putLong(today, count);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("ping", 0);
                                } else if (state != FinishState.SKIPPED && state == FinishState.ERROR) {
                                    Editor editor = prefs.edit();
                                    String today = (new Date(System.currentTimeMillis())).toString();
                                    String countKey = "compound" + today.replace(dashSeparator, emptyString) + placementKey;
                                    long count = prefs.getLong(countKey, 0L);
                                    ++count;
                                    editor.putLong(countKey, count);
                                    today = "compound" + today.replace(dashSeparator, emptyString) + prefs.getString("irons", emptyString);
                                    count = prefs.getLong(today, 0L);
                                    ++count;
                                    editor.putLong(today, count);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("ping", 0);
                                }

                            }

                            public void onUnityAdsError(UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("arxiv", false)) {
                                    Toast.makeText(toastContext, message, 1).show();
                                }

                            }
                        }, prefs.getBoolean("arxiv", false));
                    }
                }
            } else if (prefs.getBoolean("arxiv", false)) {
                // Reached when networkType matches none of the three names. The "fulfil" text is
                // toasted when "arxiv" is set.
                Toast.makeText(toastContext, toastContext.getSharedPreferences("ping", 0).getString("fulfil", emptyString), 1).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // The message is both printed and logged, then toasted if "arxiv" is set.
            Log.e("lokesh", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("arxiv", false)) {
                Toast.makeText(toastContext, e.getMessage(), 1).show();
            }
        }

    }

    public static boolean isAdReady(Activity activity) {
        // Returns true only when a load has run, the caller's local class name matches
        // currentActivity's, and the selected network reports the preloaded ad as ready.
        if (currentActivity == null) {
            return false;
        } else if (activity == null) {
            return false;
        } else {
            prefs = activity.getSharedPreferences("ping", 0);
            if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
                return false;
            } else {
                try {
                    if (loadCount == 0) {
                        return false;
                    } else if (networkType.equals(admobKey)) {
                        // Only preloadAd's objects are checked. An ad fetched by loadAd never
                        // makes this return true.
                        return admobAd == null ? false : admobAd.isLoaded();
                    } else if (networkType.equals(facebookKey)) {
                        return facebookAd == null ? false : facebookAd.isAdLoaded();
                    } else if (!networkType.equals(unityKey)) {
                        if (prefs.getBoolean("arxiv", false)) {
                            Toast.makeText(appContext, prefs.getString("fulfil", emptyString), 1).show();
                        }

                        return false;
                    } else {
                        // Checking readiness also clears the ids that loadAd's Unity path set.
                        unityGameId = "";
                        unityPlacementId = "";
                        return UnityAds.isReady(unityPlacementIdPublic);
                    }
                } catch (Exception e) {
                    Log.e("lokesh", e.getMessage() + errorSuffix);
                    if (prefs.getBoolean("arxiv", false)) {
                        Toast.makeText(appContext, e.getMessage(), 1).show();
                    }

                    return false;
                }
            }
        }
    }

    // Shows the preloaded ad, first through the shoppy screen when delay is not zero.
    public static void requestShow(Activity activity, long delay, String key) {
        prefs = activity.getSharedPreferences("ping", 0);
        // Cleared before the class-name check, so even a rejected call switches showLoadedAd to
        // the preloaded ads.
        directShow = false;

        try {
            sourceActivity = activity;
            appContext = activity.getApplicationContext();
            // If no load has run, currentActivity is null and this throws. The catch logs it, and
            // nothing is counted or shown.
            if (!currentActivity.getLocalClassName().equals(sourceActivity.getLocalClassName())) {
                if (prefs.getBoolean("arxiv", false)) {
                    Toast.makeText(appContext, prefs.getString("alito", emptyString), 1).show();
                }

                // A mismatched activity returns before counting, so the "condo" counters record
                // only shows that went ahead.
                return;
            }

            eventName = key;
            Editor editor = prefs.edit();
            String today = (new Date(System.currentTimeMillis())).toString();
            // Adds one to today's "condo" counter for key and to the one named by the "irons"
            // value, the counters getDailyEventCount reads.
            String countKey = "condo" + today.replace(dashSeparator, emptyString) + key;
            long count = prefs.getLong(countKey, 0L);
            ++count;
            editor.putLong(countKey, count);
            today = "condo" + today.replace(dashSeparator, emptyString) + prefs.getString("irons", emptyString);
            count = prefs.getLong(today, 0L);
            ++count;
            editor.putLong(today, count);
            editor.apply();
            prefs = activity.getSharedPreferences("ping", 0);
            // A non-zero delay starts shoppy with "stepping" set to the delay and "mayotte" copied
            // from preferences. The ad then shows only when handleActivityResult receives
            // requestCode with RESULT_OK. A zero delay shows at once.
            if (delay != 0L) {
                Intent intent = new Intent(appContext, shoppy.class);
                intent.putExtra("stepping", delay);
                intent.putExtra("mayotte", prefs.getString("mayotte", emptyString));
                sourceActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("lokesh", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("arxiv", false)) {
                Toast.makeText(appContext, e.getMessage(), 1).show();
            }
        }

    }

    public static void trackAndShowDirect(Activity activity, long delay, String key) {
        prefs = activity.getSharedPreferences("ping", 0);
        // Set before the try, so showLoadedAd picks loadAd's objects even if this call fails
        // partway.
        directShow = true;

        try {
            // Counts the show exactly as requestShow does, under key and the "irons" key.
            eventName = key;
            Editor editor = prefs.edit();
            String today = (new Date(System.currentTimeMillis())).toString();
            String countKey = "condo" + today.replace(dashSeparator, emptyString) + key;
            long count = prefs.getLong(countKey, 0L);
            ++count;
            editor.putLong(countKey, count);
            today = "condo" + today.replace(dashSeparator, emptyString) + prefs.getString("irons", emptyString);
            count = prefs.getLong(today, 0L);
            ++count;
            editor.putLong(today, count);
            editor.apply();
            prefs = activity.getSharedPreferences("ping", 0);
            if (delay != 0L) {
                Editor flagEditor = prefs.edit();
                // Before shoppy starts, "lakhan" takes the "multiple" value. If showLoadedAd runs
                // later and the ad object exists, it overwrites it with "flags".
                flagEditor.putString("lakhan", prefs.getString("multiple", emptyString));
                flagEditor.apply();
                Intent intent = new Intent(toastContext, shoppy.class);
                intent.putExtra("stepping", delay);
                intent.putExtra("mayotte", prefs.getString("mayotte", emptyString));
                // The intent is built from toastContext and started from currentActivity, both set
                // by the latest load call, not from the activity argument.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            // Failures here are only toasted when "arxiv" is set. They are neither printed nor
            // logged.
            if (prefs.getBoolean("arxiv", false)) {
                Toast.makeText(toastContext, e.getMessage(), 1).show();
            }
        }

    }

    public static void destroyAds(Activity activity) {
        try {
            // Does nothing while no network has been set.
            if (networkType != null) {
                if (networkType.equals(admobKey)) {
                    if (admobAd != null) {
                        // AdMob objects are only dropped. isAdReady then returns false through its
                        // null check.
                        admobAd = null;
                    }

                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                } else if (networkType.equals(facebookKey)) {
                    if (facebookAd != null) {
                        // Facebook ads are destroyed but their references are kept.
                        facebookAd.destroy();
                    }

                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                } else if (!networkType.equals(unityKey) && prefs.getBoolean("arxiv", false)) {
                    Toast.makeText(activity, prefs.getString("fulfil", emptyString), 1).show();
                }
            }
        } catch (Exception e) {
            Log.e("lokesh", e.getMessage());
            if (prefs.getBoolean("arxiv", false)) {
                Toast.makeText(activity, e.getMessage(), 1).show();
            }
        }

    }

    // Shows the ad once the shoppy screen returns RESULT_OK.
    static void handleActivityResult(int code, int resultCode, Intent data) {
        // A cancelled or other result shows nothing.
        if (code == requestCode && resultCode == Activity.RESULT_OK) {
            // requestCode is the value initialize parsed from preferences.
            showLoadedAd();
        }

    }

    static void showLoadedAd() {
        try {
            // Copies the "flags" value into "lakhan" just before each show. For AdMob and Facebook
            // this happens only when the chosen ad object exists.
            String flagValue = prefs.getString("flags", emptyString);
            if (networkType.equals(admobKey)) {
                // directShow picks loadAd's interstitial, otherwise preloadAd's ad. A null object
                // for the chosen side shows nothing and raises no error.
                if (directShow) {
                    if (admobInterstitial != null) {
                        Editor editor = prefs.edit();
                        editor.putString("lakhan", flagValue);
                        editor.apply();
                        admobInterstitial.show();
                    }
                } else if (admobAd != null) {
                    Editor editor = prefs.edit();
                    editor.putString("lakhan", flagValue);
                    editor.apply();
                    admobAd.show();
                }
            } else if (networkType.equals(facebookKey)) {
                if (directShow) {
                    if (facebookInterstitial != null) {
                        Editor editor = prefs.edit();
                        editor.putString("lakhan", flagValue);
                        editor.apply();
                        facebookInterstitial.show();
                    }
                } else if (facebookAd != null) {
                    Editor editor = prefs.edit();
                    editor.putString("lakhan", flagValue);
                    editor.apply();
                    facebookAd.show();
                }
            } else if (networkType.equals(unityKey)) {
                // Unity always writes "lakhan" and calls show on currentActivity. directShow only
                // picks between loadAd's and preloadAd's placement ids.
                if (directShow) {
                    Editor editor = prefs.edit();
                    editor.putString("lakhan", flagValue);
                    editor.apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    Editor editor = prefs.edit();
                    editor.putString("lakhan", flagValue);
                    editor.apply();
                    UnityAds.show(currentActivity, unityPlacementIdPublic);
                }
            } else if (prefs.getBoolean("arxiv", false)) {
                Toast.makeText(appContext, prefs.getString("fulfil", emptyString), 1).show();
            }
        } catch (Exception e) {
            // Show failures are logged under "lokesh" and toasted if "arxiv" is set.
            Log.e("lokesh", e.getMessage());
            if (prefs.getBoolean("arxiv", false)) {
                Toast.makeText(appContext, e.getMessage(), 1).show();
            }
        }

    }
}
