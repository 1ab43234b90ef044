/*
 * Decides whether a URL's host is one of a fixed list of ad domains or below one. It also offers
 * an empty response that a WebView client can return in place of such a request.
 */
package com.dallelor.adblock;

import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.Locale;

/**
 * Tells requests to known ad hosts, and their sub-hosts, from the rest.
 */
public class AdHostBlocker {
    /**
     * Matched either as the whole host or as a suffix after a dot, so each entry covers its
     * sub-hosts.
     */
    private static final String[] AD_HOSTS = {
            "doubleclick.net", "googlesyndication.com", "googleadservices.com",
            "google-analytics.com", "googletagservices.com", "adnxs.com", "taboola.com",
            "outbrain.com", "criteo.com", "amazon-adsystem.com", "scorecardresearch.com"};

    public static boolean isBlockedUrl(String url) {
        String host;
        try {
            // Unparsable URLs, and URLs with no host such as relative paths, are never blocked.
            host = new URI(url).getHost();
        } catch (Exception e) {
            return false;
        }
        if (host == null) {
            return false;
        }
        // Lower-casing with a fixed locale makes "DoubleClick.NET" match the same as
        // "doubleclick.net".
        host = host.toLowerCase(Locale.US);
        for (String adHost : AD_HOSTS) {
            // The dot prefix rules out lookalikes: ads.doubleclick.net matches, notdoubleclick.net
            // doesn't.
            if (host.equals(adHost) || host.endsWith("." + adHost)) {
                return true;
            }
        }
        return false;
    }

    public static WebResourceResponse emptyResponse() {
        // A fresh empty stream on each call, since a response's stream is read once.
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
}
