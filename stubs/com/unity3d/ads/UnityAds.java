/*
 * Stand-in for Unity Ads, an ad service: initialize makes ready the placements that were asked
 * about, and showing a ready placement starts and completes it once.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    /** The listener of the last initialize; the ad service reports every placement to it. */
    public static IUnityAdsListener listener;
    private static final Set<String> asked = new HashSet<>();
    private static final Set<String> ready = new HashSet<>();

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    /** Tells the listener on the main thread of each placement made ready. */
    public static void initialize(Activity activity, String gameId, final IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        final Set<String> placements = new HashSet<>(asked);
        asked.clear();
        ready.addAll(placements);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String placementId : placements) adsListener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
