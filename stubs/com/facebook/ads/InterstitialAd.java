/*
 * Stand-in for Audience Network's interstitial, an ad service: loading a non-empty placement id
 * succeeds, an empty one fails, showing a loaded ad puts it on screen once, destroy unloads it.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** The ad on screen; the user's taps on it reach its listener. */
    public static InterstitialAd shown;
    public InterstitialAdListener adListener;
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /** Tells the listener on the main thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = placementId != null && !placementId.isEmpty();
                if (loaded) adListener.onAdLoaded(InterstitialAd.this);
                else adListener.onError(InterstitialAd.this, new AdError("No placement id"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        shown = this;
        adListener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        loaded = false;
    }
}
