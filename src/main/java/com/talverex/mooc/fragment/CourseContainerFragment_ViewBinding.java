/*
 * Connects CourseContainerFragment to its layout: the constructor finds the tab layout, toolbar,
 * pager and app bar by id and assigns them to the fragment's fields, and unbind clears them. The
 * toolbar id comes from the imported com.midero.usermodule.ui.R, so the other three ids are
 * written with the app's fully qualified R. A missing or mistyped view makes the constructor
 * throw, and a second unbind throws IllegalStateException.
 */
package com.talverex.mooc.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midero.usermodule.ui.R;

public class CourseContainerFragment_ViewBinding implements Unbinder {
  private CourseContainerFragment fragment;

  public CourseContainerFragment_ViewBinding(CourseContainerFragment fragment, View source) {
    this.fragment = fragment;
    fragment.tabLayout = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.pager = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.pager, "field 'pager'", ViewPager.class);
    fragment.appBarLayout = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    CourseContainerFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.tabLayout = null;
    fragment.toolbar = null;
    fragment.pager = null;
    fragment.appBarLayout = null;
  }
}
