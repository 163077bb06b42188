/*
 * Binds the single title text of a section row into
 * ShortVideoInfoAdapter.SectionViewHolder.textTitle and clears it in unbind(). A second unbind()
 * throws IllegalStateException.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoInfoAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private ShortVideoInfoAdapter.SectionViewHolder target;

  public ShortVideoInfoAdapter$SectionViewHolder_ViewBinding(ShortVideoInfoAdapter.SectionViewHolder target,
      View source) {
    this.target = target;

    // Throws at holder creation if the layout has no text_title view or if that view is not a
    // TextView.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortVideoInfoAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field is cleared so that any later unbind() call hits the exception above.
    this.target = null;

    target.textTitle = null;
  }
}
