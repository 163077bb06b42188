/*
 * Connects the list's count header row to its layout: the constructor finds the TextView with id
 * text_type and puts it in the holder's type field, and unbind nulls it again.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class EntryListFragment$EntryTypeViewHolder_ViewBinding implements Unbinder {
  private EntryListFragment.EntryTypeViewHolder target;

  public EntryListFragment$EntryTypeViewHolder_ViewBinding(
      EntryListFragment.EntryTypeViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no such view or it isn't a TextView.
    target.type = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'type'", TextView.class);
  }

  @Override
  public void unbind() {
    EntryListFragment.EntryTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
  }
}
