/*
 * Binds ShortVideoCategoryActivity's toolbar, tab layout and view pager fields to views in its
 * layout; unbind() nulls them again and throws if called twice.
 */
package com.talverex.mooc.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midero.usermodule.ui.R;

public class ShortVideoCategoryActivity_ViewBinding implements Unbinder {
  private ShortVideoCategoryActivity target;

  public ShortVideoCategoryActivity_ViewBinding(ShortVideoCategoryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // tab_layout is read from this app's own R class, while toolbar and viewpager use the imported
    // com.midero.usermodule.ui.R, so each id must exist in the resource class it is read from.
    target.tabLayout = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ShortVideoCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
