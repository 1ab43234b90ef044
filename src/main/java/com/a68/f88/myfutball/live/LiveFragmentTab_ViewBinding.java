/*
 * Connects a LiveFragmentTab to its inflated layout: the constructor looks up the title, tab strip
 * and pager by id and stores them in the fragment's fields, then puts a click listener on the menu
 * button that forwards to menuClick. unbind reverses this and can run only once per binding.
 */
package com.a68.f88.myfutball.live;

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

public class LiveFragmentTab_ViewBinding implements Unbinder {
  private LiveFragmentTab target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View menuButton;

  @UiThread
  public LiveFragmentTab_ViewBinding(final LiveFragmentTab target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or has another type, so the layout must
    // hold all three views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    target.mSlidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'menuClick'");
    menuButton = view;
    // The debouncing listener drops clicks that arrive too close together, so rapid taps reach
    // menuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragmentTab target = this.target;
    // Clearing target first marks the binding as used, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mSlidingTabs = null;
    target.mViewPager = null;

    menuButton.setOnClickListener(null);
    menuButton = null;
  }
}
