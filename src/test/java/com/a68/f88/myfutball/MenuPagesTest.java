/*
 * Tests for the three pages that only the drawer menu opens: Live with its two tabs, News with one
 * tab per category, and TV with grouped channels and a player screen. setUp seeds news, upcoming
 * and highlights data and then starts MainActivity, so each test begins with the drawer ready.
 * open() clicks a drawer row and waits for the page fragment, and tabs() reads the tab titles back
 * as one comma-terminated string. The TV test also follows a channel click into TVPlayerActivity
 * and checks how ExoPlayer and the web view share the screen.
 */
package com.a68.f88.myfutball;

import static com.a68.f88.myfutball.MainActivityTest.menuRow;
import static com.a68.f88.myfutball.MainActivityTest.start;
import static com.a68.f88.myfutball.TestApi.API;
import static com.a68.f88.myfutball.TestApi.click;
import static com.a68.f88.myfutball.TestApi.layout;
import static com.a68.f88.myfutball.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.a68.f88.myfutball.highlights.HighlightsFragment;
import com.a68.f88.myfutball.live.LiveFragmentTab;
import com.a68.f88.myfutball.news.NewsFragmentTab;
import com.a68.f88.myfutball.schedules.SchedulesFragment;
import com.a68.f88.myfutball.tv.TVChannel;
import com.a68.f88.myfutball.tv.TVFragment;
import com.a68.f88.myfutball.tv.TVPlayerActivity;
import com.dallelor.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The pages that only the drawer menu opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {
    /**
     * Started again for every test in setUp, after the data is seeded, because start() begins
     * loading at once.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        API.clearRequests();
        // Three items in two categories, with Premier League twice, to check that a category
        // appears only once.
        API.setData("news", "[{\"category\":\"Premier League\",\"title\":\"One\"},{\"category\":\"La Liga\",\"title\":\"Two\"},"
                + "{\"category\":\"Premier League\",\"title\":\"Three\"}]");
        API.setData("upcoming", "[]");
        API.setData("highlights", "[]");
        activity = start();
    }

    /**
     * The fragment transaction may commit after the click returns, so this waits for content_frame
     * to hold the expected class before returning it.
     */
    private Fragment open(int menuPosition, Class<?> page) {
        menuRow(activity, menuPosition).performClick();
        waitFor(() -> page.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)));
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String tabs(View root) {
        // The tab layout's first child is the strip holding one TextView per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) root.findViewById(R.id.sliding_tabs)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.append(((TextView) strip.getChildAt(i)).getText()).append(',');
        }
        // For example, "Live,Highlights,", with a trailing comma after every title.
        return titles.toString();
    }

    @Test
    public void liveTabShowsSchedulesAndHighlightsTabs() {
        View root = open(0, LiveFragmentTab.class).getView();
        ViewPager pager = root.findViewById(R.id.viewpager);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        assertEquals("Live,Highlights,", tabs(root));
        // Checks only the type getItem returns for each position.
        assertTrue(adapter.getItem(0) instanceof SchedulesFragment);
        assertTrue(adapter.getItem(1) instanceof HighlightsFragment);
        ((ViewGroup) ((ViewGroup) root.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void newsTabMakesOneTabPerCategory() {
        View root = open(1, NewsFragmentTab.class).getView();
        // Tabs appear only once the news has arrived, one per distinct category in order of first
        // appearance, so the repeated Premier League item adds no tab.
        waitFor(() -> "Premier League,La Liga,".equals(tabs(root)));
        assertEquals(2, ((ViewPager) root.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void tvShowsGroupsAndPlaysChannelStreams() {
        // S1 and S2 are in Sports and N1 is in News. S1 has an HLS stream and a web page stream,
        // and the others have none.
        API.setData("channels", "[{\"name\":\"S1\",\"group\":\"Sports\",\"streams\":[{\"title\":\"HD\",\"link\":\"http://localhost/s1.m3u8\"},"
                + "{\"title\":\"Web\",\"link\":\"http://localhost/s1.html\"}]},{\"name\":\"N1\",\"group\":\"News\",\"streams\":[]},"
                + "{\"name\":\"S2\",\"group\":\"Sports\",\"streams\":[]}]");
        View root = open(2, TVFragment.class).getView();
        RecyclerView grid = root.findViewById(R.id.recyclerView);
        SectionedRecyclerViewAdapter sections = (SectionedRecyclerViewAdapter) grid.getAdapter();
        // Five rows: the Sports header, S1 and S2, then the News header and N1. Sports comes first
        // because it is seen first, so positions 0 and 3 are headers (view type 0).
        waitFor(() -> sections.getItemCount() == 5);
        assertEquals(0, sections.getSectionItemViewType(0));
        assertEquals(0, sections.getSectionItemViewType(3));
        layout(grid);
        assertEquals("Sports", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        View firstChannel = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("S1", ((TextView) firstChannel.findViewById(R.id.tvName)).getText().toString());

        click(firstChannel);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The extra's key is spelled "tvChanel", and the player screen must read the same key.
        assertEquals("S1", ((TVChannel) intent.getSerializableExtra("tvChanel")).channelName);
        // The player is built from the intent the click recorded, so it gets exactly what the grid
        // sent.
        ActivityController<TVPlayerActivity> screen = Robolectric.buildActivity(TVPlayerActivity.class, intent).setup();
        TVPlayerActivity player = screen.get();
        SimpleExoPlayer exo = (SimpleExoPlayer) ((PlayerView) player.findViewById(R.id.playerView)).getPlayer();
        // The first stream is played by ExoPlayer and reaches READY.
        assertEquals("http://localhost/s1.m3u8", exo.getMediaSource().getUri().toString());
        assertEquals(Player.STATE_READY, exo.getPlaybackState());
        // Leaving the screen pauses the stream; coming back plays it again.
        screen.pause();
        assertFalse(exo.getPlayWhenReady());
        screen.resume();
        assertTrue(exo.getPlayWhenReady());

        ((ListView) player.findViewById(R.id.layoutLinks)).performItemClick(null, 1, 1);
        // Picking the web stream loads it in the web view, stops ExoPlayer (IDLE) and hides its
        // view.
        VideoWebView web = player.findViewById(R.id.videoWebView);
        assertEquals("http://localhost/s1.html", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(Player.STATE_IDLE, exo.getPlaybackState());
        assertEquals(View.GONE, player.findViewById(R.id.playerView).getVisibility());
    }
}
