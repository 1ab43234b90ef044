/*
 * Tests for the match schedule list and the live match screen. The schedule test turns on the
 * schedule start page through the stored flag, seeds 26 matches over two days, and checks day
 * headers, the reminder toggle, opening a match, paging and an offline pull. The live tests build
 * PlayLiveActivity through live(), which fetches the match detail by id. They check HLS playback
 * with ExoPlayer, web links in the VideoWebView, stream links extracted from a page, the refresh
 * button, and a match that shows its content instead of video.
 */
package com.a68.f88.myfutball;

import static com.a68.f88.myfutball.TestApi.API;
import static com.a68.f88.myfutball.TestApi.click;
import static com.a68.f88.myfutball.TestApi.day;
import static com.a68.f88.myfutball.TestApi.layout;
import static com.a68.f88.myfutball.TestApi.offline;
import static com.a68.f88.myfutball.TestApi.pull;
import static com.a68.f88.myfutball.TestApi.requests;
import static com.a68.f88.myfutball.TestApi.setReview;
import static com.a68.f88.myfutball.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.a68.f88.myfutball.model.Match;
import com.a68.f88.myfutball.schedules.PlayLiveActivity;
import com.dallelor.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchedulesTest {
    @Before
    public void setUp() {
        API.clearRequests();
        API.setData("news", "[]");
    }

    private static String match(String id, String date, String links) {
        // Keys are unquoted and strings single-quoted. Every match shares the same content, which
        // holds '#', '%' and an accented letter to check it passes unchanged.
        return "{id:'" + id + "',timePlay:'" + date + "',league_name:'League',homeTeamName:'Home " + id
                + "',awayTeamName:'Away',isPlaying:false,content:'<p>Soon #1, 100% sûr</p>',playLinks:" + links + "}";
    }

    /**
     * Returns the controller rather than the activity, so a test can drive pause and resume.
     */
    private static ActivityController<PlayLiveActivity> live(String id) {
        Match match = new Match();
        match.matchId = id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayLiveActivity.class).putExtra("match", match);
        return Robolectric.buildActivity(PlayLiveActivity.class, intent).setup();
    }

    @Test
    public void schedulesShowDaysRemindOpenMatchAndPageOnScroll() throws Exception {
        setReview(false);
        StringBuilder matches = new StringBuilder("[");
        for (int i = 0; i < 26; i++) {
            // Matches m0 to m12 are today and m13 to m25 tomorrow.
            matches.append(i == 0 ? "" : ",").append(match("m" + i, day(i < 13 ? 0 : 1), "[]"));
        }
        API.setData("upcoming", matches + "]");
        MainActivity activity = MainActivityTest.start();
        RecyclerView list = activity.getSupportFragmentManager().findFragmentById(R.id.pageContent).getView().findViewById(R.id.listView);
        // 27 rows are two headers and 25 matches: Today at 0, m0 to m12 at 1 to 13, and the
        // Tomorrow header at 14. Page 2 later brings m25 under the existing Tomorrow header,
        // making 28.
        waitFor(() -> list.getAdapter().getItemCount() == 27);
        layout(list);
        assertEquals("Today", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals(1, list.getAdapter().getItemViewType(14));

        ImageView alarm = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnAlarm);
        // The alarm starts in the off icon.
        assertEquals(R.drawable.icon_alarm, shadowOf(alarm.getDrawable()).getCreatedFromResId());
        alarm.performClick();
        assertEquals("Reminder set for this match", ShadowToast.getTextOfLatestToast());
        // Lays the list out again so that the row is rebound with the new icon.
        layout(list);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        alarm = row.findViewById(R.id.btnAlarm);
        assertEquals(R.drawable.icon_alarm_on, shadowOf(alarm.getDrawable()).getCreatedFromResId());

        row.performClick();
        // Peeking leaves the intent in place, so getNextStartedActivity can still read it below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("m0", ((Match) shadowOf(activity).getNextStartedActivity().getSerializableExtra("match")).matchId);

        list.scrollBy(0, 100000);
        waitFor(() -> requests("/football/upcoming", "page=2") == 1 && list.getAdapter().getItemCount() == 28);
        // Offline, a pull makes no request and its spinner stops.
        offline();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        pull(refresh);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void liveMatchPlaysMediaPageAndExtractedLinksAndRefreshes() {
        API.putFile("/pages/live.html", "<script>var a = 'http://localhost/x/one.m3u8', b = 'http://localhost/x/one.m3u8';</script>");
        // Three links: a direct m3u8 stream, a page to extract a stream link from, and a web page.
        API.setData("upcoming", "[" + match("m1", day(0), "[{type:'m3u8',title:'Media',link:'http://localhost/s/live.m3u8'},"
                + "{type:'getm3u8',title:'Extract',link:'" + API.getBaseUrl() + "/pages/live.html'},"
                + "{type:'web',title:'Page',link:'http://localhost/p.html'}]") + "]");
        ActivityController<PlayLiveActivity> screen = live("m1");
        PlayLiveActivity activity = screen.get();
        PlayerView playerView = activity.findViewById(R.id.playerView);
        SimpleExoPlayer player = (SimpleExoPlayer) playerView.getPlayer();
        // The first link plays by itself, as an HLS source.
        waitFor(() -> player.getMediaSource() != null);
        assertTrue(player.getMediaSource() instanceof HlsMediaSource);
        assertEquals("http://localhost/s/live.m3u8", player.getMediaSource().getUri().toString());
        // Leaving the screen pauses the stream; coming back plays it again.
        screen.pause();
        assertFalse(player.getPlayWhenReady());
        screen.resume();
        assertTrue(player.getPlayWhenReady());

        ListView links = activity.findViewById(R.id.layoutLinks);
        // The web link loads in the VideoWebView, stops the player (IDLE) and hides its view.
        links.performItemClick(null, 2, 2);
        VideoWebView web = activity.findViewById(R.id.videoWebView);
        assertEquals("http://localhost/p.html", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(View.GONE, playerView.getVisibility());

        // The second link click reaches the ad threshold: the link plays once the ad closes.
        links.performItemClick(null, 1, 1);
        // The page names one stream twice, and the player ends up on that stream with its view
        // shown again.
        waitFor(() -> "http://localhost/x/one.m3u8".equals(player.getMediaSource().getUri().toString()));
        assertEquals(View.VISIBLE, playerView.getVisibility());

        // Refresh fetches the match detail again, so the detail request count goes from 1 to 2.
        click(activity.findViewById(R.id.btnRefresh));
        waitFor(() -> requests("/football/upcoming-detail", "id=m1") == 2);
    }

    @Test
    public void matchWithoutLinksShowsItsContent() {
        // With no links, the match's content is shown in its own WebView and the video area is
        // hidden.
        API.setData("upcoming", "[" + match("m2", day(1), "[]") + "]");
        PlayLiveActivity activity = live("m2").get();
        WebView content = activity.findViewById(R.id.contentWebView);
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        assertEquals("<p>Soon #1, 100% sûr</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, activity.findViewById(R.id.videoLayout).getVisibility());
    }
}
