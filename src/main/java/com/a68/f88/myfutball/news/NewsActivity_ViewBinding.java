/*
 * Copies the five views of the news detail layout into a NewsActivity's fields by id, and clears
 * them on unbind. Every lookup is required, so the layout must contain the title, web view
 * wrapper, progress bar, fullscreen container and ad container, each of the declared type, or the
 * constructor throws.
 */
package com.a68.f88.myfutball.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a68.f88.myfutball.R;
import com.dallelor.commonLibs.view.VideoWebView;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    this.target = target;

    // The quoted field names go into the exception message, so a failure shows which binding had
    // no matching view.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'titleView'", TextView.class);
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'videoWebView'", VideoWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.layoutVideoFull = Utils.findRequiredViewAsType(source, R.id.layoutVideoFull, "field 'layoutVideoFull'", RelativeLayout.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind throw above instead of running
    // again.
    this.target = null;

    target.titleView = null;
    target.videoWebView = null;
    target.progressBar = null;
    target.layoutVideoFull = null;
    target.adViewContainer = null;
  }
}
