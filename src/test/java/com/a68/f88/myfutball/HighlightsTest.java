/*
 * Robolectric tests for the highlights list and the two highlight player screens, all fed from the
 * API data set in setUp. Each test seeds three highlights, builds a screen, then polls with
 * waitFor until the asynchronous load shows in views, adapter counts or request counts. The player
 * screens receive a Highlight holding only an id and a title as the "match" extra, so everything
 * else they show has to come from the API. WebView state is read through Robolectric shadows, such
 * as the last loaded URL or the data passed to loadDataWithBaseURL, rather than from rendering.
 */
package com.a68.f88.myfutball;

import static com.a68.f88.myfutball.TestApi.API;
import static com.a68.f88.myfutball.TestApi.day;
import static com.a68.f88.myfutball.TestApi.layout;
import static com.a68.f88.myfutball.TestApi.offline;
import static com.a68.f88.myfutball.TestApi.pull;
import static com.a68.f88.myfutball.TestApi.requests;
import static com.a68.f88.myfutball.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.a68.f88.myfutball.highlights.Highlight;
import com.a68.f88.myfutball.highlights.HighlightsActivity;
import com.a68.f88.myfutball.highlights.PlayHighlightActivity;
import com.a68.f88.myfutball.highlights.PlayHighlightActivity2;
import com.dallelor.commonLibs.view.VideoWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HighlightsTest {
    @Before
    public void setUp() {
        API.clearRequests();
        // The entries make two day groups: h1 and h2 on day(0) and h3 on day(-1). h1 carries
        // inline HTML with '#', '%' and a non-ASCII letter, so the tests can check that content
        // reaches the WebView unchanged. h2 has no content but three links, the last an iframe
        // snippet rather than a URL. h3 has neither content nor links.
        API.setData("highlights", "[" + highlight("h1", day(0), "<p>Goal #1, 100% sûr</p>", "[]") + ","
                + highlight("h2", day(0), "", "[{\"title\":\"L1\",\"link\":\"http://localhost/one.html\"},{\"title\":\"L2\",\"link\":\"http://localhost/two.html\"},"
                + "{\"title\":\"L3\",\"link\":\"<iframe src='http://localhost/e.html?a=%20#t=1'></iframe>\"}]") + ","
                + highlight("h3", day(-1), "", "[]") + "]");
    }

    /**
     * Builds one highlight object by plain concatenation, so id, date and content are not escaped:
     * content must hold no double quote or backslash, and links must already be a JSON array.
     */
    private static String highlight(String id, String date, String content, String links) {
        return "{\"id\":\"" + id + "\",\"title\":\"T " + id + "\",\"date\":\"" + date + "\",\"content\":\"" + content
                + "\",\"desc\":\"About " + id + "\",\"playLinks\":" + links + "}";
    }

    /**
     * Fills only id and title, the same fields these tests expect the player to work from. setup()
     * runs the lifecycle through resume, so the screen starts its request before this method
     * returns.
     */
    private static <T extends Activity> T play(Class<T> screen, String id) {
        Highlight highlight = new Highlight();
        highlight.highlightId = id;
        highlight.title = "T " + id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("match", highlight);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void listShowsDaysPagesAtTheEndAndRefreshesFromPageOne() throws Exception {
        HighlightsActivity activity = Robolectric.buildActivity(HighlightsActivity.class).setup().get();
        // The menu button is hidden on this screen.
        assertEquals(View.GONE, activity.findViewById(R.id.btnMenu).getVisibility());
        RecyclerView list = activity.findViewById(R.id.listView);
        // The adapter is captured once, and the lambdas below read its live count.
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Binding the last row asks for page 2; its empty answer ends paging and drops the footer.
        waitFor(() -> requests("/football/highlight", "page=2") == 1 && adapter.getItemCount() == 5);
        // Five rows are two headers and three highlights: position 0 is the Today header, 1 and 2
        // hold h1 and h2, 3 is the Yesterday header and 4 holds h3. View type 1 marks a header and
        // 0 a highlight row.
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(2));
        assertEquals(1, adapter.getItemViewType(3));
        // Lays the list out so that view holders exist for findViewHolderForAdapterPosition.
        layout(list);
        assertEquals("Today", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("Yesterday", ((TextView) list.findViewHolderForAdapterPosition(3).itemView).getText().toString());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        pull(refresh);
        // Both page counts reach 2 while the list stays at five rows, so a pull restarts paging
        // from page one and replaces the rows rather than appending duplicates.
        waitFor(() -> requests("/football/highlight", "page=1") == 2
                && requests("/football/highlight", "page=2") == 2 && adapter.getItemCount() == 5);
        // Offline, a pull makes no request and its spinner stops.
        offline();
        pull(refresh);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void playHighlightShowsHtmlContent() {
        PlayHighlightActivity activity = play(PlayHighlightActivity.class, "h1");
        WebView content = activity.findViewById(R.id.contentWebView);
        // The content view becomes visible only after the highlight's data has arrived.
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        assertEquals("<p>Goal #1, 100% sûr</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
        // When content is present, the video player stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.videoWebView).getVisibility());
    }

    @Test
    public void playHighlightWithoutContentListsLinksPlaysFirstAndBackFinishes() {
        PlayHighlightActivity activity = play(PlayHighlightActivity.class, "h2");
        VideoWebView video = activity.findViewById(R.id.videoWebView);
        // Without content, the first link starts playing by itself, loaded as a URL.
        waitFor(() -> "http://localhost/one.html".equals(shadowOf(video.webView).getLastLoadedUrl()));
        assertEquals("About h2", ((TextView) activity.findViewById(R.id.tvDesc)).getText().toString());
        ListView links = activity.findViewById(R.id.layoutLinks);
        assertEquals(3, links.getAdapter().getCount());
        // The view is null because the click only needs a position; the second link is loaded as a
        // URL.
        links.performItemClick(null, 1, 1);
        assertEquals("http://localhost/two.html", shadowOf(video.webView).getLastLoadedUrl());
        // The third link is not a URL, so it is loaded as HTML data, with %20 and #t=1 kept as
        // they are.
        links.performItemClick(null, 2, 2);
        assertEquals("<iframe src='http://localhost/e.html?a=%20#t=1'></iframe>", shadowOf(video.webView).getLastLoadDataWithBaseURL().data);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondPlayerShowsHighlightFromDetail() {
        PlayHighlightActivity2 activity = play(PlayHighlightActivity2.class, "h2");
        VideoWebView video = activity.findViewById(R.id.videoWebView);
        waitFor(() -> "http://localhost/one.html".equals(shadowOf(video.webView).getLastLoadedUrl()));
        // PlayHighlightActivity2 fetches through the detail endpoint with the id as a query
        // parameter, exactly once per screen.
        assertEquals(1, requests("/football/highlight-detail", "id=h2"));
        // A fresh screen for h1 shows that this player also switches to inline content when the
        // highlight has it.
        WebView content = play(PlayHighlightActivity2.class, "h1").findViewById(R.id.contentWebView);
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        assertEquals("<p>Goal #1, 100% sûr</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void wrongIdLeavesScreenEmpty() {
        PlayHighlightActivity activity = play(PlayHighlightActivity.class, "nope");
        // PlayHighlightActivity asks for the id in the path, with no query. The wait also needs
        // the latest dialog to have closed, so the failed load has fully ended before the checks
        // below.
        waitFor(() -> requests("/football/highlight/nope", null) == 1 && !ShadowDialog.getLatestDialog().isShowing());
        // After the failed load, nothing has been played and no content is shown, yet the screen
        // stays open.
        assertNull(shadowOf(((VideoWebView) activity.findViewById(R.id.videoWebView)).webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.contentWebView).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
