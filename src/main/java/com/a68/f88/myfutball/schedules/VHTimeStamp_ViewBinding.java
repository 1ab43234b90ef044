/*
 * Looks up the header row's time text view and clears it on unbind, which may be called only once.
 * The lookup fails with IllegalStateException if the layout lacks the view or the view is not a
 * TextView.
 */
package com.a68.f88.myfutball.schedules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a68.f88.myfutball.R;

public class VHTimeStamp_ViewBinding implements Unbinder {
  private VHTimeStamp target;

  @UiThread
  public VHTimeStamp_ViewBinding(VHTimeStamp target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VHTimeStamp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
