/*
 * Sends a GET to a fixed URL and ignores the result. pingUrlAsync starts a new thread per call
 * that runs pingUrl. pingUrl opens the connection, opens the response stream, logs success and
 * discards the body, ignoring every I/O error. Stream and connection are closed in finally.
 */
package com.dallelor.commonLibs.storage;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlPinger {
    private String url;

    public UrlPinger(String url) {
        this.url = url;
    }

    public void pingUrlAsync() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    pingUrl();
                }
            }).start();
        } catch (Exception ignore) {
        }
    }

    private void pingUrl() {
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            // Both timeouts are in milliseconds, so a stalled server holds the thread for up to a
            // minute per phase.
            conn.setReadTimeout(60000);
            conn.setConnectTimeout(60000);
            conn.connect();

            // Let's read the response
            is = conn.getInputStream();
            // getInputStream throws for error statuses of 400 and up, so this log line means the
            // server answered with a lower status.
            Log.d(getClass().getSimpleName(), "Send request ==> OK");

        } catch (MalformedURLException ignored) {

        } catch (IOException ignored) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignored) {
                }
            }
        }
    }

}
