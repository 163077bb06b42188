/*
 * Binds the detail header's views into a ShortVideoInfoAdapter.HeaderViewHolder and wires six
 * click targets to that holder's handler methods. Each target gets a DebouncingOnClickListener
 * whose doClick forwards to one method, such as onSubscribeClick or onShareClick. The constructor
 * must run before any handler can fire. unbind() nulls every bound field, then removes each
 * listener through the view references kept in this class. A second unbind() throws
 * IllegalStateException.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CollectionButton;
import com.talverex.mooc.view.SubscribeButton;

public class ShortVideoInfoAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the anonymous listeners below capture the constructor's final parameter,
   * not this field.
   */
  private ShortVideoInfoAdapter.HeaderViewHolder target;

  /**
   * Each view field of this class keeps a view that received a click listener, so that unbind()
   * can detach it. Three of them (love, message, record, share) have no matching field on the
   * holder at all.
   */
  private View viewLayoutCourse;

  private View viewBtnSubscribe;

  private View viewLayoutLove;

  private View viewLayoutMessage;

  private View viewLayoutRecord;

  private View viewLayoutShare;

  public ShortVideoInfoAdapter$HeaderViewHolder_ViewBinding(final ShortVideoInfoAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Reused as a temporary for every view that needs both a field and a click listener.
    View view;
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.videoEnName = Utils.findRequiredViewAsType(source, R.id.video_en_name, "field 'videoEnName'", TextView.class);
    target.subtitleDuration = Utils.findRequiredViewAsType(source, R.id.subtitle_duration, "field 'subtitleDuration'", TextView.class);
    target.playCount = Utils.findRequiredViewAsType(source, R.id.play_count, "field 'playCount'", TextView.class);
    target.organizationLogo = Utils.findRequiredViewAsType(source, R.id.organization_logo, "field 'organizationLogo'", ImageView.class);
    target.organizationName = Utils.findRequiredViewAsType(source, R.id.organization_name, "field 'organizationName'", TextView.class);
    target.organizationDesc = Utils.findRequiredViewAsType(source, R.id.organization_desc, "field 'organizationDesc'", TextView.class);
    // The four download panels bound here are the ones that updateDownloadState toggles between
    // VISIBLE and INVISIBLE.
    target.llItemRecyclerViewFragmentDownloadFinished = Utils.findRequiredViewAsType(source, R.id.ll_item_recycler_view_fragment_download_finished, "field 'llItemRecyclerViewFragmentDownloadFinished'", LinearLayout.class);
    target.tvItemRecyclerViewFragmentDownloadProcess = Utils.findRequiredViewAsType(source, R.id.tv_item_recycler_view_fragment_download_process, "field 'tvItemRecyclerViewFragmentDownloadProcess'", TextView.class);
    target.llItemRecyclerViewFragmentDownloading = Utils.findRequiredViewAsType(source, R.id.ll_item_recycler_view_fragment_downloading, "field 'llItemRecyclerViewFragmentDownloading'", LinearLayout.class);
    target.llItemRecyclerViewFragmentPause = Utils.findRequiredViewAsType(source, R.id.ll_item_recycler_view_fragment_pause, "field 'llItemRecyclerViewFragmentPause'", LinearLayout.class);
    target.textViewVideoSize = Utils.findRequiredViewAsType(source, R.id.textView_video_size, "field 'textViewVideoSize'", TextView.class);
    target.llItemRecyclerViewFragmentDownload = Utils.findRequiredViewAsType(source, R.id.ll_item_recycler_view_fragment_download, "field 'llItemRecyclerViewFragmentDownload'", LinearLayout.class);
    target.layoutOrganization = Utils.findRequiredView(source, R.id.layout_organization, "field 'layoutOrganization'");
    target.courseCover = Utils.findRequiredViewAsType(source, R.id.course_cover, "field 'courseCover'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.courseTextVideoNum = Utils.findRequiredViewAsType(source, R.id.course_text_video_num, "field 'courseTextVideoNum'", TextView.class);
    target.textCategory = Utils.findRequiredViewAsType(source, R.id.text_category, "field 'textCategory'", TextView.class);
    target.courseTextJoinNum = Utils.findRequiredViewAsType(source, R.id.course_text_join_num, "field 'courseTextJoinNum'", TextView.class);
    // The description names both the field and the method, so a missing layout_course id produces
    // an error that mentions both bindings.
    view = Utils.findRequiredView(source, R.id.layout_course, "field 'layoutCourse' and method 'onLayoutCourseClick'");
    // castView checks the already-found view against RelativeLayout, which avoids a second lookup
    // by id.
    target.layoutCourse = Utils.castView(view, R.id.layout_course, "field 'layoutCourse'", RelativeLayout.class);
    viewLayoutCourse = view;
    // The debouncing listener calls doClick, which here only forwards to the holder's @OnClick
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutCourseClick();
      }
    });
    target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btnSubscribe' and method 'onSubscribeClick'");
    // Bound as the custom SubscribeButton type because the adapter calls subscribe() and
    // unsubscribe() on it.
    target.btnSubscribe = Utils.castView(view, R.id.btn_subscribe, "field 'btnSubscribe'", SubscribeButton.class);
    viewBtnSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubscribeClick();
      }
    });
    target.btnSubscribeLine = Utils.findRequiredView(source, R.id.btn_subscribe_line, "field 'btnSubscribeLine'");
    target.btnCollection = Utils.findRequiredViewAsType(source, R.id.btn_collection, "field 'btnCollection'", CollectionButton.class);
    // The id love_text is stored in a field named collectionText; the id and the field name
    // differ.
    target.collectionText = Utils.findRequiredViewAsType(source, R.id.love_text, "field 'collectionText'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
    target.layoutVideoInfo = Utils.findRequiredView(source, R.id.layout_video_info, "field 'layoutVideoInfo'");
    target.textVideoInfo = Utils.findRequiredViewAsType(source, R.id.text_video_info, "field 'textVideoInfo'", TextView.class);
    // layout_love has only a method binding: the view is kept here for unbind() but is never
    // assigned to a holder field.
    view = Utils.findRequiredView(source, R.id.layout_love, "method 'onCollectionClick'");
    viewLayoutLove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollectionClick();
      }
    });
    // layout_message forwards to onCommentClick, which scrolls the list rather than opening a
    // comment screen.
    view = Utils.findRequiredView(source, R.id.layout_message, "method 'onCommentClick'");
    viewLayoutMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_record, "method 'onRecordClick'");
    viewLayoutRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordClick();
      }
    });
    // The description passed for method-only bindings mentions just the method name, because there
    // is no field to report.
    view = Utils.findRequiredView(source, R.id.layout_share, "method 'onShareClick'");
    viewLayoutShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local and nulling this.target first means a repeated call fails at the check
    // below.
    ShortVideoInfoAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners are detached. Both steps read only the local target and
    // this class's own view fields.
    target.videoName = null;
    target.videoEnName = null;
    target.subtitleDuration = null;
    target.playCount = null;
    target.organizationLogo = null;
    target.organizationName = null;
    target.organizationDesc = null;
    target.llItemRecyclerViewFragmentDownloadFinished = null;
    target.tvItemRecyclerViewFragmentDownloadProcess = null;
    target.llItemRecyclerViewFragmentDownloading = null;
    target.llItemRecyclerViewFragmentPause = null;
    target.textViewVideoSize = null;
    target.llItemRecyclerViewFragmentDownload = null;
    target.layoutOrganization = null;
    target.courseCover = null;
    target.courseName = null;
    target.courseTextVideoNum = null;
    target.textCategory = null;
    target.courseTextJoinNum = null;
    target.layoutCourse = null;
    target.shareText = null;
    target.btnSubscribe = null;
    target.btnSubscribeLine = null;
    target.btnCollection = null;
    target.collectionText = null;
    target.commentText = null;
    target.layoutVideoInfo = null;
    target.textVideoInfo = null;

    // Removing the listeners stops these views from calling back into a holder whose fields are
    // now null.
    viewLayoutCourse.setOnClickListener(null);
    viewLayoutCourse = null;
    viewBtnSubscribe.setOnClickListener(null);
    viewBtnSubscribe = null;
    viewLayoutLove.setOnClickListener(null);
    viewLayoutLove = null;
    viewLayoutMessage.setOnClickListener(null);
    viewLayoutMessage = null;
    viewLayoutRecord.setOnClickListener(null);
    viewLayoutRecord = null;
    viewLayoutShare.setOnClickListener(null);
    viewLayoutShare = null;
  }
}
