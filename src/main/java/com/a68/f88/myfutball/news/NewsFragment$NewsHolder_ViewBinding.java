/*
 * Fills one news row holder's fields from its inflated item view and clears them on unbind. Title,
 * description and thumbnail are required; the posted-time label is optional and becomes null when
 * the layout has no such id.
 */
package com.a68.f88.myfutball.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a68.f88.myfutball.R;

public class NewsFragment$NewsHolder_ViewBinding implements Unbinder {
  private NewsFragment.NewsHolder target;

  @UiThread
  public NewsFragment$NewsHolder_ViewBinding(NewsFragment.NewsHolder target, View source) {
    this.target = target;

    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.newsTitle, "field 'newsTitle'", TextView.class);
    target.newsDesc = Utils.findRequiredViewAsType(source, R.id.newsDescription, "field 'newsDesc'", TextView.class);
    target.newsThumbnail = Utils.findRequiredViewAsType(source, R.id.newsThumbnail, "field 'newsThumbnail'", ImageView.class);
    // The optional lookup returns null instead of throwing, so postedTime is null for any row
    // layout without that view.
    target.postedTime = Utils.findOptionalViewAsType(source, R.id.newsPostedTime, "field 'postedTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment.NewsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once cleared, any further unbind throws.
    this.target = null;

    target.newsTitle = null;
    target.newsDesc = null;
    target.newsThumbnail = null;
    target.postedTime = null;
  }
}
