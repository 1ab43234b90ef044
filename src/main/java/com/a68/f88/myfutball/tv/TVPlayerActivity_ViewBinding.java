/*
 * Connects TVPlayerActivity's view fields to views found by id under a root view, and clears them
 * again on unbind. Each lookup uses ButterKnife's required-view helpers, which throw if the id is
 * absent or, for typed lookups, if the view has another type; the quoted field names serve in that
 * error message. The binding holds the activity until unbind clears it.
 */
package com.a68.f88.myfutball.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a68.f88.myfutball.R;
import com.dallelor.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.ui.PlayerView;

public class TVPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private TVPlayerActivity activity;

    @UiThread
    public TVPlayerActivity_ViewBinding(TVPlayerActivity activity, View view) {
        this.activity = activity;
        activity.videoLayout = Utils.findRequiredViewAsType(view, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
        activity.videoWebView = Utils.findRequiredViewAsType(view, R.id.videoWebView, "field 'videoWebView'", VideoWebView.class);
        activity.videoLayoutFull = Utils.findRequiredViewAsType(view, R.id.videoLayoutFull, "field 'videoLayoutFull'", RelativeLayout.class);
        activity.layoutLinks = Utils.findRequiredViewAsType(view, R.id.layoutLinks, "field 'layoutLinks'", ListView.class);
        activity.adViewContainer = Utils.findRequiredViewAsType(view, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
        // actionBar is only shown or hidden by the activity, so the untyped lookup returning a
        // plain View is enough.
        activity.actionBar = Utils.findRequiredView(view, R.id.actionBar, "field 'actionBar'");
        activity.actionBarTitle = Utils.findRequiredViewAsType(view, R.id.ab_title, "field 'actionBarTitle'", TextView.class);
        activity.playerView = Utils.findRequiredViewAsType(view, R.id.playerView, "field 'playerView'", PlayerView.class);
        activity.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and nulling the field before clearing the views makes a second unbind throw
        // instead of running again.
        TVPlayerActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.videoLayout = null;
        activity.videoWebView = null;
        activity.videoLayoutFull = null;
        activity.layoutLinks = null;
        activity.adViewContainer = null;
        activity.actionBar = null;
        activity.actionBarTitle = null;
        activity.playerView = null;
        activity.progressBar = null;
    }
}
