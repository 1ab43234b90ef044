/*
 * Unit-level tests of the helpers the screens rely on: relative day names, telling media URIs
 * apart, string checks, dp conversion, the endless-scroll trigger, pulling stream links out of a
 * page, and ad-host blocking. Most call static helpers directly. The scroll test wires a small
 * RecyclerView by hand, and the link test serves pages through API.putFile and waits for the
 * asynchronous callbacks in order.
 */
package com.a68.f88.myfutball;

import static com.a68.f88.myfutball.TestApi.API;
import static com.a68.f88.myfutball.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dallelor.adblock.AdHostBlocker;
import com.dallelor.commonLibs.storage.AppUtils;
import com.dallelor.commonLibs.storage.EndlessScrollListener;
import com.dallelor.commonLibs.storage.LinkExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Moves the current time by whole days and keeps the time of day.
     */
    private static long daysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTimeInMillis();
    }

    @Test
    public void relativeDayNamesNearDaysAndDatesOtherYearsInFull() {
        assertEquals("Today", AppUtils.formatRelativeDay(daysFromNow(0)));
        assertEquals("Yesterday", AppUtils.formatRelativeDay(daysFromNow(-1)));
        assertEquals("Tomorrow", AppUtils.formatRelativeDay(daysFromNow(1)));
        Calendar old = Calendar.getInstance();
        old.set(2020, Calendar.JANUARY, 5);
        // A day in another year is printed in full: two-digit day, short English month name and
        // four-digit year, separated by slashes.
        assertEquals("05/Jan/2020", AppUtils.formatRelativeDay(old.getTimeInMillis()));
    }

    @Test
    public void mediaUrisAreToldByTheirLastPathSegment() {
        // Only the last path segment counts, and its extension is matched without regard to case.
        // A query is ignored, a media name inside a query does not count, and an empty path or
        // null gives false.
        assertTrue(AppUtils.isMediaUri(Uri.parse("http://h/live/INDEX.M3U8")));
        assertTrue(AppUtils.isMediaUri(Uri.parse("http://h/clip.mp4?t=1")));
        assertFalse(AppUtils.isMediaUri(Uri.parse("http://h/page.html?f=a.mp4")));
        assertFalse(AppUtils.isMediaUri(Uri.parse("http://h/")));
        assertFalse(AppUtils.isMediaUri(null));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void stringsJoinValidateAndDpRoundsToNearest() {
        assertFalse(AppUtils.isValidString(null));
        assertFalse(AppUtils.isValidString("  "));
        // Null, blank text and the literal text "NULL" all count as invalid.
        assertFalse(AppUtils.isValidString("NULL"));
        assertTrue(AppUtils.isValidString("x"));
        assertEquals("http://localhost:8080", AppUtils.joinStrings(new String[]{"http://", "localhost", ":", "8080"}));
        // At hdpi the density is 1.5, so 3 dp is 4.5 px, which rounds to 5 rather than being cut
        // to 4.
        assertEquals(5, (int) AppUtils.dpToPx(3, app));
    }

    @Test
    public void endlessScrollLoadsWithinThresholdOnceUntilItemsArrive() {
        // One-element arrays let the anonymous classes below change these values.
        int[] items = {20};
        int[] loads = {0};
        RecyclerView list = new RecyclerView(app);
        LinearLayoutManager manager = new LinearLayoutManager(app);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(app);
                // Rows are 100 px high in a 1000 px list, so ten rows are visible at a time.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items[0];
            }
        });
        EndlessScrollListener listener = new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        };
        int[] firstVisible = {4, 5, 6};
        // With ten rows visible out of 20, first-visible 4 leaves six rows below the screen and
        // triggers nothing, while 5 leaves five and triggers one load. At 6 there is no second
        // load, because the item count has not grown since the last one.
        int[] expectedLoads = {0, 1, 1};
        for (int i = 0; i < firstVisible.length; i++) {
            manager.scrollToPositionWithOffset(firstVisible[i], 0);
            list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 500, 1000);
            // onScrolled is called by hand with a downward dy after each layout, so the listener
            // sees the new position.
            listener.onScrolled(list, 0, 10);
            assertEquals("first visible " + firstVisible[i], expectedLoads[i], loads[0]);
        }
    }

    @Test
    public void linkExtractorFindsStreamLinksOnceInPageOrderOrReportsFailure() {
        // The same link appears once single-quoted and once double-quoted, with a bare link
        // between them. It must be reported once, in the order first seen.
        API.putFile("/pages/streams.html", "a 'http://h/b.m3u8?t=1' b http://h/a.m3u8 c \"http://h/b.m3u8?t=1\"");
        API.putFile("/pages/none.html", "<p>no stream here</p>");
        // Holds either the link list or an AssertionError carrying the message, so all three
        // outcomes can be checked in order at the end.
        List<Object> results = new ArrayList<>();
        LinkExtractor.Callback callback = new LinkExtractor.Callback() {
            @Override
            public void onLinks(List<String> links) {
                results.add(links);
            }

            @Override
            public void onError(String errorMsg) {
                results.add(new AssertionError(errorMsg));
            }
        };
        new LinkExtractor(app, callback).extract(API.getBaseUrl() + "/pages/streams.html");
        // Each extract call runs asynchronously, so waiting after each one keeps results in call
        // order.
        waitFor(() -> results.size() == 1);
        new LinkExtractor(app, callback).extract(API.getBaseUrl() + "/pages/none.html");
        waitFor(() -> results.size() == 2);
        // Nothing listens on port 1, so this call reports through onError.
        new LinkExtractor(app, callback).extract("http://localhost:1/closed");
        waitFor(() -> results.size() == 3);
        assertEquals(List.of("http://h/b.m3u8?t=1", "http://h/a.m3u8"), results.get(0));
        // A page with no stream link gives an empty list, not an error.
        assertEquals(List.of(), results.get(1));
        assertNotNull(((AssertionError) results.get(2)).getMessage());
    }

    @Test
    public void adHostsAndTheirSubHostsAreBlockedOthersNot() throws Exception {
        // Matching ignores case and covers subdomains, but not a host that merely ends with the
        // same letters. Non-HTTP and unparsable URLs are not blocked.
        assertTrue(AdHostBlocker.isBlockedUrl("https://doubleclick.net/x"));
        assertTrue(AdHostBlocker.isBlockedUrl("https://stats.g.DoubleClick.net/x"));
        assertFalse(AdHostBlocker.isBlockedUrl("https://notdoubleclick.net/x"));
        assertFalse(AdHostBlocker.isBlockedUrl("about:blank"));
        assertFalse(AdHostBlocker.isBlockedUrl("http://bad host/"));
        // The empty response's body ends at once.
        assertEquals(-1, AdHostBlocker.emptyResponse().getData().read());
    }
}
