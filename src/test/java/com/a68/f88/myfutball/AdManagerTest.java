/*
 * Robolectric tests of AdManager's counting: the back counter kept in the "ad_pref" preferences, a
 * stored click threshold, and banner placement. Each test records callback runs in closed, so it
 * can tell when a waiting action ran.
 */
package com.a68.f88.myfutball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.dallelor.commonLibs.ads.AdCallback;
import com.dallelor.commonLibs.ads.AdManager;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * A real, set-up Activity; JUnit makes a new test instance per test, so each test gets its
     * own.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> closed = new ArrayList<>();

    /**
     * Builds a callback that records the action name in closed when the ad closes, without calling
     * super.
     */
    private AdCallback waiting(String action) {
        return new AdCallback() {
            @Override
            public void onAdClosed() {
                closed.add(action);
            }
        };
    }

    @Test
    public void backCounterInAdPrefShowsAdAtThresholdAndRunsWaitingActionOnClose() {
        AdManager ads = new AdManager(activity);
        SharedPreferences prefs = activity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        // The first back press only counts: no ad, and the counter is stored as 1.
        assertFalse(ads.countBackAndShow(waiting("finish"), "backMain"));
        assertEquals(1, prefs.getInt("backMain", 0));
        // The second press reaches the threshold: an ad shows and the key is removed, so counting
        // starts over.
        assertTrue(ads.countBackAndShow(waiting("finish"), "backMain"));
        assertFalse(prefs.contains("backMain"));
        // The waiting action hasn't run yet; it runs only once the main looper handles the close.
        assertTrue(closed.isEmpty());
        // Idling the main looper lets the queued close callback run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("finish"), closed);
    }

    @Test
    public void storedClickThresholdCountsForNewManagers() {
        // The threshold is stored, so a manager made after this call uses 3: the first two clicks
        // only count and the third shows the ad.
        AdManager.setShowAfterClickCount(activity, 3);
        AdManager ads = new AdManager(activity);
        assertFalse(ads.countClickAndShow(waiting("open"), "openLive"));
        assertFalse(ads.countClickAndShow(waiting("open"), "openLive"));
        assertTrue(ads.countClickAndShow(waiting("open"), "openLive"));
    }

    @Test
    public void bannerShowsInItsContainer() {
        RelativeLayout container = new RelativeLayout(activity);
        // Starts hidden so the test shows that showBanner makes it visible.
        container.setVisibility(View.GONE);
        new AdManager(activity).showBanner(container);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The banner is added as the container's first child.
        assertTrue(container.getChildAt(0) instanceof AdView);
    }
}
