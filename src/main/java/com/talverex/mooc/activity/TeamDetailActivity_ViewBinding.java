package com.talverex.mooc.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

/**
 * Binds the toolbar, tabs and pager. A missing id or wrong view type throws during binding.
 */
public class TeamDetailActivity_ViewBinding implements Unbinder {
    private TeamDetailActivity target;

    public TeamDetailActivity_ViewBinding(TeamDetailActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, com.midero.usermodule.ui.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    /**
     * A second call throws. The fields are nulled so the activity no longer holds the views.
     */
    @Override
    public void unbind() {
        TeamDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.tabLayout = null;
        target.pager = null;
    }
}
