/*
 * Plays a TV channel passed in the launching Intent, lists its streams and starts the first one at
 * once. Each chosen stream goes to an ExoPlayer instance when its URI is judged a media file, or
 * else to an embedded web view, and the other surface is hidden and stopped. Landscape stretches
 * the video area to full screen and hides the list, ads and action bar; the fullscreen button
 * drives that by requesting an orientation. One player is created in onCreate before any stream
 * plays and released in onDestroy, while pause and resume toggle its play-when-ready flag.
 */
package com.a68.f88.myfutball.tv;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dallelor.commonLibs.BaseActivity;
import com.dallelor.commonLibs.ads.AdCallback;
import com.dallelor.commonLibs.ads.AdManager;
import com.dallelor.commonLibs.api.ApiConfig;
import com.dallelor.commonLibs.storage.AppUtils;
import com.dallelor.commonLibs.storage.PreferenceStore;
import com.dallelor.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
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
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

public class TVPlayerActivity extends BaseActivity {
    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;
    @BindView(R.id.videoWebView)
    VideoWebView videoWebView;
    @BindView(R.id.videoLayoutFull)
    RelativeLayout videoLayoutFull;
    @BindView(R.id.layoutLinks)
    ListView layoutLinks;
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.ab_title)
    TextView actionBarTitle;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Set from the "tvChanel" extra in onCreate; every later use reads its streams list, and list
     * row positions index straight into it.
     */
    private TVChannel channel;
    private AdManager adHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_tv);
        ButterKnife.bind(this);
        ApiConfig.initialize();
        // initPlayer must run before initLinks, because initLinks plays the first stream through
        // the player.
        initPlayer();
        // Posted to the view's message queue so the 16:9 sizing runs after onCreate returns rather
        // than inline.
        videoWebView.post(() -> {
            restoreVideoLayout();
        });
        videoWebView.setVideoFullLayout(videoLayoutFull);
        // The extra key is matched exactly as written, so the sender must use the same spelling.
        channel = (TVChannel) getIntent().getSerializableExtra("tvChanel");
        initLinks();
        // A row position maps directly to channel.streams because the adapter is built on that
        // same list.
        layoutLinks.setOnItemClickListener((parent, view1, position, id) -> {
            playStream(channel.streams.get(position));
        });
        actionBarTitle.setText(channel.channelName);

        adHelper = new AdManager(this);
        // The banner appears only when the stored flag is true; a missing flag counts as false.
        if (PreferenceStore.getInstance(this).getBoolean("showBannerInVideo", false)) {
            adHelper.showBanner(adViewContainer);
        }
        reportWatchCount();
    }

    /**
     * Only when the streams pass the check, this hands the ad manager a count five seconds later,
     * unless the activity has finished by then, passing 4 and the key "watchTVCount " with its
     * trailing space as written.
     */
    private void reportWatchCount() {
        if (isValidChannelStreams()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isActivityActive()) return;
                    adHelper.countAndShow(new AdCallback(true) {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }
                    }, 4, "watchTVCount ");
                }
            }, 5000);
        }

    }

    /**
     * True only for a non-null, non-empty stream list; initLinks repeats the same test before
     * filling the list.
     */
    private boolean isValidChannelStreams() {
        return channel.streams != null && channel.streams.size() > 0;
    }

    /**
     * With no streams the list stays empty and nothing plays; otherwise the first stream starts at
     * once.
     */
    private void initLinks() {
        if (channel.streams != null && channel.streams.size() > 0) {
            layoutLinks.setAdapter(new ChannelAdapter(this, channel.streams));
            playStream(channel.streams.get(0));
        }
    }

    /**
     * Used for landscape: the video area fills its parent, and the link list is set to GONE so it
     * takes no space.
     */
    private void expandVideoLayout() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoLayout.setLayoutParams(lp);
        videoLayout.requestLayout();
        layoutLinks.setVisibility(View.GONE);
    }

    /**
     * Sizes the video area to the screen width at 16:9 with integer math, e.g. width 1080 gives
     * 1080 * 9 / 16 = 9720 / 16 = 607 after truncation, and shows the link list again.
     */
    private void restoreVideoLayout() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.width = AppUtils.getScreenSize(this)[0];
        lp.height = lp.width * 9 / 16;
        videoLayout.setLayoutParams(lp);
        videoLayout.requestLayout();
        layoutLinks.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape goes full screen; every other orientation value, undefined included,
        // takes the restore branch.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            expandVideoLayout();
            adViewContainer.setVisibility(View.GONE);
            AppUtils.enterImmersiveMode(this);
            actionBar.setVisibility(View.GONE);
            // Both fullscreen views are marked selected so their look and the toggle in
            // setupFullscreenButton match the real orientation, whichever way the rotation
            // started.
            this.playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(true);
            this.playerView.findViewById(R.id.exo_fullscreen_button).setSelected(true);

        } else {
            adViewContainer.setVisibility(View.VISIBLE);
            restoreVideoLayout();
            actionBar.setVisibility(View.VISIBLE);
            AppUtils.exitImmersiveMode(this);

            this.playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(false);
            this.playerView.findViewById(R.id.exo_fullscreen_button).setSelected(false);
        }
    }

    /**
     * Null entries or null links are ignored. The trimmed link chooses the surface: a media URI
     * plays in ExoPlayer, and anything else loads as a page in the web view.
     */
    private void playStream(PlayLink playLink) {
        if (playLink != null && playLink.link != null) {
            String link = playLink.link.trim();
            Uri uri = Uri.parse(link);
            if (AppUtils.isMediaUri(uri)) {
                prepareMedia(uri);
                playerView.setVisibility(View.VISIBLE);
                videoWebView.setVisibility(View.GONE);
                // Loading about:blank after stopping replaces the old page, so web content does
                // not keep playing behind the player.
                videoWebView.webView.stopLoading();
                videoWebView.webView.loadUrl("about:blank");
            } else {
                videoWebView.webView.loadUrl(link);
                videoWebView.setVisibility(View.VISIBLE);
                // Stopping drops the player's current stream while the web view plays; a later
                // media link prepares a fresh source.
                player.stop();
                playerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created once in initPlayer and reused for every stream; set to null only by releasePlayer.
     */
    private SimpleExoPlayer player;
    // Errors retried since the player was last ready or handed a stream.
    private int playerRetries;

    private void initPlayer() {
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The progress bar shows only while buffering; ready, ended and idle all hide it.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_READY:
                        // Reaching ready resets the counter, so a stream that recovers gets three
                        // fresh retries for its next failure.
                        playerRetries = 0;
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_ENDED:
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_IDLE:
                        progressBar.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Re-prepares the current source after a playback error, three times at most until
                // it plays again; then the failure is shown.
                if (playerRetries++ < 3) {
                    // Trace: errors with the counter at 0, 1 and 2 retry; the fourth error sees 3
                    // and shows the toast, and every later error shows it too until a ready state
                    // or a new stream resets the counter.
                    player.retry();
                } else {
                    Toast.makeText(TVPlayerActivity.this, R.string.link_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
        setupFullscreenButton();
    }

    /**
     * The button's selected state is the toggle: unselected requests landscape, selected requests
     * portrait. The requested orientation then stays fixed, so turning the device no longer
     * changes it until the next press.
     */
    private void setupFullscreenButton() {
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

    /**
     * Resetting the counter first gives each new stream the full three retries; play-when-ready is
     * set again in case a pause cleared it.
     */
    private void prepareMedia(Uri uri) {
        MediaSource mediaSource = buildMediaSource(uri);
        playerRetries = 0;
        player.setPlayWhenReady(true);
        player.prepare(mediaSource);
    }

    /**
     * The null check plus nulling make a second call do nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    // Picks an HLS, progressive or DASH source from the last path segment
    private MediaSource buildMediaSource(Uri uri) {
        // Tests run in order on substrings of the last segment: "index.m3u8" gives HLS, "clip.mp4"
        // or "song.mp3" a progressive extractor source, and anything else, such as "live.mpd", is
        // treated as DASH.
        if (uri.getLastPathSegment().contains("m3u8")) {
            DataSource.Factory dataSourceFactory =
                    new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Exo2"), new DefaultBandwidthMeter());
            HlsMediaSource.Factory factory =
                    new HlsMediaSource.Factory(dataSourceFactory);
            return factory.createMediaSource(uri);
        } else if (uri.getLastPathSegment().contains("mp3") || uri.getLastPathSegment().contains("mp4")) {
            ExtractorMediaSource.Factory factory = new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory("exo2"));
            return factory.createMediaSource(uri);
        }
        // DASH segment requests report to a bandwidth meter, while the manifest request uses a
        // plain HTTP factory.
        DefaultDashChunkSource.Factory chunkSourceFactory = new DefaultDashChunkSource.Factory(
                new DefaultHttpDataSourceFactory("ua", new DefaultBandwidthMeter()));
        DataSource.Factory manifestFactory = new DefaultHttpDataSourceFactory("exo2");
        return new DashMediaSource.Factory(chunkSourceFactory, manifestFactory).createMediaSource(uri);
    }

    @Override
    protected void onPause() {
        // Pauses web playback and holds the player without releasing it, so onResume continues the
        // same stream.
        super.onPause();
        videoWebView.webView.onPause();
        player.setPlayWhenReady(false);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen video or steps through the web view history. After that,
        // when the ad manager returns true, finish waits for the ad to close; when it returns
        // false, the activity finishes at once.
        if (!videoWebView.handleBackPressed()) {
            if (!adHelper.countBackAndShow(new AdCallback() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            }, "backTV")
                    )
                finish();

        }
    }

    @Override
    protected void onDestroy() {
        // Both surfaces are torn down only here; releasePlayer leaves the player field null.
        super.onDestroy();
        videoWebView.webView.destroy();
        releasePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting play-when-ready on a stopped player, as when the web view is active, starts
        // nothing until a new source is prepared.
        videoWebView.webView.onResume();
        player.setPlayWhenReady(true);
    }

    /**
     * Lists each stream by its title in a one-line system row, in the same order as
     * channel.streams.
     */
    class ChannelAdapter extends ArrayAdapter<PlayLink> {

        public ChannelAdapter(Context context, List<PlayLink> datas) {
            super(context, android.R.layout.simple_list_item_1, datas);
        }

        @Override
        @NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            PlayLink playLink = getItem(position);
            // Recycles the row view when one is given; the system row layout's root is a TextView,
            // which makes the cast below valid.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
            }
            TextView textView = (TextView) convertView;
            textView.setText(playLink.title);
            return convertView;
        }
    }

}
