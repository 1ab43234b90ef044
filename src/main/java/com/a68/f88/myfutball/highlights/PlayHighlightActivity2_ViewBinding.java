/*
 * Fills PlayHighlightActivity2's six view fields from a source view in the constructor and clears
 * them in unbind. It sets no click listeners, so unbind only has to null the fields and its own
 * target. unbind runs once per binding.
 */
package com.a68.f88.myfutball.highlights;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a68.f88.myfutball.R;
import com.dallelor.commonLibs.view.VideoWebView;

/**
 * Binds PlayHighlightActivity2 fields by view id; each lookup throws if the view is missing or
 * has the wrong type.
 */
public class PlayHighlightActivity2_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second call.
   */
  private PlayHighlightActivity2 target;

  @UiThread
  public PlayHighlightActivity2_ViewBinding(PlayHighlightActivity2 target, View source) {
    this.target = target;

    // The VideoWebView class check means the layout must declare the custom view, not a plain
    // WebView.
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", VideoWebView.class);
    // contentWebView must be a WebView and is separate from the player, so content and video can
    // be shown one at a time.
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    // actionBar only has to exist; any View type is accepted.
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    // ab_title is the same id MainActivity binds; here it fills actionBarTitle.
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'actionBarTitle'", TextView.class);
    // layoutVideoFull is later handed to VideoWebView as its full-screen container.
    target.layoutVideoFull = Utils.findRequiredViewAsType(source, R.id.layoutVideoFull, "field 'layoutVideoFull'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayHighlightActivity2 target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbinding.
    target.videoWebView = null;
    target.contentWebView = null;
    target.adViewContainer = null;
    target.actionBar = null;
    target.actionBarTitle = null;
    target.layoutVideoFull = null;
  }
}
