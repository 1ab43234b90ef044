/*
 * Shows one news item passed in the launching intent under "post": its title in the header and its
 * body in a web view, loaded either from a web address or from inline HTML. Links tapped inside
 * the page go out through AppUtils.openUrl instead of navigating in place, and a progress bar
 * tracks page loads. A banner ad is shown on open, and a counted ad may run after a delay when a
 * stored flag is false. The back key first lets the video view consume it, then may show a counted
 * ad before finishing.
 */
package com.a68.f88.myfutball.news;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a68.f88.myfutball.R;
import com.dallelor.commonLibs.BaseActivity;
import com.dallelor.commonLibs.ads.AdCallback;
import com.dallelor.commonLibs.ads.AdManager;
import com.dallelor.commonLibs.storage.AppUtils;
import com.dallelor.commonLibs.storage.PreferenceStore;
import com.dallelor.commonLibs.view.VideoWebView;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.ab_title)
    TextView titleView;

    @BindView(R.id.webView)
    VideoWebView videoWebView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.layoutVideoFull)
    RelativeLayout layoutVideoFull;


    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    AdManager adManager;

    private NewsItem newsItem;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        // Read before binding; a missing extra leaves newsItem null, and the title line below then
        // fails.
        newsItem = (NewsItem) getIntent().getSerializableExtra("post");
        ButterKnife.bind(this);

        this.titleView.setText(newsItem.title);
        // A transparent background lets the layout behind the page show through while it loads.
        videoWebView.webView.setBackgroundColor(Color.TRANSPARENT);
        // Gives the video view a container to use for fullscreen playback.
        videoWebView.setVideoFullLayout(layoutVideoFull);
        videoWebView.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressBar.setVisibility(View.GONE);

            }

            // On API 21 and up the platform calls this request-based overload, and on older
            // versions the string one; both return true, so the WebView never loads the link
            // itself.
            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                AppUtils.openUrl(NewsActivity.this, request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppUtils.openUrl(NewsActivity.this, url);
                return true;
            }
        });
        // A contentUrl starting with "http" (which also covers "https") is loaded as a page;
        // otherwise content is rendered as HTML with a null base URL, so relative links in it have
        // no base.
        if (newsItem.contentUrl != null && newsItem.contentUrl.startsWith("http"))
            videoWebView.webView.loadUrl(newsItem.contentUrl);
        else
            videoWebView.webView.loadDataWithBaseURL(null, newsItem.content, "text/html", "utf-8", null);

        adManager = new AdManager(this);
        adManager.showBanner(adViewContainer);

        // The flag defaults to true when it was never stored, so the delayed ad is skipped unless
        // it has been set to false.
        boolean review = PreferenceStore.getInstance(this).getBoolean("kIsReview", true);

        if (!review) {

            showDelayedAd();
        }

    }

    /**
     * After 5000 ms, if the activity is still active, calls countAndShow with the "readNewsCount"
     * key and a count of 3.
     */
    private void showDelayedAd() {
        // shouldShowAdOnEnter decides whether the timer starts at all; run re-checks the activity
        // because it may have closed during the five seconds.
        if (shouldShowAdOnEnter()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isActivityActive()) return;
                    adManager.countAndShow(new AdCallback(true) {
                        @Override
                        public void onAdClosed() {

                            super.onAdClosed();
                        }
                    }, 3, "readNewsCount");

                }
            }, 5000);

        }
    }

    @Override
    public void onBackPressed() {
        // When the video view consumes the back press, nothing else happens on this press.
        if (videoWebView.handleBackPressed()) return;

        // When countAndShow returns true the activity stays open and finishing is left to
        // onAdClosed; when it returns false the activity finishes right away.
        if (adManager.countAndShow(new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        }, 3, "backNews")) return;

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
