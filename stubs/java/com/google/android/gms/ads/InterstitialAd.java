/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app calls,
 * so that its ad code runs. It shows no real ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The load answers on the main thread after loadAd returns: loaded when a unit id was given,
 * failed when it is empty or null.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    /**
     * Does nothing here, where the real InterstitialAd opens the loaded ad full screen.
     */
    public void show() {
    }
}
