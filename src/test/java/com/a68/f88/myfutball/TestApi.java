/*
 * Holds one FootballApiServer for the whole JVM, started when the class first loads, so every test
 * and every request count share it. Waits and clicks idle Robolectric's paused main looper, which
 * runs posted work only when told to. The other helpers reach into the Robolectric application or
 * into views to set the network, preferences, layout and refresh.
 */
package com.a68.f88.myfutball;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import apistub.FootballApiServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

/** The API stand-in the tests share, a bounded wait on the main looper, and small helpers. */
public final class TestApi {
    /**
     * A start failure surfaces as ExceptionInInitializerError on the first use of TestApi; later
     * uses then get NoClassDefFoundError.
     */
    public static final FootballApiServer API;

    static {
        try {
            API = FootballApiServer.startForApp();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestApi() {
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked after every idle, so it is tried at least once even past the
        // deadline. The 10 ms sleep gives other threads time to post results.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Requests to a path whose query holds the given parameter ("page=2"), or any when null. */
    public static long requests(String path, String param) {
        // For "page=2" the pattern is [?&]\Qpage=2\E(&|$), which matches "/x?page=2" and
        // "/x?a=1&page=2&b=3" but not "/x?page=20". For null it is just [?&], so only requests
        // carrying a query count.
        Pattern query = Pattern.compile("[?&]" + (param == null ? "" : Pattern.quote(param) + "(&|$)"));
        // The path must equal the whole text before the first "?", so "/matches" does not count
        // "/matches/1".
        return API.getRequests().stream()
                .filter(r -> r.split("\\?")[0].equals(path) && query.matcher(r).find()).count();
    }

    /** A date in the API's pattern, days from now. */
    public static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        // Z writes the zone offset, such as +0100; DAY_OF_YEAR rolls over month and year ends.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.Z", Locale.US).format(calendar.getTime());
    }

    /** Clicks a view and runs what the click posted (ButterKnife's debounce lets the next click in). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a view out on a phone-sized screen, so a list binds its rows. */
    public static void layout(View view) {
        // EXACTLY fixes the size at 1080 by 1920, so a RecyclerView binds only the rows that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Pulls the list down as a user does: the spinner shows and the refresh listener runs. */
    public static void pull(View swipeRefreshLayout) throws ReflectiveOperationException {
        // No public call starts a refresh, so the private support-library field is read. If no
        // listener is set, onRefresh throws NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) swipeRefreshLayout).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    public static void setReview(boolean review) {
        // commit writes synchronously, so a read right after it sees the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("preference_store", Context.MODE_PRIVATE)
                .edit().putBoolean("kIsReview", review).commit();
    }
}
