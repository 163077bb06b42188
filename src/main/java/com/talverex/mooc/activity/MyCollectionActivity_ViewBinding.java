/*
 * Binds a MyCollectionActivity to its toolbar, tab layout and pager: the constructor finds each
 * one in source and assigns it to the activity's field, and unbind nulls those fields and the held
 * activity.
 */
package com.talverex.mooc.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midero.usermodule.ui.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The tab layout and pager ids come from the app's R class, while the toolbar id comes from
    // the user module's R.
    target.tabLayout = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    // Each binding can be released only once; a second unbind finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.pager = null;
  }
}
