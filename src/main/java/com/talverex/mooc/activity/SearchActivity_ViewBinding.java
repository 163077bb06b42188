/*
 * Attaches the search screen's views and its feedback button to the activity, and detaches them on
 * unbind. The constructor looks up each required view by ID in the content view and assigns it to
 * the matching activity field, so it must run after setContentView. Unbind nulls those fields and
 * removes the click listener it set.
 */
package com.talverex.mooc.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so unbind can remove the listener from the button, which would otherwise keep a reference
   * to the activity.
   */
  private View feedbackView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", EditText.class);
    // The toolbar ID comes from another module's R class, so the layout must use that module's ID
    // for this lookup to succeed.
    target.toolbar = Utils.findRequiredViewAsType(source, com.midero.usermodule.ui.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.imageClear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'imageClear'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.searchEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'searchEmpty'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onFeedbackClick'");
    feedbackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // the feedback screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.searchText = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.imageClear = null;
    target.tabLayout = null;
    target.pager = null;
    target.searchEmpty = null;

    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
