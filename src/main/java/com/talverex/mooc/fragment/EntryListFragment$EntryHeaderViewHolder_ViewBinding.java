/*
 * Connects a letter-header row to its layout: the constructor finds the TextView with id text and
 * stores it in the holder's text field, and unbind clears that field again.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class EntryListFragment$EntryHeaderViewHolder_ViewBinding implements Unbinder {
  private EntryListFragment.EntryHeaderViewHolder target;

  public EntryListFragment$EntryHeaderViewHolder_ViewBinding(
      EntryListFragment.EntryHeaderViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    EntryListFragment.EntryHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above.
    this.target = null;

    target.text = null;
  }
}
