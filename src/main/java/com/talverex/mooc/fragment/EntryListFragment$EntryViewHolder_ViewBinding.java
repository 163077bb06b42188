/*
 * Connects an entry row to its layout by finding three TextViews (word, explain, text_edit_time)
 * and storing them in the holder; unbind nulls all three and may run only once, since a second
 * call throws IllegalStateException.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class EntryListFragment$EntryViewHolder_ViewBinding implements Unbinder {
  private EntryListFragment.EntryViewHolder target;

  public EntryListFragment$EntryViewHolder_ViewBinding(EntryListFragment.EntryViewHolder target,
      View source) {
    this.target = target;

    target.word = Utils.findRequiredViewAsType(source, R.id.word, "field 'word'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", TextView.class);
    target.text_edit_time = Utils.findRequiredViewAsType(source, R.id.text_edit_time, "field 'text_edit_time'", TextView.class);
  }

  @Override
  public void unbind() {
    EntryListFragment.EntryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are cleared, so the check above catches any repeat
    // unbind.
    this.target = null;

    target.word = null;
    target.explain = null;
    target.text_edit_time = null;
  }
}
