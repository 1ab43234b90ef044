package com.dallelor.commonLibs.storage;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches a page off the main thread and hands the stream (.m3u8) addresses in it, in page order
 * and without repeats, back on the main thread.
 */
public class LinkExtractor {
    private static final Pattern STREAM_LINK = Pattern.compile("https?://[^\\s\"'<>]+?\\.m3u8[^\\s\"'<>]*");

    private final Handler mainHandler;
    private final Callback callback;

    public LinkExtractor(Context context, Callback callback) {
        this.mainHandler = new Handler(context.getMainLooper());
        this.callback = callback;
    }

    public void extract(final String pageUrl) {
        new Thread(() -> {
            try {
                LinkedHashSet<String> links = new LinkedHashSet<>();
                Matcher matcher = STREAM_LINK.matcher(fetch(pageUrl));
                while (matcher.find()) {
                    links.add(matcher.group());
                }
                mainHandler.post(() -> callback.onLinks(new ArrayList<>(links)));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> callback.onError(e.getMessage()));
            }
        }).start();
    }

    private static String fetch(String pageUrl) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(pageUrl).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    public interface Callback {
        void onLinks(List<String> links);

        void onError(String errorMsg);
    }
}
