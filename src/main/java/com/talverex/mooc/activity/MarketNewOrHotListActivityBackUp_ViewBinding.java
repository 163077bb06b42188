/*
 * Fills the activity's five view fields from its layout and routes clicks on the reload view to
 * onReloadClick. The reload view is kept so unbind can remove its click listener. unbind then
 * clears the fields and may run only once.
 */
package com.talverex.mooc.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MarketNewOrHotListActivityBackUp_ViewBinding implements Unbinder {
  private MarketNewOrHotListActivityBackUp target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor.
   */
  private View reloadView;

  public MarketNewOrHotListActivityBackUp_ViewBinding(final MarketNewOrHotListActivityBackUp target,
      View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loadText = Utils.findRequiredViewAsType(source, R.id.load_text, "field 'loadText'", TextView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", ProgressBar.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.load, "field 'load'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, 2131231563, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_act_1_market_reload, "method 'onReloadClick'");
    reloadView = view;
    // DebouncingOnClickListener drops clicks that follow another one too closely, so quick repeat
    // taps give a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadClick();
      }
    });
  }

  @Override
  public void unbind() {
    MarketNewOrHotListActivityBackUp target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.loadText = null;
    target.loadMore = null;
    target.load = null;
    target.tabLayout = null;

    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
