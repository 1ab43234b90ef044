/*
 * Plays one highlight passed in the Intent under "match". onCreate shows its title and, if
 * enabled, a banner, then asks the API for the highlight's detail and, after a delay, counts a
 * watch with the ad manager. When the detail arrives, the Highlight gets its content and play
 * links, and showContent shows either the HTML content or the first play link in the VideoWebView.
 * The inner WebView follows the activity's pause, resume and destroy. Back goes through the ad
 * manager before finishing.
 */
package com.a68.f88.myfutball.highlights;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a68.f88.myfutball.R;
import com.dallelor.commonLibs.BaseActivity;
import com.dallelor.commonLibs.ads.AdCallback;
import com.dallelor.commonLibs.ads.AdManager;
import com.dallelor.commonLibs.network.ApiClient;
import com.dallelor.commonLibs.network.JsonResponseHandler;
import com.dallelor.commonLibs.storage.AppUtils;
import com.dallelor.commonLibs.storage.PreferenceStore;
import com.dallelor.commonLibs.view.VideoWebView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Simpler player on layout activity_play_highlight_2, with no link list and no description.
 */
public class PlayHighlightActivity2 extends BaseActivity {
    @BindView(R.id.videoWebView)
    VideoWebView videoWebView;
    @BindView(R.id.contentWebView)
    WebView contentWebView;
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.ab_title)
    TextView actionBarTitle;
    @BindView(R.id.layoutVideoFull)
    RelativeLayout layoutVideoFull;
    /**
     * Set from the Intent in onCreate and filled in later by loadHighlightDetail; onCreate reads
     * highlight.title straight after setting it.
     */
    private Highlight highlight;
    /**
     * Used for the banner, the delayed watch count and the back key.
     */
    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_highlight_2);
        ButterKnife.bind(this);
        // The extra is cast to Highlight, so the sender must put a Highlight under "match".
        highlight = (Highlight) getIntent().getSerializableExtra("match");
        actionBarTitle.setText(highlight.title);
        adManager = new AdManager(this);
        // Banner shows only when "showBannerInVideo" is stored true; a missing key means no
        // banner.
        if (PreferenceStore.getInstance(this).getBoolean("showBannerInVideo", false)) {
            adManager.showBanner(adViewContainer);
        }
        loadHighlightDetail();
        // Here a missing "kIsReview" counts as false, the opposite default to
        // PlayHighlightActivity; true locks portrait.
        if (PreferenceStore.getInstance(this).getBoolean("kIsReview", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Without this layout VideoWebView declines full-screen video at once through
        // onCustomViewHidden.
        videoWebView.setVideoFullLayout(layoutVideoFull);
        // Unlike PlayHighlightActivity, the count runs whatever the review flag; it is skipped
        // only when the activity has finished by the time it fires.
        countHighlightWatch();
    }

    // Counts the view and possibly shows an ad after a short delay
    private void countHighlightWatch() {
        // The no-argument Handler uses the calling thread's looper, so run happens on the UI
        // thread 5000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isActivityActive()) return;
                // The callback only calls super, so closing this ad triggers no further action.
                adManager.countAndShow(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                }, 4, "watchHighlightCount");
            }
        }, 5000);
    }

    private void loadHighlightDetail() {
        // With no network the method returns early: no progress is shown and nothing loads.
        if (!AppUtils.checkNetworkOrShowError(this)) return;
        showProgress();
        // Here the id goes in the query string, not in the path.
        new ApiClient(this).request(ApiClient.apiBaseUrl + "/football/highlight-detail?id=" + highlight.highlightId, new JsonResponseHandler() {
            @Override
            public void onResult(boolean success, Object data) {
                // Progress is hidden on both outcomes; on failure nothing else happens, so neither
                // view gets content.
                hideProgress();
                if (success) {
                    Gson gson = new Gson();
                    // data is turned back into text with toString and parsed again as a
                    // JsonObject, so it must print as JSON.
                    JsonObject o = gson.fromJson(data.toString(), JsonObject.class);
                    highlight.content = o.get("content").getAsString();
                    // The TypeToken keeps the generic ArrayList<PlayLink> type, so Gson builds
                    // PlayLink objects rather than maps.
                    highlight.playLinks = gson.fromJson(o.get("playLinks"), new TypeToken<ArrayList<PlayLink>>() {
                    }.getType());
                    showContent();
                }
            }
        });
    }

    /**
     * Non-blank content wins; otherwise the first play link, if any, is played.
     */
    private void showContent() {
        // trim makes whitespace-only content count as empty; for example, " \n " falls through to
        // the video branch.
        if (highlight.content != null && highlight.content.trim().length() > 0) {
            // A null base URL loads the HTML as about:blank, so relative links in the content
            // don't resolve against any site.
            contentWebView.loadDataWithBaseURL(null, highlight.content, "text/html", "utf-8", null);
            contentWebView.setVisibility(View.VISIBLE);
            videoWebView.setVisibility(View.GONE);
        } else {
            contentWebView.setVisibility(View.GONE);
            videoWebView.setVisibility(View.VISIBLE);
            if (highlight.playLinks != null && highlight.playLinks.size() > 0) {
                playLink(highlight.playLinks.get(0));
            }
        }
    }

    private void playLink(PlayLink link) {
        if (link == null) return;
        // Trimmed before the prefix tests so leading spaces don't hide a URL or an iframe. A link
        // starting with neither prefix is ignored and the player stays empty.
        String playLink = link.link.trim();
        // startsWith("http") also matches "https" addresses.
        if (playLink.startsWith("http")) {
            videoWebView.webView.loadUrl(playLink);
        } else if (playLink.startsWith("<iframe")) {
            // The iframe snippet is loaded as HTML data; the charset travels in the MIME type, so
            // the encoding argument is null.
            videoWebView.webView.loadDataWithBaseURL(null, playLink, "text/html; charset=utf-8", null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the page's playback together with the activity; onResume undoes it.
        videoWebView.webView.onPause();
    }

    @Override
    public void onBackPressed() {
        // A true result means an ad is showing and finish waits for it to close; false finishes at
        // once.
        if (!adManager.countBackAndShow(new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        }, "backHighlight")) {
            // Back never reaches VideoWebView.handleBackPressed here; it always leaves the screen,
            // whether or not full screen is showing.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and must not be used afterwards.
        videoWebView.webView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoWebView.webView.onResume();
    }
}
