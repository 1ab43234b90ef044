// Stand-in for the ad service (com.google.android.gms.ads, play-services-ads, which no registry
// here serves), under the obfuscated member names AdManager calls: it shows no ads; loads succeed.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String applicationId;

    /** Initializes the ad service for the app id. */
    public static void a(Context context, String appId) {
        applicationId = appId;
    }
}
