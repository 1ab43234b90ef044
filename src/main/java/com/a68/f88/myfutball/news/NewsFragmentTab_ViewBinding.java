/*
 * Connects a NewsFragmentTab to its inflated layout. The constructor finds each required view by
 * id and stores it in the target's fields. It also routes clicks on btnMenu through a debouncing
 * listener to menuClick. unbind reverses this, and it works only once per binding.
 */
package com.a68.f88.myfutball.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a68.f88.myfutball.R;
import com.dallelor.commonLibs.view.SlidingTabLayout;

public class NewsFragmentTab_ViewBinding implements Unbinder {
  private NewsFragmentTab target;

  private View btnMenuView;

  @UiThread
  public NewsFragmentTab_ViewBinding(final NewsFragmentTab target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    target.mSlidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // The view is kept in a field so unbind can detach the click listener from it later.
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'menuClick'");
    btnMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragmentTab target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mSlidingTabs = null;
    target.mViewPager = null;

    // Dropping the listener releases the anonymous class that holds the fragment.
    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
  }
}
