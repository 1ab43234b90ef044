/*
 * Shows interstitial and banner ads from the Mobile Ads library, with interstitials shown only
 * after a counted number of user actions. The constructor opens the "ad_pref" preferences for
 * per-key counters, reads the two thresholds from PreferenceStore and starts loading an
 * interstitial. Callers go through countClickAndShow or countBackAndShow, which bump a counter and
 * call showAdWithListener. That call stores the caller's AdCallback in the shared listener field,
 * which the interstitial's AdListener notifies when the ad closes. Banners are separate:
 * loadBanner puts a fresh AdView into a container and shows or hides the container according to
 * the load result.
 */
package com.dallelor.commonLibs.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dallelor.commonLibs.storage.PreferenceStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdManager {

    /**
     * buildAdRequest adds every id in this array as a test device, so each banner and interstitial
     * request built here carries them.
     */
    public static final String testDeviceIds[] = new String[]{"B3EEABB8EE11C2BE770B684D95219ECB"};
    private final String bannerUnitIdAlt = "YOUR_BANNER_AD_UNIT_ID";
    private final String interstitialUnitIdAlt = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private final String appId = "YOUR_ADMOB_APP_ID";
    private SharedPreferences prefs;
    /**
     * Defaults only; loadSettings overwrites both from PreferenceStore, using these same values (1
     * and 2) when nothing is stored.
     */
    private int showAfterClickCount = 1;
    private int showAfterBackCount = 2;

    private String mobileAdsAppId = "YOUR_ADMOB_APP_ID";

    public InterstitialAd interstitialAd;
    private String interstitialUnitId = interstitialUnitIdAlt;
    private String bannerUnitId = bannerUnitIdAlt;
    /**
     * Callback from the most recent showAdWithListener call; it stays set after the ad closes and
     * is replaced only by the next call.
     */
    private AdCallback listener;
    /**
     * Counts delayed reloads after failed loads across the manager's lifetime; it is never reset
     * here, so the retry cap applies to the whole instance.
     */
    private int reloadAttempts = 0;

    /**
     * Thresholds are read only here, so values written later by the static setters take effect
     * only in a newly built manager.
     */
    public AdManager(Activity activity) {

        prefs = activity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);

        loadSettings(activity);
        loadInterstitial(activity);
    }


    private AdManager() {
    }

    /**
     * Uses a throwaway instance only to reach the instance field mobileAdsAppId for
     * MobileAds.initialize.
     */
    public static void initializeAds(Context context) {
        AdManager ad = new AdManager();
        MobileAds.initialize(context, ad.mobileAdsAppId);
    }

    /**
     * Persists the threshold under the same key that loadSettings reads; countClickAndShow uses
     * it.
     */
    public static void setShowAfterClickCount(Context context, int i) {

        PreferenceStore.getInstance(context).put("showAdAfterClickCount", i);
    }

    /**
     * The key is the one loadSettings reads for showAfterBackCount, which countBackAndShow uses.
     */
    public static void setShowAfterBackCount(Context context, int i) {
        PreferenceStore.getInstance(context).put("showAdAfterClickBackCount", i);
    }

    public static AdRequest buildAdRequest() {
        AdRequest.Builder adBuilder = new AdRequest.Builder();

        for (String id : testDeviceIds) {
            adBuilder.addTestDevice(id);
        }

        return adBuilder.build();
    }

    private void loadSettings(Activity activity) {
        showAfterClickCount = PreferenceStore.getInstance(activity).getInt("showAdAfterClickCount", 1);
        showAfterBackCount = PreferenceStore.getInstance(activity).getInt("showAdAfterClickBackCount", 2);
    }

    // Requests a new interstitial ad
    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(buildAdRequest());
        }
    }

    /**
     * Replaces interstitialAd with a new instance and starts its first load; the listener reads
     * listener and reloadAttempts when each event fires, not when it is registered.
     */
    public void loadInterstitial(final Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(interstitialUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // With no stored callback, nothing is notified and no reload happens, even if the
                // ad closed.
                if (listener != null) {
                    listener.onAdClosed();
                    if (listener.reloadOnClose)
                        showInterstitial();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("Ads", "=====> Interstitial Load succeeded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Retries wait (reloadAttempts + 5) seconds: 5000 ms while no retry has run, then
                // 6000 ms. A failure that arrives once reloadAttempts has reached 2 schedules
                // nothing more.
                if (reloadAttempts < 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (interstitialAd != null) {
                                    interstitialAd.loadAd(buildAdRequest());
                                    reloadAttempts++;
                                    Log.e("Ads", "Try reload ad on fail time: " + reloadAttempts);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, (reloadAttempts + 5) * 1000);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });
        interstitialAd.loadAd(buildAdRequest());

    }

    /**
     * Returns true only when a loaded ad was shown. Otherwise it starts a load unless one is
     * already running, and returns false so the caller can try again later.
     */
    public boolean showAdWithListener(AdCallback listener) {
        if (interstitialAd != null) {
            this.listener = listener;
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                return true;
            } else {
                if (!interstitialAd.isLoading()) {
                    showInterstitial();

                }
            }
        }
        return false;
    }

    public boolean countClickAndShow(AdCallback listener, String prefId) {

        return countAndShow(listener, showAfterClickCount, prefId);
    }

    public boolean countBackAndShow(AdCallback listener, String prefId) {

        return countAndShow(listener, showAfterBackCount, prefId);
    }

    // Shows the interstitial once the counter stored under prefId reaches showAfterCount
    public boolean countAndShow(AdCallback listener, int showAfterCount, String prefId) {
        int count = prefs.getInt(prefId, 0);
        count++;
        // Example with threshold 2: the first call stores 1 and returns false; the second reaches
        // 2 and shows the ad if one is loaded, then clears the key.
        if (count >= showAfterCount && showAdWithListener(listener)) {
            prefs.edit().remove(prefId).apply();
            return true;
        } else {
            // This branch also runs when the threshold is met but no ad was ready, so the raised
            // count is kept and the next call tries to show again.
            prefs.edit().putInt(prefId, count).apply();
            return false;
        }
    }

    public void showBanner(RelativeLayout bannerContainer) {
        if (bannerContainer == null)
            return;
        bannerContainer.setVisibility(View.VISIBLE);
        loadBanner(bannerContainer, null);

    }

    /**
     * Each call builds a new BANNER-sized AdView; the listener shows displayArea once an ad loads
     * and hides it on failure.
     */
    public void loadBanner(final RelativeLayout displayArea, final AdCallback listener) {
        AdView mAdView = new AdView(displayArea.getContext());
        mAdView.setAdSize(AdSize.BANNER);

        mAdView.setAdUnitId(bannerUnitId);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(getClass().getSimpleName(), "Banner Ad Load Failed: " + i);
                if (listener != null) {
                    listener.onAdLoadFailed();
                }
                displayArea.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                displayArea.setVisibility(View.VISIBLE);
            }
        });
        // Clearing first keeps repeated calls from stacking several banners in the same container.
        displayArea.removeAllViews();
        displayArea.addView(mAdView);

        mAdView.loadAd(buildAdRequest());
    }
}
