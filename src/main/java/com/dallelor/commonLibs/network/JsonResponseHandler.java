/*
 * Routes both outcomes of a text HTTP response into one abstract onResult. Success passes true
 * with the body, and failure logs the body, then passes false with it. The body is handed on as an
 * unparsed string.
 */
package com.dallelor.commonLibs.network;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class JsonResponseHandler extends TextHttpResponseHandler {
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.e(getClass().getSimpleName(), "" + responseString);
        onResult(false, responseString);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onResult(true, responseString);
    }

    public abstract void onResult(boolean success, Object response);

}
