/*
 * Stores the share menu and list view found in an inflated menu layout into a MenuFragment's
 * fields, and clears them again on unbind. Both lookups are required, so a layout lacking either
 * id makes binding throw.
 */
package com.a68.f88.myfutball.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a68.f88.myfutball.R;
import com.dallelor.commonLibs.view.ShareAppMenu;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  @UiThread
  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    target.defaultAppMenu = Utils.findRequiredViewAsType(source, R.id.defaultAppMenu, "field 'defaultAppMenu'", ShareAppMenu.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    // The first unbind nulls target, so any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultAppMenu = null;
    target.listView = null;
  }
}
