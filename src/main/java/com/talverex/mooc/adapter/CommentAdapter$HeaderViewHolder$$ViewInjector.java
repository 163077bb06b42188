/*
 * ButterKnife injector for CommentAdapter$HeaderViewHolder, run by ButterKnife.inject from the
 * holder's constructor. inject finds each required view by id in the inflated header layout, casts
 * it to its field's type and stores it. It also attaches the two click handlers that the holder
 * declares with @OnClick. reset nulls every bound field but leaves the click listeners on the
 * views. A missing id or a view of the wrong type makes findRequiredView or castView throw with
 * the field name taken from the description, so these ids must match the holder's @InjectView and
 * @OnClick ids.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CommentAdapter$HeaderViewHolder$$ViewInjector<T extends CommentAdapter$HeaderViewHolder> implements ButterKnife.Injector<T> {
   @Override
   public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      // view is reused for every lookup; its value matters only between a find and the cast or
      // listener call that follows it.
      View view;
      view = finder.findRequiredView(source, 2131624187, "field 'videoName'");
      target.videoName = (TextView)finder.castView(view, 2131624187, "field 'videoName'");
      view = finder.findRequiredView(source, 2131624494, "field 'subtitleDuration'");
      target.subtitleDuration = (TextView)finder.castView(view, 2131624494, "field 'subtitleDuration'");
      view = finder.findRequiredView(source, 2131624492, "field 'playCount'");
      target.playCount = (TextView)finder.castView(view, 2131624492, "field 'playCount'");
      view = finder.findRequiredView(source, 2131624502, "field 'organizationLogo'");
      target.organizationLogo = (ImageView)finder.castView(view, 2131624502, "field 'organizationLogo'");
      view = finder.findRequiredView(source, 2131624503, "field 'organizationName'");
      target.organizationName = (TextView)finder.castView(view, 2131624503, "field 'organizationName'");
      view = finder.findRequiredView(source, 2131624504, "field 'organizationDesc'");
      target.organizationDesc = (TextView)finder.castView(view, 2131624504, "field 'organizationDesc'");
      // These four download layouts are the ones that the holder's constructor gives click
      // listeners and that bindDownloadState switches between, so the header layout must contain
      // all four.
      view = finder.findRequiredView(source, 2131624507, "field 'llItemRecyclerViewFragmentDownloadFinished'");
      target.llItemRecyclerViewFragmentDownloadFinished = (LinearLayout)finder.castView(view, 2131624507, "field 'llItemRecyclerViewFragmentDownloadFinished'");
      view = finder.findRequiredView(source, 2131624509, "field 'tvItemRecyclerViewFragmentDownloadProcess'");
      target.tvItemRecyclerViewFragmentDownloadProcess = (TextView)finder.castView(view, 2131624509, "field 'tvItemRecyclerViewFragmentDownloadProcess'");
      view = finder.findRequiredView(source, 2131624508, "field 'llItemRecyclerViewFragmentDownloading'");
      target.llItemRecyclerViewFragmentDownloading = (LinearLayout)finder.castView(view, 2131624508, "field 'llItemRecyclerViewFragmentDownloading'");
      view = finder.findRequiredView(source, 2131624511, "field 'tvItemRecyclerViewFragmentDownloadPauseProcess'");
      target.tvItemRecyclerViewFragmentDownloadPauseProcess = (TextView)finder.castView(view, 2131624511, "field 'tvItemRecyclerViewFragmentDownloadPauseProcess'");
      view = finder.findRequiredView(source, 2131624510, "field 'llItemRecyclerViewFragmentPause'");
      target.llItemRecyclerViewFragmentPause = (LinearLayout)finder.castView(view, 2131624510, "field 'llItemRecyclerViewFragmentPause'");
      view = finder.findRequiredView(source, 2131624513, "field 'textViewVideoSize'");
      target.textViewVideoSize = (TextView)finder.castView(view, 2131624513, "field 'textViewVideoSize'");
      view = finder.findRequiredView(source, 2131624512, "field 'llItemRecyclerViewFragmentDownload'");
      target.llItemRecyclerViewFragmentDownload = (LinearLayout)finder.castView(view, 2131624512, "field 'llItemRecyclerViewFragmentDownload'");
      // layoutOrganization stays a plain View with no cast, because the holder only changes its
      // visibility and click listener.
      view = finder.findRequiredView(source, 2131624500, "field 'layoutOrganization'");
      target.layoutOrganization = view;
      view = finder.findRequiredView(source, 2131624497, "field 'courseCover'");
      target.courseCover = (ImageView)finder.castView(view, 2131624497, "field 'courseCover'");
      view = finder.findRequiredView(source, 2131624343, "field 'courseName'");
      target.courseName = (TextView)finder.castView(view, 2131624343, "field 'courseName'");
      view = finder.findRequiredView(source, 2131624498, "field 'courseTextVideoNum'");
      target.courseTextVideoNum = (TextView)finder.castView(view, 2131624498, "field 'courseTextVideoNum'");
      view = finder.findRequiredView(source, 2131624490, "field 'textCategory'");
      target.textCategory = (TextView)finder.castView(view, 2131624490, "field 'textCategory'");
      view = finder.findRequiredView(source, 2131624499, "field 'courseTextJoinNum'");
      target.courseTextJoinNum = (TextView)finder.castView(view, 2131624499, "field 'courseTextJoinNum'");
      // This id carries both the layoutCourse field and the onLayoutCourseClick handler, so the
      // description names both for any error message.
      view = finder.findRequiredView(source, 2131624495, "field 'layoutCourse' and method 'onLayoutCourseClick'");
      target.layoutCourse = (RelativeLayout)finder.castView(view, 2131624495, "field 'layoutCourse'");
      // The debouncing listener ignores repeated clicks that come in quick succession, and it
      // keeps the target so each click reaches this holder.
      view.setOnClickListener(new CommentAdapter$HeaderViewHolder$$ViewInjector$1(this, target));
      view = finder.findRequiredView(source, 2131624505, "field 'shareText'");
      target.shareText = (TextView)finder.castView(view, 2131624505, "field 'shareText'");
      // This view is looked up only to attach its click handler; no field keeps it, so reset has
      // nothing to clear for it.
      view = finder.findRequiredView(source, 2131624222, "method 'onShareClick'");
      view.setOnClickListener(new CommentAdapter$HeaderViewHolder$$ViewInjector$2(this, target));
   }

   @Override
   public void reset(T target) {
      // reset clears the same fields that inject set. The listeners stay on the views, and the
      // holder methods they call read the adapter's fields rather than these.
      target.videoName = null;
      target.subtitleDuration = null;
      target.playCount = null;
      target.organizationLogo = null;
      target.organizationName = null;
      target.organizationDesc = null;
      target.llItemRecyclerViewFragmentDownloadFinished = null;
      target.tvItemRecyclerViewFragmentDownloadProcess = null;
      target.llItemRecyclerViewFragmentDownloading = null;
      target.tvItemRecyclerViewFragmentDownloadPauseProcess = null;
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
   }
}
