/*
 * Fills a SectionViewHolder's title and config TextViews from the section header layout by
 * resource ID, and fails if either view is missing or is not a TextView. unbind nulls both fields
 * and forgets the holder; calling it again throws IllegalStateException.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class NewCommentForTeamGroupAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private NewCommentForTeamGroupAdapter.SectionViewHolder target;

  public NewCommentForTeamGroupAdapter$SectionViewHolder_ViewBinding(NewCommentForTeamGroupAdapter.SectionViewHolder target, View source) {
    this.target = target;

    // Both lookups finish before the holder's constructor attaches its click listener to
    // textConfig, so that field is already set when the listener is added.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textConfig = Utils.findRequiredViewAsType(source, R.id.text_config, "field 'textConfig'", TextView.class);
  }

  @Override
  public void unbind() {
    NewCommentForTeamGroupAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textConfig = null;
  }
}
