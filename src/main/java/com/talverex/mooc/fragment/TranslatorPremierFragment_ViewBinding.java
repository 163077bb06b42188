/*
 * Looks up the root frame, the swipe-refresh layout and the recycler view in the given view and
 * stores them in the fragment's fields, and unbind sets those fields back to null. Each lookup is
 * required, so a layout missing one of these ids, or holding another view type there, makes the
 * constructor throw.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

/**
 * Binds the views of TranslatorPremierFragment's layout to its @BindView fields.
 */
public class TranslatorPremierFragment_ViewBinding implements Unbinder {
  private TranslatorPremierFragment target;

  public TranslatorPremierFragment_ViewBinding(TranslatorPremierFragment target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", android.widget.FrameLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", android.support.v4.widget.SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", android.support.v7.widget.RecyclerView.class);
  }

  @Override
  public void unbind() {
    TranslatorPremierFragment target = this.target;
    // Because target is cleared just below, a second unbind finds it null and throws, so each
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.swipeRefresh = null;
    target.recyclerView = null;
  }
}
