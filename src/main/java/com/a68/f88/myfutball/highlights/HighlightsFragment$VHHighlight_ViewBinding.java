/*
 * Binds and releases the view fields of a highlight row holder (VHHighlight). The constructor
 * looks up each child view by id inside the row view and assigns it to the holder, and unbind
 * clears those fields again. Every lookup is optional, matching the @Nullable fields, so a row
 * layout that lacks one of these ids leaves that field null instead of failing.
 */
package com.a68.f88.myfutball.highlights;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a68.f88.myfutball.R;

public class HighlightsFragment$VHHighlight_ViewBinding implements Unbinder {
  private HighlightsFragment.VHHighlight target;

  @UiThread
  public HighlightsFragment$VHHighlight_ViewBinding(HighlightsFragment.VHHighlight target,
      View source) {
    this.target = target;

    // A missing id gives null here; onBindViewHolder checks only imgThumbnail for null and uses
    // tvTitle directly.
    target.homeTeamName = Utils.findOptionalViewAsType(source, R.id.homeTeamName, "field 'homeTeamName'", TextView.class);
    target.homeTeamLogo = Utils.findOptionalViewAsType(source, R.id.homeTeamLogo, "field 'homeTeamLogo'", ImageView.class);
    target.awayTeamName = Utils.findOptionalViewAsType(source, R.id.awayTeamName, "field 'awayTeamName'", TextView.class);
    target.awayTeamLogo = Utils.findOptionalViewAsType(source, R.id.awayTeamLogo, "field 'awayTeamLogo'", ImageView.class);
    target.imgThumbnail = Utils.findOptionalViewAsType(source, R.id.imgThumbnail, "field 'imgThumbnail'", ImageView.class);
    target.tvScores = Utils.findOptionalViewAsType(source, R.id.tvScores, "field 'tvScores'", TextView.class);
    target.tvLeagueName = Utils.findOptionalViewAsType(source, R.id.leagueName, "field 'tvLeagueName'", TextView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighlightsFragment.VHHighlight target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTeamName = null;
    target.homeTeamLogo = null;
    target.awayTeamName = null;
    target.awayTeamLogo = null;
    target.imgThumbnail = null;
    target.tvScores = null;
    target.tvLeagueName = null;
    target.tvTitle = null;
  }
}
