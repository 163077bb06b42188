/*
 * Fills the section title holder's icon, title and header layout from its row view and sets them
 * back to null on unbind. Once target has been cleared, the binding counts as released and a
 * repeated unbind throws.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class TranslatorPremierFragment$TranslatorPremierAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private TranslatorPremierFragment.TranslatorPremierAdapter.SectionViewHolder target;

  public TranslatorPremierFragment$TranslatorPremierAdapter$SectionViewHolder_ViewBinding(
      TranslatorPremierFragment.TranslatorPremierAdapter.SectionViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, so a
    // mismatched layout fails when the holder is created rather than at first use.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TranslatorPremierFragment.TranslatorPremierAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.textTitle = null;
    target.header = null;
  }
}
