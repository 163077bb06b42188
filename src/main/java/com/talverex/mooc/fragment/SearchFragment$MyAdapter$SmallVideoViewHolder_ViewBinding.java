/*
 * Fills the cover, name, category, duration and play-count fields of a short-video search-result
 * row holder from that row's view. unbind clears them once and throws on a second call. Each
 * lookup is required and checks the class, so the layout must hold all five ids with views of
 * these types.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SearchFragment$MyAdapter$SmallVideoViewHolder_ViewBinding implements Unbinder {
  private SearchFragment.MyAdapter.SmallVideoViewHolder target;

  public SearchFragment$MyAdapter$SmallVideoViewHolder_ViewBinding(
      SearchFragment.MyAdapter.SmallVideoViewHolder target, View source) {
    this.target = target;

    // image_cover and text_name are also bound by the course row binding. Each lookup is scoped to
    // its own source view, so the ids do not clash.
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textCategory = Utils.findRequiredViewAsType(source, R.id.text_category, "field 'textCategory'", TextView.class);
    target.textDuration = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'textDuration'", TextView.class);
    target.textPlayNum = Utils.findRequiredViewAsType(source, R.id.text_play_num, "field 'textPlayNum'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFragment.MyAdapter.SmallVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is nulled before the fields are, so a repeated unbind fails fast at the
    // check above.
    this.target = null;

    target.imageCover = null;
    target.textName = null;
    target.textCategory = null;
    target.textDuration = null;
    target.textPlayNum = null;
  }
}
