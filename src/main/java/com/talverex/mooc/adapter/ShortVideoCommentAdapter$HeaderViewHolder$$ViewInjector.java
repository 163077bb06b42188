/*
 * Binds the 29 view fields of ShortVideoCommentAdapter.HeaderViewHolder to views in the inflated
 * header layout, and clears them again. ButterKnife.inject(this, view) in the HeaderViewHolder
 * constructor hands the holder to inject, which looks up each id in the source view, casts it to
 * the field's declared type and assigns it. reset sets every one of those same fields back to
 * null. The two methods cover the same fields, so a field added to the holder needs a matching
 * pair of lines in inject and a null assignment in reset.
 */
package com.talverex.mooc.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talverex.mooc.R;

/**
 * The type bound T lets inject write the holder's package-private fields directly, so this class
 * must stay in the same package as ShortVideoCommentAdapter.
 */
public class ShortVideoCommentAdapter$HeaderViewHolder$$ViewInjector<T extends ShortVideoCommentAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
    /**
     * The source is the row view that HeaderViewHolder passes in. Lookups run in field order, and
     * the first missing or mistyped view stops the whole injection with an exception.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines first finds the view and then
        // casts it to the field's type.
        View view;
        // findRequiredView fails, using the quoted field description in its message, when the id
        // is absent. Every id below must therefore exist in the short_video_head layout that
        // onCreateViewHolder inflates for this holder.
        view = finder.findRequiredView(source, R.id.iv_header_image, "field 'iv'");
        target.iv = finder.castView(view, R.id.iv_header_image, "field 'iv'");
        view = finder.findRequiredView(source, R.id.video_name, "field 'videoName'");
        target.videoName = finder.castView(view, R.id.video_name, "field 'videoName'");
        // The id and the field name differ here: rl_discuss_layout is bound to the field
        // llDiscussLayout, whose declared type is RelativeLayout. The cast follows the field type,
        // not the name.
        view = finder.findRequiredView(source, R.id.rl_discuss_layout, "field 'llDiscussLayout'");
        target.llDiscussLayout = finder.castView(view, R.id.rl_discuss_layout, "field 'llDiscussLayout'");
        view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
        view = finder.findRequiredView(source, R.id.iv_short_video_cover, "field 'ivShortVideoCover'");
        target.ivShortVideoCover = finder.castView(view, R.id.iv_short_video_cover, "field 'ivShortVideoCover'");
        view = finder.findRequiredView(source, R.id.tv_short_video_duration, "field 'tvShortVideoDuration'");
        target.tvShortVideoDuration = finder.castView(view, R.id.tv_short_video_duration, "field 'tvShortVideoDuration'");
        view = finder.findRequiredView(source, R.id.translate_percent, "field 'translatePercent'");
        target.translatePercent = finder.castView(view, R.id.translate_percent, "field 'translatePercent'");
        view = finder.findRequiredView(source, R.id.level, "field 'level'");
        target.level = finder.castView(view, R.id.level, "field 'level'");
        view = finder.findRequiredView(source, R.id.layout_first_line, "field 'layoutFirstLine'");
        target.layoutFirstLine = finder.castView(view, R.id.layout_first_line, "field 'layoutFirstLine'");
        view = finder.findRequiredView(source, R.id.play_count, "field 'playCount'");
        target.playCount = finder.castView(view, R.id.play_count, "field 'playCount'");
        view = finder.findRequiredView(source, R.id.subtitle_image, "field 'subtitleImage'");
        target.subtitleImage = finder.castView(view, R.id.subtitle_image, "field 'subtitleImage'");
        view = finder.findRequiredView(source, R.id.subtitle_count, "field 'subtitleCount'");
        target.subtitleCount = finder.castView(view, R.id.subtitle_count, "field 'subtitleCount'");
        // The description string names the field askForTranslateLayout, not the id, so an error
        // message for this lookup points at the field even though the id reads differently.
        view = finder.findRequiredView(source, R.id.ll_fragment_course_intro_for_task_question_layout, "field 'askForTranslateLayout'");
        target.askForTranslateLayout = finder.castView(view, R.id.ll_fragment_course_intro_for_task_question_layout, "field 'askForTranslateLayout'");
        view = finder.findRequiredView(source, R.id.automatic_subtitle, "field 'autoSubtitleLayout'");
        target.autoSubtitleLayout = finder.castView(view, R.id.automatic_subtitle, "field 'autoSubtitleLayout'");
        view = finder.findRequiredView(source, R.id.organizationLogo, "field 'organizationLogo'");
        target.organizationLogo = finder.castView(view, R.id.organizationLogo, "field 'organizationLogo'");
        view = finder.findRequiredView(source, R.id.organizationName, "field 'organizationName'");
        target.organizationName = finder.castView(view, R.id.organizationName, "field 'organizationName'");
        // This lookup and the ones through ll_item_recycler_view_fragment_download bind the four
        // download layouts and their two progress texts. bindDownloadState switches these layouts'
        // visibility, and the holder's constructor attaches click listeners to them right after
        // injection.
        view = finder.findRequiredView(source, R.id.ll_item_recycler_view_fragment_download_finished, "field 'llItemRecyclerViewFragmentDownloadFinished'");
        target.llItemRecyclerViewFragmentDownloadFinished = finder.castView(view, R.id.ll_item_recycler_view_fragment_download_finished, "field 'llItemRecyclerViewFragmentDownloadFinished'");
        view = finder.findRequiredView(source, R.id.tv_item_recycler_view_fragment_download_process, "field 'tvItemRecyclerViewFragmentDownloadProcess'");
        target.tvItemRecyclerViewFragmentDownloadProcess = finder.castView(view, R.id.tv_item_recycler_view_fragment_download_process, "field 'tvItemRecyclerViewFragmentDownloadProcess'");
        view = finder.findRequiredView(source, R.id.ll_item_recycler_view_fragment_downloading, "field 'llItemRecyclerViewFragmentDownloading'");
        target.llItemRecyclerViewFragmentDownloading = finder.castView(view, R.id.ll_item_recycler_view_fragment_downloading, "field 'llItemRecyclerViewFragmentDownloading'");
        view = finder.findRequiredView(source, R.id.tv_item_recycler_view_fragment_download_pause_process, "field 'tvItemRecyclerViewFragmentDownloadPauseProcess'");
        target.tvItemRecyclerViewFragmentDownloadPauseProcess = finder.castView(view, R.id.tv_item_recycler_view_fragment_download_pause_process, "field 'tvItemRecyclerViewFragmentDownloadPauseProcess'");
        view = finder.findRequiredView(source, R.id.ll_item_recycler_view_fragment_pause, "field 'llItemRecyclerViewFragmentPause'");
        target.llItemRecyclerViewFragmentPause = finder.castView(view, R.id.ll_item_recycler_view_fragment_pause, "field 'llItemRecyclerViewFragmentPause'");
        view = finder.findRequiredView(source, R.id.textViewVideoSize, "field 'textViewVideoSize'");
        target.textViewVideoSize = finder.castView(view, R.id.textViewVideoSize, "field 'textViewVideoSize'");
        view = finder.findRequiredView(source, R.id.ll_item_recycler_view_fragment_download, "field 'llItemRecyclerViewFragmentDownload'");
        target.llItemRecyclerViewFragmentDownload = finder.castView(view, R.id.ll_item_recycler_view_fragment_download, "field 'llItemRecyclerViewFragmentDownload'");
        view = finder.findRequiredView(source, R.id.rb, "field 'rb'");
        target.rb = finder.castView(view, R.id.rb, "field 'rb'");
        view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
        target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
        view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
        target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
        view = finder.findRequiredView(source, R.id.tv_fragment_course_intro_for_video_list_more_massive, "field 'tvFragmentCourseIntroForVideoListMoreMassive'");
        target.tvFragmentCourseIntroForVideoListMoreMassive = finder.castView(view, R.id.tv_fragment_course_intro_for_video_list_more_massive, "field 'tvFragmentCourseIntroForVideoListMoreMassive'");
        view = finder.findRequiredView(source, R.id.tv_massive_tip, "field 'tvMassiveTip'");
        target.tvMassiveTip = finder.castView(view, R.id.tv_massive_tip, "field 'tvMassiveTip'");
        // The cast produces a RecyclerView. bindMassiveHead later gives it a horizontal layout
        // manager and, when results arrive, an adapter.
        view = finder.findRequiredView(source, R.id.rcl_massive_head, "field 'rclMassiveHead'");
        target.rclMassiveHead = finder.castView(view, R.id.rcl_massive_head, "field 'rclMassiveHead'");
    }

    /**
     * Nulls exactly the 29 fields that inject assigned, in the same order, so the holder keeps no
     * references to views of the row it was bound to.
     */
    @Override public void reset(T target) {
        target.iv = null;
        target.videoName = null;
        target.llDiscussLayout = null;
        target.layoutTitle = null;
        target.ivShortVideoCover = null;
        target.tvShortVideoDuration = null;
        target.translatePercent = null;
        target.level = null;
        target.layoutFirstLine = null;
        target.playCount = null;
        target.subtitleImage = null;
        target.subtitleCount = null;
        target.askForTranslateLayout = null;
        target.autoSubtitleLayout = null;
        target.organizationLogo = null;
        target.organizationName = null;
        target.llItemRecyclerViewFragmentDownloadFinished = null;
        target.tvItemRecyclerViewFragmentDownloadProcess = null;
        target.llItemRecyclerViewFragmentDownloading = null;
        target.tvItemRecyclerViewFragmentDownloadPauseProcess = null;
        target.llItemRecyclerViewFragmentPause = null;
        target.textViewVideoSize = null;
        target.llItemRecyclerViewFragmentDownload = null;
        target.rb = null;
        target.iv2 = null;
        target.tvComment = null;
        target.tvFragmentCourseIntroForVideoListMoreMassive = null;
        target.tvMassiveTip = null;
        target.rclMassiveHead = null;
    }
}
