/*
 * Builds the start screen on top of DrawerActivity. onCreate puts activity_main2 into the drawer's
 * content frame, binds views, starts the rate prompt and the ads, then shows one page fragment
 * chosen by a stored flag. The Highlights button and the back key both ask the same AdManager
 * whether an interstitial comes first. The follow-up action then runs either at once or from the
 * ad's close callback. interstitialHelper is made in onCreate, so both handlers need onCreate to
 * have run.
 */
package com.a68.f88.myfutball;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a68.f88.myfutball.highlights.HighlightsActivity;
import com.a68.f88.myfutball.highlights.HighlightsFragment;
import com.a68.f88.myfutball.news.NewsFragment;
import com.a68.f88.myfutball.schedules.SchedulesFragment;
import com.dallelor.commonLibs.DrawerActivity;
import com.dallelor.commonLibs.ads.AdCallback;
import com.dallelor.commonLibs.ads.AdManager;
import com.dallelor.commonLibs.storage.AppUtils;
import com.dallelor.commonLibs.storage.PreferenceStore;
import com.kobakei.ratethisapp.RateThisApp;

/**
 * Entry screen: inflates its page into the drawer layout, shows one page fragment and puts an
 * interstitial ad check in front of navigation.
 */
public class MainActivity extends DrawerActivity {
    /**
     * Made once in onCreate and shared by openHighlights and onBackPressed, so both actions
     * consult one manager.
     */
    private AdManager interstitialHelper;
    @BindView(R.id.ab_title)
    TextView tvTitle;
    private HighlightsFragment highlightsFragment;
    private SchedulesFragment schedulesFragment;
    private NewsFragment newsFragment;
    @BindView(R.id.btnHighlights)
    View btnHighlights;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_main2);
        // Binding must follow inflateContent because the bound views live in activity_main2, and a
        // missing required view throws.
        ButterKnife.bind(this);

        // RateThisApp.Config takes the install-day and launch-count criteria, here 2 and 3. init
        // must come before onCreate, which records this launch. showRateDialogIfNeeded then checks
        // the criteria against what was recorded.
        RateThisApp.init(new RateThisApp.Config(2, 3));
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);

        // Ads are initialized before the first AdManager is built on this screen.
        AdManager.initializeAds(this);
        interstitialHelper = new AdManager(this);

        // Runs last because initFragments may write tvTitle, which ButterKnife.bind fills in
        // above.
        initFragments();
    }

    @OnClick(R.id.btnRateApp)
    void rateApp() {
        AppUtils.rateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btnHighlights)
    void openHighlights() {
        // If countAndShow returns false, HighlightsActivity starts at once; otherwise starting it
        // is left to onAdClosed.
        if (!interstitialHelper.countAndShow(new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                startHighlightsActivity();
            }
        }, 3, "openHighlights")) {
            startHighlightsActivity();
        }

    }

    /**
     * Shared by the immediate path and the after-ad path of openHighlights, so both open the same
     * screen the same way.
     */
    private void startHighlightsActivity() {
        Intent intent = new Intent(MainActivity.this, HighlightsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The drawer is locked closed on every start, so it cannot be swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * All three fragments are built on every create, but only the chosen one is committed to
     * pageContent.
     */
    private void initFragments() {
        highlightsFragment = new HighlightsFragment();
        schedulesFragment = new SchedulesFragment();
        newsFragment = new NewsFragment();
        // A missing "kIsReview" flag counts as true, so the news page is shown by default; only
        // that branch sets the title.
        boolean isReview = PreferenceStore.getInstance(this).getBoolean("kIsReview", true);
        if (isReview) {
            showFragment(newsFragment);
            tvTitle.setText(getString(R.string.news));
        } else {
            showFragment(schedulesFragment);
        }

    }

    private void showFragment(Fragment f) {
        // replace drops whatever fragment pageContent held; the fragments not chosen stay
        // detached.
        getSupportFragmentManager().beginTransaction().replace(R.id.pageContent, f).commit();
    }

    @Override
    public void onBackPressed() {
        // Same check as openHighlights: if an ad is shown, the activity finishes after it closes;
        // otherwise default back handling runs.
        if (!interstitialHelper.countBackAndShow(new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        }, "backMain")) {
            // showFragment never adds to the back stack, so this default handling finishes the
            // activity.
            super.onBackPressed();
        }
    }
}
