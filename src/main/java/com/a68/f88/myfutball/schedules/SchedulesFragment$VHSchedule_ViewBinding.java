/*
 * Fills the view fields of a schedule row holder from the row's inflated view, and clears them on
 * unbind. Team names, kickoff time and league name must exist in the layout. The logos, alarm
 * button, live button and hot icon may be absent and are then left null, so code that binds a row
 * has to allow for that.
 */
package com.a68.f88.myfutball.schedules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a68.f88.myfutball.R;

public class SchedulesFragment$VHSchedule_ViewBinding implements Unbinder {
  private SchedulesFragment.VHSchedule target;

  @UiThread
  public SchedulesFragment$VHSchedule_ViewBinding(SchedulesFragment.VHSchedule target, View source) {
    this.target = target;

    // An optional lookup returns null when the id is missing, but it still checks the class when
    // the view exists.
    target.homeTeamLogo = Utils.findOptionalViewAsType(source, R.id.homeTeamLogo, "field 'homeTeamLogo'", ImageView.class);
    target.homeTeamName = Utils.findRequiredViewAsType(source, R.id.homeTeamName, "field 'homeTeamName'", TextView.class);
    target.awayTeamLogo = Utils.findOptionalViewAsType(source, R.id.awayTeamLogo, "field 'awayTeamLogo'", ImageView.class);
    target.awayTeamName = Utils.findRequiredViewAsType(source, R.id.awayTeamName, "field 'awayTeamName'", TextView.class);
    target.kickOffTime = Utils.findRequiredViewAsType(source, R.id.kickoffTime, "field 'kickOffTime'", TextView.class);
    target.leagueName = Utils.findRequiredViewAsType(source, R.id.leagueName, "field 'leagueName'", TextView.class);
    target.btnAlarm = Utils.findOptionalViewAsType(source, R.id.btnAlarm, "field 'btnAlarm'", ImageView.class);
    // These two use plain findViewById, so they are neither required nor class-checked, and a
    // missing id yields null.
    target.btnLive = source.findViewById(R.id.btnLive);
    target.iconHot = source.findViewById(R.id.iconHot);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchedulesFragment.VHSchedule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTeamLogo = null;
    target.homeTeamName = null;
    target.awayTeamLogo = null;
    target.awayTeamName = null;
    target.kickOffTime = null;
    target.leagueName = null;
    target.btnAlarm = null;
    target.btnLive = null;
    target.iconHot = null;
  }
}
