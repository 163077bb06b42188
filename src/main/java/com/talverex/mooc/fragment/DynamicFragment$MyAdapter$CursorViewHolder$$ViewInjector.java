/*
 * Binds the link row: the unread marker is stored as a plain View with no cast, since its field is
 * a View, and three click targets call onHelpClick, onRankClick and onRequestRankClick on the
 * holder. Each listener is a DebouncingOnClickListener, which ignores repeated clicks in quick
 * succession.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class DynamicFragment$MyAdapter$CursorViewHolder$$ViewInjector<T extends com.talverex.mooc.fragment.DynamicFragment.MyAdapter.CursorViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624457, "field 'unread'");
    target.unread = view;
    view = finder.findRequiredView(source, 2131624501, "method 'onHelpClick'");
    // target is final so the anonymous listeners can call back into the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onHelpClick();
      }
    });
    view = finder.findRequiredView(source, 2131624502, "method 'onRankClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onRankClick();
      }
    });
    view = finder.findRequiredView(source, 2131624460, "method 'onRequestRankClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onRequestRankClick();
      }
    });
  }

  /**
   * Only the marker is cleared; the three listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.unread = null;
  }
}
