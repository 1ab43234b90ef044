/*
 * Turns a page address into a list of stream links. extract starts an asynchronous GET with a
 * 30-second timeout, and the text handler scans the body with one regex. It reports the unique
 * matches, or the error message, to the Callback. Each call makes its own client, so calls share
 * only the context and the callback.
 */
package com.dallelor.commonLibs.storage;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches a page with the app's HTTP client and hands the stream (.m3u8) addresses in it, in page
 * order and without repeats, back on the calling thread.
 */
public class LinkExtractor {
    private static final Pattern STREAM_LINK = Pattern.compile("https?://[^\\s\"'<>]+?\\.m3u8[^\\s\"'<>]*");

    private final Context context;
    private final Callback callback;

    public LinkExtractor(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void extract(final String pageUrl) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        try {
            client.get(context, pageUrl, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String page) {
                    // LinkedHashSet drops a link seen again but keeps first-seen order.
                    LinkedHashSet<String> links = new LinkedHashSet<>();
                    // A null body is scanned as empty text, so onLinks gets an empty list.
                    Matcher matcher = STREAM_LINK.matcher(page == null ? "" : page);
                    while (matcher.find()) {
                        links.add(matcher.group());
                    }
                    // An empty list still counts as success: the page loaded but held no stream
                    // links.
                    callback.onLinks(new ArrayList<>(links));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String page, Throwable error) {
                    // getMessage may be null, for example for a Throwable built without a message.
                    callback.onError(error.getMessage());
                }
            });
        } catch (RuntimeException e) {
            // A malformed address fails while the request is built.
            callback.onError(e.getMessage());
        }
    }

    public interface Callback {
        void onLinks(List<String> links);

        void onError(String errorMsg);
    }
}
