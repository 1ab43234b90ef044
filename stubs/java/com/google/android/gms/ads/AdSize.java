// Stand-in for the ad service (com.google.android.gms.ads, play-services-ads, which no registry
// here serves): it shows no ads; loads succeed.
package com.google.android.gms.ads;

public class AdSize {
    /** The standard banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
