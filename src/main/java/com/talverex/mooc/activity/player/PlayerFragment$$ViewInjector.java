/*
 * Binds the player screen's views to a PlayerFragment: inject looks up each required view by its
 * id inside source and stores it, cast to the field's type, on the target's fields, and reset sets
 * the same fields back to null. PlayerFragment calls ButterKnife.inject from onCreateView and
 * ButterKnife.reset from onDestroyView, so these fields are only usable between those two calls.
 */
package com.talverex.mooc.activity.player;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.talverex.mooc.R;

public class PlayerFragment$$ViewInjector<T extends PlayerFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A required lookup throws for a missing id instead of leaving a null field; the quoted
        // text names the field in that error.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.subtitle_group, "field 'subtitleLayout'");
        target.subtitleLayout = finder.castView(view, R.id.subtitle_group, "field 'subtitleLayout'");
        view = finder.findRequiredView(source, R.id.layout_empty_view, "field 'layoutNoSubtitle'");
        target.layoutNoSubtitle = finder.castView(view, R.id.layout_empty_view, "field 'layoutNoSubtitle'");
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = (TabLayout) finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.info, "field 'info'");
        target.info = finder.castView(view, R.id.info, "field 'info'");
        view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
        target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
        view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
        // cover is declared as a plain View, so the found view is stored without a cast;
        // mCoordinatoryLayout below is handled the same way.
        target.cover = view;
        view = finder.findRequiredView(source, R.id.surface_view, "field 'surfaceView'");
        target.surfaceView = finder.castView(view, R.id.surface_view, "field 'surfaceView'");
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
        view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
        view = finder.findRequiredView(source, R.id.fastscroller, "field 'mFastScroller'");
        target.mFastScroller = finder.castView(view, R.id.fastscroller, "field 'mFastScroller'");
        view = finder.findRequiredView(source, R.id.mCoordinatoryLayout, "field 'mCoordinatoryLayout'");
        target.mCoordinatoryLayout = view;
    }

    @Override
    public void reset(T target) {
        // Clearing every field lets the views be released after onDestroyView; code that can still
        // run later, such as a delayed task, sees null and must check for it, as jumpSnackbarTask
        // does with mCoordinatoryLayout.
        target.recyclerView = null;
        target.subtitleLayout = null;
        target.layoutNoSubtitle = null;
        target.tabLayout = null;
        target.info = null;
        target.layoutBottom = null;
        target.cover = null;
        target.surfaceView = null;
        target.root = null;
        target.mProgress = null;
        target.mFastScroller = null;
        target.mCoordinatoryLayout = null;
    }
}
