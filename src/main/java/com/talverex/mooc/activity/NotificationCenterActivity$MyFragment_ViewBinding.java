/*
 * Connects the list fragment's recycler, root frame and empty-state text to views of its inflated
 * layout, and nulls them again on unbind. A second unbind throws, because the stored target is
 * cleared before the fields.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class NotificationCenterActivity$MyFragment_ViewBinding implements Unbinder {
  private NotificationCenterActivity.MyFragment target;

  public NotificationCenterActivity$MyFragment_ViewBinding(NotificationCenterActivity.MyFragment target,
      View source) {
    this.target = target;

    // These lookups search the view passed to the constructor, which is the fragment's own
    // inflated root and not the activity window.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.emptyTip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'emptyTip'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationCenterActivity.MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.root = null;
    target.emptyTip = null;
  }
}
