/*
 * Binds the fragment's view fields to views found in its inflated layout, and clears them again.
 * inject looks up each id through ButterKnife's Finder, which throws an error naming the field
 * when a required view is missing. reset nulls the same thirteen fields that inject sets. The
 * fragment calls inject from onCreateView and reset from onDestroyView, so the fields hold views
 * only between those two calls.
 */
package com.talverex.mooc.activity.player;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.talverex.mooc.view.FastScroller;

public class ShortVideoPlayerFragment$$ViewInjector<T extends ShortVideoPlayerFragment>
		implements Injector<T> {

	/**
	 * cover, mCoordinatoryLayout and mOnePlus are declared as plain View, so they skip castView.
	 * Every other field goes through castView, so a view whose class does not match the field's
	 * declared type fails here, with the field named, rather than at its first use.
	 */
	@Override
    public void inject(Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView(finder.findRequiredView(source, 2131624160, "field 'recyclerView'"), 2131624160, "field 'recyclerView'");
    target.subtitleLayout = finder.castView(finder.findRequiredView(source, 2131624394, "field 'subtitleLayout'"), 2131624394, "field 'subtitleLayout'");
    target.layoutBottom = finder.castView(finder.findRequiredView(source, 2131624115, "field 'layoutBottom'"), 2131624115, "field 'layoutBottom'");
    target.layoutNoSubtitle = finder.castView(finder.findRequiredView(source, 2131624396, "field 'layoutNoSubtitle'"), 2131624396, "field 'layoutNoSubtitle'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, 2131624169, "field 'tabLayout'"), 2131624169, "field 'tabLayout'");
    target.info = finder.castView(finder.findRequiredView(source, 2131624397, "field 'info'"), 2131624397, "field 'info'");
    target.cover = finder.findRequiredView(source, 2131624393, "field 'cover'");
    target.surfaceView = finder.castView(finder.findRequiredView(source, 2131624391, "field 'surfaceView'"), 2131624391, "field 'surfaceView'");
    target.root = finder.castView(finder.findRequiredView(source, 2131624273, "field 'root'"), 2131624273, "field 'root'");
    target.mProgress = finder.castView(finder.findRequiredView(source, 2131624392, "field 'mProgress'"), 2131624392, "field 'mProgress'");
    target.mFastScroller = finder.castView(finder.findRequiredView(source, 2131624395, "field 'mFastScroller'"), 2131624395, "field 'mFastScroller'");
    target.mCoordinatoryLayout = finder.findRequiredView(source, 2131624390, "field 'mCoordinatoryLayout'");
    target.mOnePlus = finder.findRequiredView(source, 2131624337, "field 'mOnePlus'");
  }

  /**
   * Runs through ButterKnife.reset from the fragment's onDestroyView. After that, code still
   * queued on the fragment's handler sees null in these fields; this is why scrollHintRunnable
   * checks mCoordinatoryLayout.
   */
  @Override 
  public void reset(T target) {
    target.recyclerView = null;
    target.subtitleLayout = null;
    target.layoutBottom = null;
    target.layoutNoSubtitle = null;
    target.tabLayout = null;
    target.info = null;
    target.cover = null;
    target.surfaceView = null;
    target.root = null;
    target.mProgress = null;
    target.mFastScroller = null;
    target.mCoordinatoryLayout = null;
    target.mOnePlus = null;
  }
}
