/*
 * Assigns TVFragment's refresh layout, recycler and ad container fields, and wires the menu button
 * to menuClick, when ButterKnife.bind runs in onCreateView. unbind reverses all of it: the fields
 * are set to null and the button's listener is removed. The button view is kept in a field only so
 * that unbind can detach that listener later.
 */
package com.a68.f88.myfutball.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a68.f88.myfutball.R;

public class TVFragment_ViewBinding implements Unbinder {
  private TVFragment target;

  private View viewBtnMenu;

  @UiThread
  public TVFragment_ViewBinding(final TVFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    // The description string names the bound method, so an exception for a missing button points
    // to menuClick.
    viewBtnMenu = Utils.findRequiredView(source, R.id.btnMenu, "method 'menuClick'");
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // handled, so a quick double tap calls menuClick only once.
    viewBtnMenu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TVFragment target = this.target;
    // Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.adViewContainer = null;

    // Removing the listener drops its reference to the fragment, since the anonymous class
    // captures target.
    viewBtnMenu.setOnClickListener(null);
    viewBtnMenu = null;
  }
}
