/*
 * Butter Knife binder that assigns DownloadActivity's recycler view and space text view from a
 * source view and clears both in unbind. A second unbind throws IllegalStateException.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    this.target = target;

    // Both lookups are required, so the layout must contain recycler_view and text_space with
    // these exact types.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextSpace = Utils.findRequiredViewAsType(source, R.id.text_space, "field 'mTextSpace'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTextSpace = null;
  }
}
