/*
 * Wires HighlightsFragment's views after its layout is inflated. The constructor finds the list,
 * the refresh layout and the title by id and attaches the menu button's click handler; unbind
 * later clears them. Unlike the row binding, each lookup here is required, so a layout missing one
 * of these ids fails at bind time.
 */
package com.a68.f88.myfutball.highlights;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a68.f88.myfutball.R;

public class HighlightsFragment_ViewBinding implements Unbinder {
  private HighlightsFragment target;

  private View btnMenuView;

  @UiThread
  public HighlightsFragment_ViewBinding(final HighlightsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'menuClick'");
    btnMenuView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap calls menuClick once.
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
    HighlightsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvTitle = null;

    // Both the listener and the reference are removed, so the button no longer calls into the
    // released fragment.
    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
  }
}
