/*
 * Wraps one JavaScript-enabled WebView and moves the page's full-screen video into an outside
 * layout. The chrome client's show callback adds the video view there and hides the WebView; the
 * hide callback reverses this. customView holds the full-screen view while it shows, and
 * handleBackPressed uses it to leave full screen before going back in history.
 */
package com.dallelor.commonLibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A WebView for embedded players; the page's own full-screen video is shown in the layout given to
 * setVideoFullLayout.
 */
public class VideoWebView extends FrameLayout {
    /**
     * Public so hosts call loadUrl, onPause, onResume and destroy on it directly.
     */
    public WebView webView;
    private RelativeLayout videoFullLayout;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (videoFullLayout == null) {
                // Without a full-screen layout the request is declined at once, so the page isn't
                // left waiting.
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            customViewCallback = callback;
            videoFullLayout.addView(view);
            videoFullLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        @Override
        public void onHideCustomView() {
            // Called both by the page and by handleBackPressed; with no view showing it does
            // nothing, so a second call has no effect.
            if (customView == null) {
                return;
            }
            videoFullLayout.removeView(customView);
            videoFullLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            customView = null;
            // The page's callback is told last, after the WebView is visible again.
            customViewCallback.onCustomViewHidden();
        }
    };

    public VideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(chromeClient);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoFullLayout(RelativeLayout layout) {
        videoFullLayout = layout;
    }

    /**
     * Leaves full screen, else goes back in the page's history; false when it did neither.
     */
    public boolean handleBackPressed() {
        if (customView != null) {
            chromeClient.onHideCustomView();
            return true;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
