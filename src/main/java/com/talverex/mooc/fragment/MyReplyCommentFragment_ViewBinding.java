/*
 * Binds the fragment's tip text, list, swipe-refresh layout and status container to its fields
 * when constructed with the fragment's inflated root, and clears them on unbind. Each lookup
 * throws if its id is missing or the view has another type.
 */
package com.talverex.mooc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MyReplyCommentFragment_ViewBinding implements Unbinder {
  private MyReplyCommentFragment target;

  @UiThread
  public MyReplyCommentFragment_ViewBinding(MyReplyCommentFragment target, View source) {
    this.target = target;

    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReplyCommentFragment target = this.target;
    // target is nulled right after this check, so unbind can succeed once and any later call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTip = null;
    target.recycler = null;
    target.mRefreshLayout = null;
    target.container = null;
  }
}
