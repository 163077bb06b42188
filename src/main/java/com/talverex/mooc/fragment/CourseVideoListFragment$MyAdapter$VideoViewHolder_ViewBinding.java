/*
 * Looks up the video row's eleven views by id and stores them in the matching VideoViewHolder
 * fields, then nulls all of them on unbind. The row controls it binds are the title, the
 * latest-play marker, the translation text, the size, the cover and the four download-state
 * panels. The adapter's VideoViewHolder reads these fields after binding, both to toggle panel
 * visibility and to attach its click listeners, so each lookup must succeed before the holder
 * constructor goes on. A missing id or a view of the wrong type throws during the lookup.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class CourseVideoListFragment$MyAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private CourseVideoListFragment.MyAdapter.VideoViewHolder target;

  public CourseVideoListFragment$MyAdapter$VideoViewHolder_ViewBinding(CourseVideoListFragment.MyAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    target.tvItemRecyclerViewVideoName = Utils.findRequiredViewAsType(source, R.id.tv_item_recycler_view_video_name, "field 'tvItemRecyclerViewVideoName'", TextView.class);
    // This uses findRequiredView with no type check because the field is declared as a plain View,
    // so any view class under R.id.iv is accepted.
    target.ivItemRecyclerViewFragmentLastPlay = Utils.findRequiredView(source, R.id.iv, "field 'ivItemRecyclerViewFragmentLastPlay'");
    // The translation TextView is found under this id as it stands. A rename in the layout must be
    // matched here and in the holder's @BindView.
    target.tvItemRecyclerViewFragmentTranslate = Utils.findRequiredViewAsType(source, R.id.iv_act_1_market_course_translate, "field 'tvItemRecyclerViewFragmentTranslate'", TextView.class);
    target.llItemRecyclerViewFragmentDownloadFinished = Utils.findRequiredViewAsType(source, R.id.ll_item_recycler_view_fragment_download_finished, "field 'llItemRecyclerViewFragmentDownloadFinished'", LinearLayout.class);
    target.tvItemRecyclerViewFragmentDownloadProcess = Utils.findRequiredViewAsType(source, R.id.tv_item_recycler_view_fragment_download_process, "field 'tvItemRecyclerViewFragmentDownloadProcess'", TextView.class);
    target.tvItemRecyclerViewFragmentDownloadPauseProcess = Utils.findRequiredViewAsType(source, R.id.tv_item_recycler_view_fragment_download_pause_process, "field 'tvItemRecyclerViewFragmentDownloadPauseProcess'", TextView.class);
    target.tvVideoSize = Utils.findRequiredViewAsType(source, R.id.textView_video_size, "field 'tvVideoSize'", TextView.class);
    target.llItemRecyclerViewFragmentDownloading = Utils.findRequiredViewAsType(source, R.id.ll_item_recycler_view_fragment_downloading, "field 'llItemRecyclerViewFragmentDownloading'", LinearLayout.class);
    target.llItemRecyclerViewFragmentPause = Utils.findRequiredViewAsType(source, R.id.ll_item_recycler_view_fragment_pause, "field 'llItemRecyclerViewFragmentPause'", LinearLayout.class);
    target.llItemRecyclerViewFragmentDownload = Utils.findRequiredViewAsType(source, R.id.ll_item_recycler_view_fragment_download, "field 'llItemRecyclerViewFragmentDownload'", LinearLayout.class);
    // The cover must be an ImageView because the adapter loads the thumbnail into it with Picasso.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_item_recycler_view_iv_cover, "field 'mCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseVideoListFragment.MyAdapter.VideoViewHolder target = this.target;
    // Unbinding is allowed only once. The nulled target makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so the holder keeps no view references
    // after unbind. A field added above also needs a matching line here.
    target.tvItemRecyclerViewVideoName = null;
    target.ivItemRecyclerViewFragmentLastPlay = null;
    target.tvItemRecyclerViewFragmentTranslate = null;
    target.llItemRecyclerViewFragmentDownloadFinished = null;
    target.tvItemRecyclerViewFragmentDownloadProcess = null;
    target.tvItemRecyclerViewFragmentDownloadPauseProcess = null;
    target.tvVideoSize = null;
    target.llItemRecyclerViewFragmentDownloading = null;
    target.llItemRecyclerViewFragmentPause = null;
    target.llItemRecyclerViewFragmentDownload = null;
    target.mCover = null;
  }
}
