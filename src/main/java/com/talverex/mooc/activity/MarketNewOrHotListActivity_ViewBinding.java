/*
 * Binds a MarketNewOrHotListActivity to its views: the constructor finds the toolbar, tab layout
 * and view pager inside source and stores them in the activity's fields, and unbind nulls those
 * fields and the held activity.
 */
package com.talverex.mooc.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midero.usermodule.ui.R;

public class MarketNewOrHotListActivity_ViewBinding implements Unbinder {
  private MarketNewOrHotListActivity target;

  public MarketNewOrHotListActivity_ViewBinding(MarketNewOrHotListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The toolbar id is taken from the user module's R class, while this id and the pager id come
    // from the app's own R.
    target.tabLayout = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MarketNewOrHotListActivity target = this.target;
    // A second unbind call throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
