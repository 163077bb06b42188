/*
 * Fills the icon, title and header fields of a section row holder from that row's view, and clears
 * them once on unbind. A layout without any one of the three ids, or with a view of another class
 * under one of them, makes the holder's constructor throw.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SearchFragment$MyAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private SearchFragment.MyAdapter.SectionViewHolder target;

  public SearchFragment$MyAdapter$SectionViewHolder_ViewBinding(SearchFragment.MyAdapter.SectionViewHolder target,
      View source) {
    this.target = target;

    // The field is named iv and is looked up under the same id.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchFragment.MyAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a second unbind reaches the check above and throws.
    this.target = null;

    target.iv = null;
    target.textTitle = null;
    target.header = null;
  }
}
