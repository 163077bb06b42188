/*
 * Fills the four view fields of a course search-result row holder from that row's view, and clears
 * them once on unbind. Each lookup is required and typed, so a row layout missing any of these
 * ids, or holding a view of another class, makes the holder's constructor throw.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SearchFragment$MyAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private SearchFragment.MyAdapter.CourseViewHolder target;

  public SearchFragment$MyAdapter$CourseViewHolder_ViewBinding(SearchFragment.MyAdapter.CourseViewHolder target,
      View source) {
    this.target = target;

    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textUniversity = Utils.findRequiredViewAsType(source, R.id.text_university, "field 'textUniversity'", TextView.class);
    // text_video_num is also looked up by the channel row binding. Lookups search only inside
    // source, so the two row layouts can reuse the id.
    target.textVideoNum = Utils.findRequiredViewAsType(source, R.id.text_video_num, "field 'textVideoNum'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFragment.MyAdapter.CourseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind throw rather than null the fields
    // again.
    this.target = null;

    target.imageCover = null;
    target.textName = null;
    target.textUniversity = null;
    target.textVideoNum = null;
  }
}
