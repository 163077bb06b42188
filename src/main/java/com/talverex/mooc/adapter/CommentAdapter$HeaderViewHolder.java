/*
 * View holder for the single header row, which shows the video, its organization, its course and
 * the download controls. The constructor binds the fields and the two @OnClick handlers through
 * ButterKnife. It then gives all four download-state layouts the startDownload action and the
 * organization block a listing screen. Clicks read the adapter's activity, videoInfo and fragment
 * when they happen. startDownload and onShareClick each run an Rx request on a new thread and hand
 * its result to anonymous handlers on the main thread.
 */
package com.talverex.mooc.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talverex.mooc.activity.MarketDetailActivity;
import com.talverex.mooc.business.data.VideoApi;
import com.talverex.mooc.business.network.NetworkUtil;
import com.talverex.mooc.obj.PgShortVideoInfoNew;
import com.talverex.mooc.share.ShareApi;
import com.talverex.mooc.util.NotificationUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentAdapter$HeaderViewHolder extends RecyclerView.ViewHolder {

   @InjectView(2131624187)
   TextView videoName;
   @InjectView(2131624494)
   TextView subtitleDuration;
   @InjectView(2131624492)
   TextView playCount;
   @InjectView(2131624502)
   ImageView organizationLogo;
   @InjectView(2131624503)
   TextView organizationName;
   @InjectView(2131624504)
   TextView organizationDesc;
   @InjectView(2131624507)
   LinearLayout llItemRecyclerViewFragmentDownloadFinished;
   @InjectView(2131624509)
   TextView tvItemRecyclerViewFragmentDownloadProcess;
   @InjectView(2131624508)
   LinearLayout llItemRecyclerViewFragmentDownloading;
   @InjectView(2131624511)
   TextView tvItemRecyclerViewFragmentDownloadPauseProcess;
   @InjectView(2131624510)
   LinearLayout llItemRecyclerViewFragmentPause;
   @InjectView(2131624513)
   TextView textViewVideoSize;
   @InjectView(2131624512)
   LinearLayout llItemRecyclerViewFragmentDownload;
   @InjectView(2131624500)
   View layoutOrganization;
   @InjectView(2131624497)
   ImageView courseCover;
   @InjectView(2131624343)
   TextView courseName;
   @InjectView(2131624498)
   TextView courseTextVideoNum;
   @InjectView(2131624490)
   TextView textCategory;
   @InjectView(2131624499)
   TextView courseTextJoinNum;
   @InjectView(2131624495)
   RelativeLayout layoutCourse;
   @InjectView(2131624505)
   TextView shareText;
   final CommentAdapter adapter;

   /**
    * Reached through the injector's debounced listener; it opens the course detail screen for
    * videoInfo's course id.
    */
   @OnClick({2131624495})
   public void onLayoutCourseClick() {
      Intent intent = new Intent(this.adapter.activity, MarketDetailActivity.class);
      intent.putExtra("_courseId", this.adapter.videoInfo.getCourseId());
      this.adapter.activity.startActivity(intent);
   }

   @OnClick({2131624222})
   public void onShareClick() {
      if(!NetworkUtil.isConnected(this.adapter.activity)) {
         Toast.makeText(this.adapter.activity, "无网络连接", Toast.LENGTH_SHORT).show();
         return;
      }
      // A null ext info or ext subtitle counts as untranslated. Only an ext subtitle marked done
      // passes; otherwise a toast says that only translated videos can be shared.
      if(this.adapter.videoInfo.getVideoExtInfo() == null || this.adapter.videoInfo.getVideoExtInfo().getExtSrt() == null || !this.adapter.videoInfo.getVideoExtInfo().getExtSrt().isState()) {
         Toast.makeText(this.adapter.activity, "只有翻译完成的视频才能分享哦 :)", Toast.LENGTH_SHORT).show();
         return;
      }
      // buildTranslatorCredit never returns null, so of the two checks below only the cover can
      // fail. A missing cover leads to the toast asking the user to wait while the video loads.
      final String shareTitle = this.adapter.buildTranslatorCredit(this.adapter.videoInfo.getVideoExtInfo());
      final String cover = this.adapter.videoInfo.getVideoCover();
      if(shareTitle != null && cover != null) {
         // The dialog is indeterminate and cancelable, so a back press dismisses it, and the
         // dismiss listener set below then cancels the request.
         ProgressDialog dialog = ProgressDialog.show(this.adapter.activity, null, "获取分享链接中...", true, true);
         dialog.show();
         // Results arrive on the main thread: CommentAdapter$HeaderViewHolder$1 closes the dialog
         // and opens the share UI, and CommentAdapter$HeaderViewHolder$4 closes it and shows the
         // error.
         Subscription subscription = ShareApi.fetchShareUrl(this.adapter.videoInfo.getCourseId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new CommentAdapter$HeaderViewHolder$1(this, dialog, cover, shareTitle), new CommentAdapter$HeaderViewHolder$4(this, dialog));
         // Set only after subscribe returns, because the listener needs the returned Subscription.
         dialog.setOnDismissListener(new CommentAdapter$HeaderViewHolder$5(this, subscription));
      } else {
         Toast.makeText(this.adapter.activity, "视频加载中，请稍候", Toast.LENGTH_SHORT).show();
      }
   }

   CommentAdapter$HeaderViewHolder(CommentAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      ButterKnife.inject(this, view);
      // All four download layouts share one action. In each state it handles, bindDownloadState
      // shows only one of them, and that one takes the click.
      this.llItemRecyclerViewFragmentDownload.setOnClickListener(new CommentAdapter$HeaderViewHolder$6(this, adapter));
      this.llItemRecyclerViewFragmentDownloading.setOnClickListener(new CommentAdapter$HeaderViewHolder$7(this, adapter));
      this.llItemRecyclerViewFragmentDownloadFinished.setOnClickListener(new CommentAdapter$HeaderViewHolder$8(this, adapter));
      this.llItemRecyclerViewFragmentPause.setOnClickListener(new CommentAdapter$HeaderViewHolder$9(this, adapter));
      //所属机构点击监听
      this.layoutOrganization.setOnClickListener(new CommentAdapter$HeaderViewHolder$10(this, adapter));
   }

   public void startDownload(final PgShortVideoInfoNew videoInfo, View view) {
      // With Wi-Fi-only on and no Wi-Fi, a dialog offers to open settings, and the fetch below
      // runs either way. The result handler applies the same rule before starting, while pausing
      // an active download still goes ahead.
      if(NotificationUtil.isWifiOnlyEnabled(this.adapter.activity) && !NetworkUtil.isWifi(this.adapter.activity)) {
         AlertDialog dialog = (new AlertDialog.Builder(this.adapter.activity)).setMessage("非Wifi情况下不允许下载，是否去设置修改？").setPositiveButton("是", new CommentAdapter$HeaderViewHolder$11(this)).setNegativeButton("否", null).create();
         dialog.getWindow().getAttributes().windowAnimations = 2131362013;
         dialog.show();
      }
      // The result reaches CommentAdapter$HeaderViewHolder$2 on the main thread, which pauses or
      // starts by state; errors reach CommentAdapter$HeaderViewHolder$3, which only logs them.
      VideoApi.getInstance().fetchVideo(videoInfo.getVideoId(), videoInfo.getCourseId(), 2).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new CommentAdapter$HeaderViewHolder$2(this, videoInfo), new CommentAdapter$HeaderViewHolder$3(this));
   }

}
