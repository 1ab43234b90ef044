/*
 * Fills a ChannelItemVH's thumbnail and name fields from its item view when ButterKnife.bind runs
 * in the holder's constructor, and clears both fields on unbind.
 */
package com.a68.f88.myfutball.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a68.f88.myfutball.R;

public class TVFragment$ChannelItemVH_ViewBinding implements Unbinder {
  private TVFragment.ChannelItemVH target;

  @UiThread
  public TVFragment$ChannelItemVH_ViewBinding(TVFragment.ChannelItemVH target, View source) {
    this.target = target;

    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.imgThumbnail, "field 'imgThumbnail'", ImageView.class);
    // tvName is optional, matching its Nullable annotation, so it is left null rather than
    // throwing when the item layout has no such view.
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVFragment.ChannelItemVH target = this.target;
    // Clearing target first makes any later unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumbnail = null;
    target.tvName = null;
  }
}
