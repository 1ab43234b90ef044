/*
 * Tests for the launch screen: which page MainActivity shows first, where its buttons lead, what
 * the drawer menu holds and opens, and what happens when the device is offline. setUp seeds two
 * news items and an empty upcoming list. start() and menuRow() are static and package-visible, and
 * other test classes here reuse them, so changing them affects those classes too.
 */
package com.a68.f88.myfutball;

import static com.a68.f88.myfutball.TestApi.API;
import static com.a68.f88.myfutball.TestApi.click;
import static com.a68.f88.myfutball.TestApi.offline;
import static com.a68.f88.myfutball.TestApi.requests;
import static com.a68.f88.myfutball.TestApi.setReview;
import static com.a68.f88.myfutball.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.a68.f88.myfutball.highlights.HighlightsActivity;
import com.a68.f88.myfutball.schedules.SchedulesFragment;
import com.a68.f88.myfutball.statistics.StatisticsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        API.clearRequests();
        // Two items in different categories, A and B, so the news list is expected to hold exactly
        // two rows.
        API.setData("news", "[{\"category\":\"A\",\"title\":\"First\",\"date\":\"now\",\"content\":\"<p>x</p>\"},"
                + "{\"category\":\"B\",\"title\":\"Second\",\"date\":\"now\",\"content\":\"<p>y</p>\"}]");
        API.setData("upcoming", "[]");
    }

    /**
     * setup() runs create, start and resume, so the first page begins loading before the activity
     * is returned.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The drawer menu's rows, as MenuAdapter makes them. */
    static View menuRow(MainActivity activity, int position) {
        // Each row is built straight from the adapter with no convertView, so a test can read or
        // click it without laying out the drawer.
        ListView menu = activity.getSupportFragmentManager().findFragmentById(R.id.menuFragment).getView().findViewById(R.id.listView);
        return menu.getAdapter().getView(position, null, menu);
    }

    @Test
    public void startShowsNewsPageFilledFromApi() {
        MainActivity activity = start();
        // The page shown by default is titled News.
        assertEquals("News", ((TextView) activity.findViewById(R.id.ab_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.listView);
        // Two rows, one for each seeded news item.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void reviewFlagStoredFalseShowsSchedules() {
        // When the stored flag is false, the start page in pageContent is SchedulesFragment, and
        // it asks for the first page of upcoming matches.
        setReview(false);
        MainActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.pageContent) instanceof SchedulesFragment);
        waitFor(() -> requests("/football/upcoming", "page=1") == 1);
    }

    @Test
    public void highlightsButtonOpensHighlights() {
        MainActivity activity = start();
        click(activity.findViewById(R.id.btnHighlights));
        // getNextStartedActivity consumes the recorded intent, so each test reads it only once.
        assertEquals(HighlightsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateAppAsksForStorePage() {
        MainActivity activity = start();
        click(activity.findViewById(R.id.btnRateApp));
        // The store link is built from the app's package name.
        assertEquals("market://details?id=com.a68.f88.myfutball", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerMenuOpensStatisticsWhichBlocksAdHosts() throws Exception {
        MainActivity activity = start();
        ListView menu = activity.getSupportFragmentManager().findFragmentById(R.id.menuFragment).getView().findViewById(R.id.listView);
        ListAdapter adapter = menu.getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.append(((TextView) menuRow(activity, i).findViewById(com.dallelor.commonLibs.R.id.menuTitle)).getText()).append(',');
        }
        // The four entries appear in this order, and position 3, Statistics, is the one clicked
        // below.
        assertEquals("Football,News,TV,Statistics,", titles.toString());

        menuRow(activity, 3).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof StatisticsFragment);
        WebView webView = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.webView);
        // The statistics page loads one fixed league-table URL.
        assertEquals("https://www.theguardian.com/football/premierleague/table", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A request to an ad host gets a non-null but empty response, so its body reads -1 at once
        // and the WebView fetches nothing.
        WebResourceResponse blocked = client.shouldInterceptRequest(webView, "https://securepubads.g.doubleclick.net/tag/js/gpt.js");
        assertNotNull(blocked);
        assertEquals(-1, blocked.getData().read());
        // Null lets the WebView load an ordinary page itself.
        assertNull(client.shouldInterceptRequest(webView, "https://www.theguardian.com/football"));
        // Returning true stops the WebView from following a link to an ad host.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://ad.doubleclick.net/click"));
    }

    @Test
    public void offlineStartMakesNoRequestAndShowsDialog() {
        // The connection is cut before start, so the first load finds no network.
        offline();
        MainActivity activity = start();
        assertEquals("No Network connection, please check again",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.listView)).getAdapter().getItemCount());
        // Nothing was requested at all, not even the first news page.
        assertEquals(0, API.getRequests().size());
    }
}
