/*
 * Shows one highlight passed in the intent extra "match", fetches its detail from the highlight
 * API, then shows either HTML content in a web view or a video player with a list of play links.
 * onCreate binds views, sizes the video, wires listeners and starts loadHighlightDetail. That
 * request's callback overwrites content, description and playLinks on the shared highlight object
 * before showContent reads them. Ads run only when the preference "kIsReview" is false.
 * Orientation changes switch between a full-screen landscape layout and a width-fitted portrait
 * layout.
 */
package com.a68.f88.myfutball.highlights;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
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
import java.util.List;

public class PlayHighlightActivity extends BaseActivity {
  @BindView(R.id.videoWebView)
  VideoWebView videoWebView;
  @BindView(R.id.videoLayoutFull)
  RelativeLayout videoLayoutFull;
  @BindView(R.id.layoutLinks)
  ListView layoutLinks;
  @BindView(R.id.contentWebView)
  WebView contentWebView;
  @BindView(R.id.adViewContainer)
  RelativeLayout adViewContainer;
  @BindView(R.id.actionBar)
  View actionBar;
  @BindView(R.id.ab_title)
  TextView actionBarTitle;
  @BindView(R.id.tvDesc)
  TextView tvDesc;
  /**
   * Set once in onCreate from the intent; the detail response later replaces its content,
   * description and playLinks.
   */
  private Highlight highlight;
  private AdManager adManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_play_highlight_1);
    ButterKnife.bind(this);
    // Posted to the view's queue so the resize runs after onCreate returns rather than during
    // inflation.
    videoWebView.post(() -> resizeVideoToWidth());
    videoWebView.setVideoFullLayout(videoLayoutFull);
    highlight = (Highlight) getIntent().getSerializableExtra("match");
    // The clicked position indexes highlight.playLinks directly, which lines up because the
    // adapter is built from that same list in showContent.
    layoutLinks.setOnItemClickListener((parent, view, position, id) -> playLink(highlight.playLinks.get(position)));
    actionBarTitle.setText(highlight.title);
    loadHighlightDetail();
    adManager = new AdManager(this);
    // Defaults to true, so the banner and the delayed ad stay off when the key was never stored.
    if (!PreferenceStore.getInstance(this).getBoolean("kIsReview", true)) {
      adManager.showBanner(adViewContainer);
      countHighlightWatch();
    }
  }

  // Counts the view and possibly shows an ad after a short delay
  private void countHighlightWatch() {
    // The activity is checked when scheduling and again when the runnable fires 5000 ms later.
    if (isActivityActive()) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          if (!isActivityActive()) return;
          adManager.countAndShow(new AdCallback(true) {
            @Override
            public void onAdClosed() {
              super.onAdClosed();
            }
          }, 4, "watchLiveCount ");
        }
      }, 5000);
    }
  }

  private void loadHighlightDetail() {
    // Offline returns early, before the progress indicator, leaving only the title on screen.
    if (!AppUtils.checkNetworkOrShowError(this)) return;
    showProgress();
    new ApiClient(this).request(ApiClient.apiBaseUrl + "/football/highlight/" + highlight.highlightId, new JsonResponseHandler() {
      @Override
      public void onResult(boolean success, Object data) {
        // Hidden on both success and failure, so the indicator never stays up.
        hideProgress();
        if (success) {
          try {
            Gson gson = new Gson();
            JsonObject o = gson.fromJson(data.toString(), JsonObject.class);
            // A missing "content" key makes get return null and throws, which the catch below
            // logs, so nothing is shown; "desc" alone may be absent.
            highlight.content = o.get("content").isJsonNull() ? null : o.get("content").getAsString();
            highlight.description = o.has("desc") ? (o.get("desc").isJsonNull() ? null : o.get("desc").getAsString()) : null;
            // The TypeToken makes Gson build PlayLink objects rather than generic maps.
            highlight.playLinks = gson.fromJson(o.get("playLinks"), new TypeToken<ArrayList<PlayLink>>() {
            }.getType());
            showContent();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  private void showContent() {
    // Whitespace-only content counts as empty and falls through to video mode.
    if (highlight.content != null && highlight.content.trim().length() > 0) {
      contentWebView.loadDataWithBaseURL(null, highlight.content, "text/html", "utf-8", null);
      contentWebView.setVisibility(View.VISIBLE);
      videoWebView.setVisibility(View.GONE);
    } else {
      contentWebView.setVisibility(View.GONE);
      videoWebView.setVisibility(View.VISIBLE);
      // The first link starts playing at once; with no links the list keeps no adapter and the
      // player stays blank.
      if (highlight.playLinks != null && highlight.playLinks.size() > 0) {
        layoutLinks.setAdapter(new PlayLinkAdapter(this, highlight.playLinks));
        playLink(highlight.playLinks.get(0));
      }
      tvDesc.setText(highlight.description);
    }
  }

  /**
   * Lets the player fill its parent and hides the link list so nothing competes with the video in
   * landscape.
   */
  private void setFullscreenLayout() {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoWebView.getLayoutParams();
    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    videoWebView.setLayoutParams(params);
    videoWebView.requestLayout();
    layoutLinks.setVisibility(View.GONE);
  }

  // Full screen width with a 16:9 height
  private void resizeVideoToWidth() {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoWebView.getLayoutParams();
    params.width = AppUtils.getScreenSize(this)[0];
    // Integer arithmetic, e.g. a 1080 px width gives 1080 * 9 / 16 = 607 px, with the fraction
    // dropped.
    params.height = params.width * 9 / 16;
    videoWebView.setLayoutParams(params);
    videoWebView.requestLayout();
    layoutLinks.setVisibility(View.VISIBLE);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Any orientation other than landscape restores the portrait layout.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      setFullscreenLayout();
      adViewContainer.setVisibility(View.GONE);
      AppUtils.enterImmersiveMode(this);
      actionBar.setVisibility(View.GONE);
    } else {
      adViewContainer.setVisibility(View.VISIBLE);
      resizeVideoToWidth();
      actionBar.setVisibility(View.VISIBLE);
      AppUtils.exitImmersiveMode(this);
    }
  }

  private void playLink(PlayLink link) {
    // A null link is ignored, but a non-null one must have a non-null link string for trim.
    if (link == null) return;
    String playLink = link.link.trim();
    // Covers both http and https URLs; iframe markup is loaded as an HTML page, and any other form
    // is silently skipped.
    if (playLink.startsWith("http")) {
      videoWebView.webView.loadUrl(playLink);
    } else if (playLink.startsWith("<iframe")) {
      videoWebView.webView.loadDataWithBaseURL(null, playLink, "text/html; charset=utf-8", null, null);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Forwards the activity pause to the inner WebView so its content is paused with the screen.
    videoWebView.webView.onPause();
  }

  @Override
  public void onBackPressed() {
    // Back is first offered to the video view; only if it does not consume it does the exit path
    // run.
    if (!videoWebView.handleBackPressed()) {
      // If countAndShow returns false, no ad is pending and the activity finishes at once;
      // otherwise it finishes when the ad closes.
      if (!adManager.countAndShow(new AdCallback() {
        @Override
        public void onAdClosed() {
          super.onAdClosed();
          finish();
        }
      }, 2, "backHighlight")) {
        finish();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the inner WebView once the activity is destroyed.
    videoWebView.webView.destroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    videoWebView.webView.onResume();
  }

  /**
   * Lists each link by its title in a one-line platform row.
   */
  class PlayLinkAdapter extends ArrayAdapter<PlayLink> {
    public PlayLinkAdapter(Context context, List<PlayLink> data) {
      super(context, android.R.layout.simple_list_item_1, data);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
      PlayLink link = getItem(position);
      if (convertView == null) {
        // A recycled row is reused as is; only a new one is inflated, without a parent.
        convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
      }
      ((TextView) convertView).setText(link.title);
      return convertView;
    }
  }
}
