/*
 * Connects the views of a PlayLiveActivity layout to the activity's fields, and releases them
 * later. The constructor looks up each view by id inside the source view and stores it in the
 * matching activity field. unbind clears those fields and the binding's own reference to the
 * activity. The constructor must run before the activity reads any of these fields, and unbind may
 * run only once per binding.
 */
package com.a68.f88.myfutball.schedules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a68.f88.myfutball.R;
import com.dallelor.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.ui.PlayerView;

public class PlayLiveActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterward, which is how a second unbind is
   * detected.
   */
  private PlayLiveActivity target;

  @UiThread
  public PlayLiveActivity_ViewBinding(PlayLiveActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field in its message, when the
    // id is absent or the view is not of the requested class. A layout missing one of these ids
    // therefore fails here rather than later with a null field.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", VideoWebView.class);
    target.videoLayoutFull = Utils.findRequiredViewAsType(source, R.id.videoLayoutFull, "field 'videoLayoutFull'", RelativeLayout.class);
    target.layoutLinks = Utils.findRequiredViewAsType(source, R.id.layoutLinks, "field 'layoutLinks'", ListView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    // actionBar and btnRefresh are taken as plain View, so only their presence is checked, not
    // their class.
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'actionBarTitle'", TextView.class);
    target.btnRefresh = Utils.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh'");
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its references to the view tree once unbinding is
    // done.
    target.videoLayout = null;
    target.videoWebView = null;
    target.videoLayoutFull = null;
    target.layoutLinks = null;
    target.contentWebView = null;
    target.adViewContainer = null;
    target.actionBar = null;
    target.actionBarTitle = null;
    target.btnRefresh = null;
    target.playerView = null;
    target.progressBar = null;
  }
}
