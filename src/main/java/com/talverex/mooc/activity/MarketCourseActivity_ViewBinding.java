/*
 * Binds the course market activity's layout views to its fields when ButterKnife builds this
 * object, and clears them again on unbind.
 */
package com.talverex.mooc.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midero.usermodule.ui.R;

/**
 * Fills four views. The plain R imported here is the user module's and is used only for the
 * toolbar id. The other ids come from com.talverex.mooc.R.
 */
public class MarketCourseActivity_ViewBinding implements Unbinder {
    private MarketCourseActivity target;

    /**
     * Each lookup throws if the source holds no view with that id or the view is of another type.
     * The quoted text names the field in that error message.
     */
    public MarketCourseActivity_ViewBinding(MarketCourseActivity target, View source) {
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pager = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.pager, "field 'pager'", ViewPager.class);
        target.appBarLayout =
                Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        MarketCourseActivity target = this.target;
        // target is cleared before the fields, so a second unbind finds null and throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so code that uses them must not run
        // after unbind.
        target.tabLayout = null;
        target.toolbar = null;
        target.pager = null;
        target.appBarLayout = null;
    }
}
