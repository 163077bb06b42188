/*
 * Connects the activity's fields to its layout. The constructor looks up each of the nine views by
 * id in the given root view and stores it in the matching field, and unbind clears all of them so
 * the views can be freed. Utils.findRequiredViewAsType throws an exception naming the field when
 * an id is missing or the view has another type, so the layout must contain every id.
 */
package com.talverex.mooc.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MarketDetailActivity_ViewBinding implements Unbinder {
  private MarketDetailActivity target;

  public MarketDetailActivity_ViewBinding(MarketDetailActivity target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing view stops binding and leaves the later
    // fields unset.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.btnAct1DetailOpenCourse = Utils.findRequiredViewAsType(source, R.id.btn_act_1_detail_open_course, "field 'btnAct1DetailOpenCourse'", Button.class);
    target.btnAct1DetailAddCourse = Utils.findRequiredViewAsType(source, R.id.btn_act_1_detail_add_course, "field 'btnAct1DetailAddCourse'", Button.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    MarketDetailActivity target = this.target;
    // Unbinding twice throws because target was already cleared; the local copy keeps the fields
    // reachable while they are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.btnAct1DetailOpenCourse = null;
    target.btnAct1DetailAddCourse = null;
    target.layoutBottom = null;
    target.root = null;
    target.coordinatorLayout = null;
  }
}
