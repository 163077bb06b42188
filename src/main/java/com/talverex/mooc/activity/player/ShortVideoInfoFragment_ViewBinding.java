/*
 * Binds the fragment's root ViewGroup to mRoot from the inflated view and clears it again on
 * unbind.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoInfoFragment_ViewBinding implements Unbinder {
  private ShortVideoInfoFragment target;

  public ShortVideoInfoFragment_ViewBinding(ShortVideoInfoFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks a view with id root or that view is not a ViewGroup.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ShortVideoInfoFragment target = this.target;
    // A second unbind fails, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
  }
}
