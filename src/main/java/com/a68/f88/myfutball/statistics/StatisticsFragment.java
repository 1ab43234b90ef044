/*
 * Shows a remote league-table web page in a WebView that stays hidden behind a progress bar until
 * each page has loaded. onCreateView inflates the layout, binds the views, configures the WebView
 * through setupWebView and only then starts the load, so the custom client is already in place for
 * the first request. The client drops any request or navigation whose URL AdHostBlocker flags, and
 * swaps visibility between page and progress bar on each page start and finish. On finish it also
 * injects JavaScript that hides several page blocks before the page is revealed.
 */
package com.a68.f88.myfutball.statistics;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a68.f88.myfutball.R;
import com.dallelor.adblock.AdHostBlocker;
import com.dallelor.commonLibs.fragment.ProgressFragment;

public class StatisticsFragment extends ProgressFragment {
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_statistics, container, false);
        // Binding must come before setupWebView, since webView and progressBar are null until
        // ButterKnife assigns them.
        ButterKnife.bind(this, view);
        setupWebView();
        webView.loadUrl("https://www.theguardian.com/football/premierleague/table");
        return view;
    }

    private void setupWebView() {
        // The page starts hidden so it is never seen before the injected script has hidden its
        // blocks; onPageFinished reveals it.
        webView.setVisibility(View.GONE);
        webView.setBackgroundColor(Color.WHITE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Each callback is overridden in both forms: the WebResourceRequest versions are called on
        // Lollipop and later, the String versions on older releases.
        webView.setWebViewClient(new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The empty response stands in for the blocked resource so it never reaches the
                // network; super returns null, which lets WebView fetch normally.
                return AdHostBlocker.isBlockedUrl(request.getUrl().toString()) ? AdHostBlocker.emptyResponse() : super.shouldInterceptRequest(view, request);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return AdHostBlocker.isBlockedUrl(url) ? AdHostBlocker.emptyResponse() : super.shouldInterceptRequest(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels navigation to a blocked URL; false lets the WebView load
                // every other link in place.
                return AdHostBlocker.isBlockedUrl(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return AdHostBlocker.isBlockedUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideSiteChrome();
                // The 500 ms delay gives the injected script time to apply before the page is
                // shown and the progress bar removed.
                view.postDelayed(() -> {
                    view.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }, 500);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every new navigation hides the page and shows the spinner again, pairing with
                // the reveal in onPageFinished.
                view.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideSiteChrome() {
        // Statements run in order, and each takes the first match of its lookup, so if one element
        // is missing the script stops there and the later blocks stay visible.
        webView.loadUrl("javascript:(function() { " +
                "document.getElementById('bannerandheader').style.display = 'none';" +
                "document.getElementsByTagName('footer')[0].style.display='none';" +
                "document.getElementsByClassName('facia-container')[0].style.display='none';" +
                "document.getElementsByClassName('site-message')[0].style.display='none';" +
                "})()");
    }
}
