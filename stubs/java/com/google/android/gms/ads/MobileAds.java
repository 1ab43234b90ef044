// Stand-in for the ad service (com.google.android.gms.ads, play-services-ads, which no registry
// here serves): it shows no ads; loads succeed.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String applicationId;

    /**
     * Only keeps the id; no SDK starts.
     */
    public static void initialize(Context context, String appId) {
        applicationId = appId;
    }
}
