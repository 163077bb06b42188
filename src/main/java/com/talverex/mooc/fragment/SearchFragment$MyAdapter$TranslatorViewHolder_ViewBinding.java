/*
 * Fills the nickname, team name, translator id and avatar fields of a user search-result row
 * holder from that row's view, and clears them once on unbind. Each lookup requires the id to
 * exist in the row and the view to have the stated class.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class SearchFragment$MyAdapter$TranslatorViewHolder_ViewBinding implements Unbinder {
  private SearchFragment.MyAdapter.TranslatorViewHolder target;

  public SearchFragment$MyAdapter$TranslatorViewHolder_ViewBinding(
      SearchFragment.MyAdapter.TranslatorViewHolder target, View source) {
    this.target = target;

    target.textNickname = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'textNickname'", TextView.class);
    target.textTeamName = Utils.findRequiredViewAsType(source, R.id.text_team_name, "field 'textTeamName'", TextView.class);
    target.textTranslatorId = Utils.findRequiredViewAsType(source, R.id.text_translator_id, "field 'textTranslatorId'", TextView.class);
    // iconTranslator must be a CircleImageView from the project's view package. A plain ImageView
    // under this id would fail the type check.
    target.iconTranslator = Utils.findRequiredViewAsType(source, R.id.icon_translator, "field 'iconTranslator'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    SearchFragment.MyAdapter.TranslatorViewHolder target = this.target;
    // Throwing here makes a repeated unbind an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textNickname = null;
    target.textTeamName = null;
    target.textTranslatorId = null;
    target.iconTranslator = null;
  }
}
