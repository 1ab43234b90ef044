// Stand-in for the ad service (com.google.android.gms.ads, play-services-ads, which no registry
// here serves): it shows no ads; loads succeed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A load succeeds at once; show() opens the ad and then closes it. */
public class InterstitialAd {
    private AdListener listener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return false;
    }

    /**
     * Calls onAdOpened, then posts onAdClosed to the main looper; a real interstitial closes only
     * when the user dismisses it.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            final AdListener shown = listener;
            new Handler(Looper.getMainLooper()).post(shown::onAdClosed);
        }
    }
}
