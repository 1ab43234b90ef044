// Stand-in for the ad service (com.google.android.gms.ads, play-services-ads, which no registry
// here serves), under the obfuscated member names AdManager calls: it shows no ads; loads succeed.
package com.google.android.gms.ads;

/** a(): closed, b(): loaded, c(): opened. */
public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
