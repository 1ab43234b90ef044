/*
 * Connects MainActivity's fields and click handlers to views found under a source view, and undoes
 * that in unbind. The constructor looks each view up by id and keeps the clickable ones so unbind
 * can detach their listeners. unbind may run once, after the constructor.
 */
package com.a68.f88.myfutball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's views and clicks; every view here is required, so a layout lacking one
 * throws while binding.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; null marks the binding as already spent.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener; the same view is also written into the activity's
   * btnHighlights field.
   */
  private View btnHighlightsView;

  /**
   * btnRateApp has no field in the activity, so this is the only reference unbind can use.
   */
  private View btnRateAppView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnHighlights, "field 'btnHighlights' and method 'openHighlights'");
    target.btnHighlights = view;
    btnHighlightsView = view;
    // Debounced, so rapid repeat taps don't each call openHighlights.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openHighlights();
      }
    });
    // findRequiredViewAsType also throws if the view under ab_title is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    // The local view is reused for the next lookup; the previous view was already stored in
    // btnHighlightsView.
    view = Utils.findRequiredView(source, R.id.btnRateApp, "method 'rateApp'");
    btnRateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rateApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws; target is cleared before anything else so this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHighlights = null;
    target.tvTitle = null;

    // Removing the listeners drops the views' references back to the activity.
    btnHighlightsView.setOnClickListener(null);
    btnHighlightsView = null;
    btnRateAppView.setOnClickListener(null);
    btnRateAppView = null;
  }
}
