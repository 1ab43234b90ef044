// Replacement for the obfuscated base class of ApiClient: hands on to the served
// com.loopj.android:android-async-http AsyncHttpClient.
package com.loopj.android.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An AsyncHttpClient whose GET requests all carry the parameters added with a(key, value).
 */
public class a extends AsyncHttpClient {
    private final Map<String, String> commonParams = new LinkedHashMap<>();

    /** Adds a parameter that every request of this instance carries. */
    public void a(String key, String value) {
        commonParams.put(key, value);
    }

    public RequestHandle request(String url, ResponseHandlerInterface handler) {
        return request(url, new RequestParams(), handler);
    }

    public RequestHandle request(String url, RequestParams params, ResponseHandlerInterface handler) {
        RequestParams all = params == null ? new RequestParams() : params;
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            all.put(entry.getKey(), entry.getValue());
        }
        return super.get(url, all, handler);
    }

    /**
     * AsyncHttpClient.get sends the URL alone; this override goes through request, which adds
     * every common parameter.
     */
    @Override
    public RequestHandle get(String url, ResponseHandlerInterface handler) {
        return request(url, handler);
    }
}
