/*
 * Binds the schedules screen's list, title, league spinner and refresh layout to the fragment's
 * fields, and routes clicks on the menu button to menuClick. unbind clears the fields, detaches
 * the menu click listener and drops the fragment reference, and a second unbind throws.
 */
package com.a68.f88.myfutball.schedules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a68.f88.myfutball.R;

public class SchedulesFragment_ViewBinding implements Unbinder {
  private SchedulesFragment target;

  /**
   * Kept so that unbind can remove the click listener, which holds the fragment.
   */
  private View menuButton;

  @UiThread
  public SchedulesFragment_ViewBinding(final SchedulesFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spLeagues, "field 'mSpinner'", Spinner.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The description names the method, so a missing button fails with a message about menuClick.
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'menuClick'");
    menuButton = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap calls menuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.menuClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchedulesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTitle = null;
    target.mSpinner = null;
    target.swipeRefreshLayout = null;

    menuButton.setOnClickListener(null);
    menuButton = null;
  }
}
