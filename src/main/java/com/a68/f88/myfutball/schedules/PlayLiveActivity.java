/*
 * Plays the live streams of one match. onCreate reads the Match extra, creates the ExoPlayer and
 * requests the match detail. When the detail arrives, showContent either renders the HTML content
 * or lists the play links and plays the first one. playLink sends each link one of three ways:
 * "getm3u8" links go through LinkExtractor, media URIs go to ExoPlayer, and all other links load
 * in the video web view, hiding the other surface. Ad counters run on link clicks, on back presses
 * and five seconds after opening. Orientation changes switch the video area between a 16:9 strip
 * and full screen.
 */
package com.a68.f88.myfutball.schedules;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a68.f88.myfutball.R;
import com.a68.f88.myfutball.highlights.PlayLink;
import com.a68.f88.myfutball.model.Match;
import com.dallelor.commonLibs.BaseActivity;
import com.dallelor.commonLibs.ads.AdCallback;
import com.dallelor.commonLibs.ads.AdManager;
import com.dallelor.commonLibs.network.ApiClient;
import com.dallelor.commonLibs.api.ApiConfig;
import com.dallelor.commonLibs.network.JsonResponseHandler;
import com.dallelor.commonLibs.storage.AppUtils;
import com.dallelor.commonLibs.storage.LinkExtractor;
import com.dallelor.commonLibs.storage.PreferenceStore;
import com.dallelor.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PlayLiveActivity extends BaseActivity {

    @BindView(R.id.layoutLinks)
    ListView layoutLinks;
    @BindView(R.id.ab_title)
    TextView actionBarTitle;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.contentWebView)
    WebView contentWebView;
    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;
    @BindView(R.id.videoLayoutFull)
    RelativeLayout videoLayoutFull;
    @BindView(R.id.videoWebView)
    VideoWebView videoWebView;

    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.btnRefresh)
    View btnRefresh;
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;

    /**
     * Created in initPlayer during onCreate and nulled only by releasePlayer in onDestroy. onPause
     * and onResume use it without a null check.
     */
    private SimpleExoPlayer player;
    // Errors retried since the player was last ready or handed a link.
    private int playerRetries;

    /**
     * Comes from the "match" extra. Each detail load overwrites its content and playLinks.
     */
    private Match match;

    private AdManager adHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_live);

        ButterKnife.bind(this);
        ApiConfig.initialize();
        initPlayer();
        // Posting defers the 16:9 sizing until the view's message queue runs, after onCreate has
        // returned.
        videoWebView.post(() -> resizeVideoLayout());

        videoWebView.setVideoFullLayout(videoLayoutFull);

        // The extra must be present, because the title and URL built below dereference match.
        match = (Match) getIntent().getSerializableExtra("match");


        layoutLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The click threshold comes from stored preferences and defaults to 2.
                int nClick = PreferenceStore.getInstance(PlayLiveActivity.this).getInt("nbClickLinkToShowAd", 2);
                boolean isAdShown = adHelper.countAndShow(new AdCallback(true) {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        // position is final, so the callback after the ad plays the row that was
                        // clicked, read from the current playLinks.
                        PlayLink playLink = match.playLinks.get(position);
                        playLink(playLink);
                    }
                }, nClick, "linkLiveClick");

                // When no ad is shown, the link plays at once; otherwise it plays only after the
                // ad closes.
                if(!isAdShown) {
                    PlayLink playLink = match.playLinks.get(position);
                    playLink(playLink);
                }
            }
        });

        actionBarTitle.setText(match.getTitle());

        loadMatchDetail();
        // Refreshing repeats the whole detail load, so playback restarts from the first link.
        btnRefresh.setOnClickListener(v -> loadMatchDetail());

        // Assigned after the click listener is set. That listener and the delayed task in
        // reportLiveView read adHelper only when they run.
        adHelper = new AdManager(this);
        if(PreferenceStore.getInstance(this).getBoolean("showBannerInVideo", false)) {
            adHelper.showBanner(adViewContainer);
        }

        // The key defaults to true, so views are counted only once the stored flag is false.
        if(!PreferenceStore.getInstance(this).getBoolean("kIsReview", true)) {
            reportLiveView();
        }

        setupWebViewClient();

    }

    private void setupWebViewClient() {
        contentWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(handlePlayStoreLink(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @SuppressWarnings("deprecation")
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if(handlePlayStoreLink(request.getUrl().toString())) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            // For example, ".../store/apps/details?id=a.b" opens the store for "a.b" and returns
            // true, which stops the WebView loading it. A missing id or a parse exception returns
            // false, so the page loads normally.
            public boolean handlePlayStoreLink(String url) {
                if(url != null && url.contains("play.google.com/store/apps/details")) {
                    try {
                        Uri uri = Uri.parse(url);
                        String id = uri.getQueryParameter("id");
                        if(id != null) {
                            AppUtils.openAppInStore(PlayLiveActivity.this, id);
                            return true;
                        }
                    } catch (Exception e) {}
                }
                return false;
            }
        });
    }

    private void reportLiveView() {
        if(!isNetworkConnected()) {
            return;
        }
        // Counts a live view 5000 ms after opening, unless the activity has finished by then, with
        // a threshold of 4 under the key "watchLiveCount ", trailing space included.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The task can fire after the user has left, so it does nothing once the activity
                // is no longer active.
                if (!isActivityActive()) return;
                adHelper.countAndShow(new AdCallback(true) {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                    }
                }, 4, "watchLiveCount ");
            }
        }, 5000);


    }

    private void loadMatchDetail() {
        if(!AppUtils.checkNetworkOrShowError(this)) {
            return;
        }
        showProgress();

        String url = ApiClient.apiBaseUrl + "/football/upcoming-detail?id=" + match.matchId;

        new ApiClient(this).get(url, new JsonResponseHandler() {
            @Override
            public void onResult(boolean success, Object payload) {
                hideProgress();
                if(success) {
                    Gson g = new Gson();
                    // The payload is parsed as an object with a "content" string and a "playLinks"
                    // array.
                    JsonObject jsonObject = g.fromJson(payload.toString(), JsonObject.class);

                    match.content = jsonObject.get("content").getAsString();

                    // A TypeToken is needed because a plain ArrayList.class would lose the
                    // PlayLink element type to erasure.
                    match.playLinks = g.fromJson(jsonObject.get("playLinks"), new TypeToken<ArrayList<PlayLink>>() {}.getType());

                    showContent();
                }
            }
        });
    }

    private void showContent() {
        // A null or empty link list shows the HTML description in place of the player.
        if(match.playLinks == null || match.playLinks.size() == 0) {
            // A null base URL means relative links in the content have no base to resolve against.
            contentWebView.loadDataWithBaseURL(null, match.content, "text/html", "utf-8", null);
            contentWebView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        } else {
            contentWebView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);

            if (match.playLinks != null && match.playLinks.size() > 0) {
                // The list rows follow the order of playLinks, and playback starts with the first
                // link.
                LinkAdapter linkAdapter = new LinkAdapter(this, match.playLinks);
                layoutLinks.setAdapter(linkAdapter);

                PlayLink playLink = match.playLinks.get(0);
                playLink(playLink);
            }
        }
    }

    private void expandVideoLayout() {
        // Fills the parent and hides the link list; resizeVideoLayout undoes both.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoLayout.setLayoutParams(lp);
        videoLayout.requestLayout();
        layoutLinks.setVisibility(View.GONE);
    }

    private void resizeVideoLayout() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.width = AppUtils.getScreenSize(this)[0];
        // Integer math: a 1080-pixel width gives 1080*9/16 = 607 pixels of height.
        lp.height = (lp.width * 9/16);
        videoLayout.setLayoutParams(lp);
        videoLayout.requestLayout();
        layoutLinks.setVisibility(View.VISIBLE);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // code for landscape mode
            expandVideoLayout();
            adViewContainer.setVisibility(View.GONE);
            AppUtils.enterImmersiveMode(this);
            actionBar.setVisibility(View.GONE);
            // Marks the fullscreen controls as selected, so the next tap on the button requests
            // portrait.
            playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(true);
            playerView.findViewById(R.id.exo_fullscreen_button).setSelected(true);

        } else {
            // code for portrait mode
            adViewContainer.setVisibility(View.VISIBLE);
            resizeVideoLayout();
            actionBar.setVisibility(View.VISIBLE);
            AppUtils.exitImmersiveMode(this);
            playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(false);
            playerView.findViewById(R.id.exo_fullscreen_button).setSelected(false);
        }
    }

    private void playLink(final PlayLink playLink) {

        if(playLink == null) {
            return;
        }
        // Trimmed because surrounding whitespace would change both the type checks and the parsed
        // URI.
        String link = playLink.link.trim();

        // The type check ignores case. These links need an extra step that resolves a playable URL
        // asynchronously.
        if("getm3u8".equalsIgnoreCase(playLink.type)) {
            progressBar.setVisibility(View.VISIBLE);
            LinkExtractor linkExtractor = new LinkExtractor(this, new LinkExtractor.Callback() {
                @Override
                public void onLinks(List<String> links) {
                    progressBar.setVisibility(View.GONE);
                    // Only the first resolved link is played. An empty result hides the progress
                    // bar and leaves both surfaces as they were.
                    if(links.size() > 0) {
                        playUri(Uri.parse(links.get(0)));
                        playerView.setVisibility(View.VISIBLE);
                        videoWebView.setVisibility(View.GONE);
                        /* Stop the video webview */
                        videoWebView.webView.stopLoading();
                        // Loading a blank page stops any sound the web view was still playing.
                        videoWebView.webView.loadUrl("about:blank");

                    }
                }

                @Override
                public void onError(String errorMsg) {
                    progressBar.setVisibility(View.GONE);
                    // The failure is only logged; the user sees the progress bar go away and
                    // nothing more.
                    Log.d(getLocalClassName(), ""+errorMsg);
                }
            });
            linkExtractor.extract(link);
        } else {
            Uri uri = Uri.parse(link);
            if(AppUtils.isMediaUri(uri)) {
                playUri(uri);
                playerView.setVisibility(View.VISIBLE);
                videoWebView.setVisibility(View.GONE);
                videoWebView.webView.stopLoading();
                videoWebView.webView.loadUrl("about:blank");
            } else {
                // Links that AppUtils does not class as media are opened as web pages, and
                // ExoPlayer is stopped so two sources never play at once.
                videoWebView.webView.loadUrl(link);
                videoWebView.setVisibility(View.VISIBLE);
                player.stop();
                playerView.setVisibility(View.GONE);
            }
        }
    }

    private void initPlayer() {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector();
        DefaultLoadControl defaultLoadControl = new DefaultLoadControl();

        player = ExoPlayerFactory.newSimpleInstance(this, renderersFactory, defaultTrackSelector, defaultLoadControl);
        playerView.setPlayer(player);
        // With this set, any source passed to prepare starts as soon as it is buffered.
        player.setPlayWhenReady(true);

        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Only buffering shows the spinner; ended, idle and ready all hide it.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_ENDED:
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_IDLE:
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_READY:
                        // A successful start clears the error count, so later failures get three
                        // new retries.
                        playerRetries = 0;
                        progressBar.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Re-prepares the current source after a playback error, three times at most until
                // it plays again; then the failure is shown.
                if (playerRetries++ < 3) {
                    player.retry();
                } else {
                    // Values 0, 1 and 2 pass the post-increment test, so the fourth consecutive
                    // error lands here. Each later error shows the message again until a ready
                    // state or a new link resets the count.
                    Toast.makeText(PlayLiveActivity.this, R.string.link_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });

        setupFullscreenButton();
    }

    private void setupFullscreenButton() {
        // The button's selected state tracks full screen: a tap flips it and requests landscape or
        // portrait. onConfigurationChanged then lays out the screen to match.
        playerView.findViewById(R.id.exo_fullscreen_button).setOnClickListener(v -> {
            if (!v.isSelected()) {
                v.setSelected(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                v.setSelected(false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    private void playUri(Uri uri) {
        MediaSource mediaSource = buildMediaSource(uri);
        if(player != null) {
            // A new link gets a fresh retry budget. The counter is reset before prepare, so errors
            // from the new source count from zero.
            playerRetries = 0;
            player.setPlayWhenReady(true);
            player.prepare(mediaSource);
        }
    }


    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }


    private MediaSource buildMediaSource(Uri uri) {
        // The choice uses only the last path segment, which excludes the query;
        // ".../index.m3u8?t=1" still counts as HLS.
        if(uri != null && uri.getLastPathSegment() != null && uri.getLastPathSegment().contains("m3u8")) {
            String userAgent = Util.getUserAgent(this, "Exo2");
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent, new DefaultBandwidthMeter());
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
        else if(uri != null && uri.getLastPathSegment() != null && (uri.getLastPathSegment().contains("mp3") || uri.getLastPathSegment().contains("mp4"))) {
            return new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory("exo2")).createMediaSource(uri);
        }
        else{
            // Any other URI, including one with no path segment, is treated as a DASH manifest.
            DefaultDashChunkSource.Factory videoRenderFactory = new DefaultDashChunkSource.Factory(new DefaultHttpDataSourceFactory("ua", new DefaultBandwidthMeter()));
            DefaultHttpDataSourceFactory manifestRenderFactory = new DefaultHttpDataSourceFactory("exo2");
            return new DashMediaSource.Factory(videoRenderFactory, manifestRenderFactory).createMediaSource(uri);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Pausing both the web view and the player stops audio while the activity is hidden;
        // onResume reverses both.
        videoWebView.webView.onPause();
        player.setPlayWhenReady(false);
    }

    @Override
    public void onBackPressed() {
        // The video web view gets the first chance to consume back. Otherwise the back ad counter
        // decides whether to finish now or after the ad closes.
        boolean handled = videoWebView.handleBackPressed();
        if(!handled) {
            if(!adHelper.countBackAndShow(new AdCallback() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            }, "backLive")) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        videoWebView.webView.destroy();

        // releasePlayer nulls the field, so calling it again does nothing.
        releasePlayer();
    }

    class LinkAdapter extends ArrayAdapter<PlayLink> {

        private LinkAdapter(Context context, List<PlayLink> data) {
            super(context, android.R.layout.simple_list_item_1, data);
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            final PlayLink item = getItem(position);
            // Recycled rows are reused. The platform's simple_list_item_1 root is a single
            // TextView, which makes the cast below valid.
            if(convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1,null);
            }
            TextView tv = (TextView) convertView;
            tv.setText(item.title);
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoWebView.webView.onResume();
        player.setPlayWhenReady(true);
    }
}
