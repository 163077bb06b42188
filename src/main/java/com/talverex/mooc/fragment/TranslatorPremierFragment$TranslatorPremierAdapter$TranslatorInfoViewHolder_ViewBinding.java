/*
 * Binds the one container layout of the translator info holder and releases it on unbind, throwing
 * if unbind runs a second time.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class TranslatorPremierFragment$TranslatorPremierAdapter$TranslatorInfoViewHolder_ViewBinding implements Unbinder {
  private TranslatorPremierFragment.TranslatorPremierAdapter.TranslatorInfoViewHolder target;

  public TranslatorPremierFragment$TranslatorPremierAdapter$TranslatorInfoViewHolder_ViewBinding(
      TranslatorPremierFragment.TranslatorPremierAdapter.TranslatorInfoViewHolder target,
      View source) {
    this.target = target;

    // The container must be a LinearLayout because the adapter adds weighted children to it; an
    // absent id or a different view class throws here.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TranslatorPremierFragment.TranslatorPremierAdapter.TranslatorInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
  }
}
