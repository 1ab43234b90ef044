/*
 * Tests for the news list's paging and for the news detail screen. The first test seeds twelve
 * items, starts MainActivity, lets paging run until an empty page, opens the last row, and then
 * checks a pull while offline. The second builds NewsActivity directly through detail() and checks
 * that it loads either a URL or inline HTML, and that links clicked inside the article open in
 * another activity.
 */
package com.a68.f88.myfutball;

import static com.a68.f88.myfutball.TestApi.API;
import static com.a68.f88.myfutball.TestApi.offline;
import static com.a68.f88.myfutball.TestApi.pull;
import static com.a68.f88.myfutball.TestApi.requests;
import static com.a68.f88.myfutball.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.a68.f88.myfutball.news.NewsActivity;
import com.a68.f88.myfutball.news.NewsItem;
import com.dallelor.commonLibs.view.VideoWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Before
    public void setUp() {
        API.clearRequests();
    }

    /**
     * Only title, contentUrl and content are set, and each call builds a new activity.
     */
    private static NewsActivity detail(String contentUrl, String content) {
        NewsItem item = new NewsItem();
        item.title = "Title";
        item.contentUrl = contentUrl;
        item.content = content;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("post", item);
        return Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
    }

    @Test
    public void newsPagesOnScrollStopsAtEmptyPageAndOpensTappedItem() throws Exception {
        StringBuilder news = new StringBuilder("[");
        for (int i = 0; i < 12; i++) {
            // Keys are unquoted and strings single-quoted, so the app's JSON reading has to accept
            // that form. Items are numbered N0 to N11.
            news.append(i == 0 ? "" : ",").append("{category:'A',title:'N").append(i).append("',date:'now',content:'<p>").append(i).append("</p>'}");
        }
        API.setData("news", news + "]");
        MainActivity activity = MainActivityTest.start();
        RecyclerView list = activity.findViewById(R.id.listView);
        // Ten rows leave the end within the scroll listener's threshold, so page 2 follows at once.
        waitFor(() -> requests("/football/news/get-by-category", "page=2") == 1 && list.getAdapter().getItemCount() == 12);
        // Scrolling to the end asks for page 3. That page adds nothing, so the count stays at 12
        // and the refresh spinner stops.
        list.scrollBy(0, 100000);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        waitFor(() -> requests("/football/news/get-by-category", "page=3") == 1 && !refresh.isRefreshing());
        assertEquals(12, list.getAdapter().getItemCount());

        // Tapping the last row opens the detail screen with that item, N11, as the "post" extra.
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        assertEquals("N11", ((NewsItem) shadowOf(activity).getNextStartedActivity().getSerializableExtra("post")).title);
        // Offline, a pull makes no request and its spinner stops.
        offline();
        pull(refresh);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void newsDetailLoadsUrlOrInlineContentAndOpensLinksOutside() {
        NewsActivity activity = detail("http://localhost/article.html", null);
        VideoWebView web = activity.findViewById(R.id.webView);
        assertEquals("http://localhost/article.html", shadowOf(web.webView).getLastLoadedUrl());
        // Returning true keeps the link out of the article's WebView; the link is started as
        // another activity with the URL as its data.
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "http://localhost/other.html"));
        assertEquals("http://localhost/other.html", shadowOf(activity).getNextStartedActivity().getDataString());

        // With no URL, the inline content is loaded as data and passes through unchanged,
        // including '#', '%' and the accented letter.
        web = detail(null, "<p>Inline #1, 100% sûr</p>").findViewById(R.id.webView);
        assertEquals("<p>Inline #1, 100% sûr</p>", shadowOf(web.webView).getLastLoadDataWithBaseURL().data);
    }
}
