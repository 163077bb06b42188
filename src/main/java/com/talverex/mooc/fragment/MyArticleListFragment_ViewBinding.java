/*
 * Binds four views from the article-list layout into a MyArticleListFragment, failing at bind time
 * if any id is missing or of the wrong type. unbind() nulls those fields and can be called only
 * once.
 */
package com.talverex.mooc.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MyArticleListFragment_ViewBinding implements Unbinder {
  private MyArticleListFragment target;

  public MyArticleListFragment_ViewBinding(MyArticleListFragment target, View source) {
    this.target = target;

    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyArticleListFragment target = this.target;
    // A second unbind() throws because this.target was already cleared. The fragment guards
    // against that by nulling its Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTip = null;
    target.mRefreshLayout = null;
    target.container = null;
    target.recyclerView = null;
  }
}
