/*
 * Binds the icon, title and header views of a section-title row to the fields of its view holder.
 * On unbind it clears the holder reference first and the fields after.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SearchActivity$MyAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.MyAdapter.SectionViewHolder target;

  public SearchActivity$MyAdapter$SectionViewHolder_ViewBinding(
      SearchActivity.MyAdapter.SectionViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the inflated row by ID and fails at bind time, naming the field, when
    // the view is missing.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity.MyAdapter.SectionViewHolder target = this.target;
    // Only one unbind is allowed per binding, and the null check turns a repeat into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.textTitle = null;
    target.header = null;
  }
}
