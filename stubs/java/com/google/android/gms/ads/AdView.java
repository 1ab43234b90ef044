// Stand-in for the ad service (com.google.android.gms.ads, play-services-ads, which no registry
// here serves): it shows no ads; loads succeed.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view; a load succeeds at once. */
public class AdView extends View {
    private AdListener listener;
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Request ignored; reports a load at once and never a failure, unlike the network load of the
     * ad service.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
