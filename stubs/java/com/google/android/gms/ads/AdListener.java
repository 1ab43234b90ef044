// Stand-in for the ad service (com.google.android.gms.ads, play-services-ads, which no registry
// here serves): it shows no ads; loads succeed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
