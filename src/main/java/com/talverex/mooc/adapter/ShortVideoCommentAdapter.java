/*
 * Feeds a RecyclerView whose first row is a header describing one short video and whose remaining
 * rows are that video's comments. getItemViewType marks position 0 as the header,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills either the header
 * from videoInfo or a comment row from comments at position minus one. The header's four download
 * layouts all send taps to onDownloadClick. That method fetches the video off the main thread,
 * pauses or starts the download according to the current download state, and then rebinds row 0 so
 * bindDownloadState shows the result. The owning ShortVideoDetailFragment receives the fetched
 * video URL and runs the storage permission request.
 */
package com.talverex.mooc.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.c.a.b.f_2;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.SettingsActivity;
import com.talverex.mooc.activity.ShortVideoMassiveActivity;
import com.talverex.mooc.activity.UserCenterActivity;
import com.talverex.mooc.business.manager.BusinessService;
import com.talverex.mooc.business.manager.DownloadManager;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.business.util.NetworkUtils;
import com.talverex.mooc.business.util.log.AppLogger;
import com.talverex.mooc.discussbusiness.core.DiscussModule;
import com.talverex.mooc.discussbusiness.core.native_obj.MassiveDetailObj;
import com.talverex.mooc.discussbusiness.core.native_obj.PgShortVideoComment;
import com.talverex.mooc.discussbusiness.listener.OnGetMassiveTranslateListener;
import com.talverex.mooc.fragment.PermissionCallback;
import com.talverex.mooc.fragment.ShortVideoDetailFragment;
import com.talverex.mooc.obj.PgShortVideoInfoNew;
import com.talverex.mooc.util.AppUtils;
import com.talverex.mooc.util.FileSizeFormatter;
import com.talverex.mooc.util.TimeFormatter;

import java.text.DecimalFormat;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShortVideoCommentAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    /**
     * The single video the header row describes. It is set only in the constructor, read on every
     * header bind, and passed to onDownloadClick by all four download click listeners.
     */
    PgShortVideoInfoNew videoInfo;
    /**
     * Read only while the header is bound. While it is false, autoSubtitleLayout is set to
     * INVISIBLE, which hides it but keeps its space.
     */
    private boolean showAutoSubtitle;
    /**
     * Entry i is shown at adapter position i + 1. A null list counts as empty, leaving only the
     * header row.
     */
    List<PgShortVideoComment> comments;
    Context context;

    /**
     * Receives the video URL after each fetch in onDownloadClick, and asks for the permission that
     * must be granted before a download starts.
     */
    ShortVideoDetailFragment detailFragment;

    /**
     * Only swaps the reference to the given list and does not notify the RecyclerView. The new
     * comments appear only after the caller triggers a notify or a rebind.
     */
    public void setComments(List<PgShortVideoComment> comments){
        this.comments = comments;
    }


    private final int stateOne=1;
    private final int stateTwo=2;
    private final int stateThree=3;
    private final int stateFour=4;
    private final int stateFive=5;

    /**
     * Both values are public and can be changed. getItemViewType, onCreateViewHolder and
     * onBindViewHolder all compare against them, so they must stay distinct for the header and
     * comment rows to be told apart.
     */
    public int headerViewType = 1;
    public int commentViewType = 2;

    public ShortVideoCommentAdapter(Context context,ShortVideoDetailFragment fragment,PgShortVideoInfoNew psvin){
        this.context = context;
        this.videoInfo = psvin;
        detailFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the default view types, getItemViewType yields only 1 or 2, so one of the two
        // branches assigns the holder. Any other type would return null.
        RecyclerView.ViewHolder view = null;
        if(viewType == headerViewType) {
            view = new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.short_video_head, parent, false));
        }else if(viewType == commentViewType){
            view = new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.individual_comment, parent, false));
        }

        return view;
    }

    /**
     * An inner, non-static class, so its listeners can reach the adapter's context, videoInfo,
     * detailFragment and notifyItemChanged.
     */
    public  class HeaderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_header_image)
        ImageView iv;
        @InjectView(R.id.video_name)
        TextView videoName;
        @InjectView(R.id.rl_discuss_layout)
        RelativeLayout llDiscussLayout;
        @InjectView(R.id.layout_title)
        LinearLayout layoutTitle;
        @InjectView(R.id.iv_short_video_cover)
        ImageView ivShortVideoCover;
        @InjectView(R.id.tv_short_video_duration)
        TextView tvShortVideoDuration;
        @InjectView(R.id.translate_percent)
        TextView translatePercent;
        @InjectView(R.id.level)
        TextView level;
        @InjectView(R.id.layout_first_line)
        LinearLayout layoutFirstLine;
        @InjectView(R.id.play_count)
        TextView playCount;
        @InjectView(R.id.subtitle_image)
        ImageView subtitleImage;
        @InjectView(R.id.subtitle_count)
        TextView subtitleCount;
        @InjectView(R.id.ll_fragment_course_intro_for_task_question_layout)
        LinearLayout askForTranslateLayout;
        @InjectView(R.id.automatic_subtitle)
        LinearLayout autoSubtitleLayout;
        @InjectView(R.id.organizationLogo)
        ImageView organizationLogo;
        @InjectView(R.id.organizationName)
        TextView organizationName;
        @InjectView(R.id.ll_item_recycler_view_fragment_download_finished)
        LinearLayout llItemRecyclerViewFragmentDownloadFinished;
        @InjectView(R.id.tv_item_recycler_view_fragment_download_process)
        TextView tvItemRecyclerViewFragmentDownloadProcess;
        @InjectView(R.id.ll_item_recycler_view_fragment_downloading)
        LinearLayout llItemRecyclerViewFragmentDownloading;
        @InjectView(R.id.tv_item_recycler_view_fragment_download_pause_process)
        TextView tvItemRecyclerViewFragmentDownloadPauseProcess;
        @InjectView(R.id.ll_item_recycler_view_fragment_pause)
        LinearLayout llItemRecyclerViewFragmentPause;
        @InjectView(R.id.textViewVideoSize)
        TextView textViewVideoSize;
        @InjectView(R.id.ll_item_recycler_view_fragment_download)
        LinearLayout llItemRecyclerViewFragmentDownload;
        @InjectView(R.id.rb)
        FrameLayout rb;
        @InjectView(R.id.iv2)
        ImageView iv2;
        @InjectView(R.id.tvComment)
        TextView tvComment;
        @InjectView(R.id.tv_fragment_course_intro_for_video_list_more_massive)
        TextView tvFragmentCourseIntroForVideoListMoreMassive;
        @InjectView(R.id.tv_massive_tip)
        TextView tvMassiveTip;
        @InjectView(R.id.rcl_massive_head)
        RecyclerView rclMassiveHead;


        HeaderViewHolder(View view) {
            super(view);
            // Must run before the listener setup below, because the download layout fields stay
            // null until injection assigns them.
            ButterKnife.inject(this,view);

            // All four download layouts share the same handler, and the adapter's videoInfo is
            // passed rather than anything tied to the tapped layout. What the tap does is decided
            // by the video's download state inside onDownloadClick, not by which layout was
            // visible.
            llItemRecyclerViewFragmentDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onDownloadClick(videoInfo,view);
                }
            });

            llItemRecyclerViewFragmentDownloading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onDownloadClick(videoInfo,view);
                }
            });

            llItemRecyclerViewFragmentDownloadFinished.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onDownloadClick(videoInfo,view);
                }
            });

            llItemRecyclerViewFragmentPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDownloadClick(videoInfo, view);
                }
            });
        }

        /**
         * Fetches the video, hands its URL to the fragment, and then acts on psvin's download
         * state. States 3, 6 and 7 pause the download. States 0, 4 and 5 start it after a
         * permission request, when network rules allow. The header row is then refreshed.
         */
        public void onDownloadClick(final PgShortVideoInfoNew psvin, View view){
            if (AppUtils.isWifiOnlyDownload(context)) {
                if (!NetworkUtils.isWifiConnected(context)) {
                    // When downloads are limited to Wifi and Wifi is not connected, this dialog
                    // offers to open SettingsActivity. The "no" button has no listener and just
                    // closes the dialog.
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setMessage("非Wifi情况下不允许下载，是否去设置修改？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    context.startActivity(new Intent(context, SettingsActivity.class));
                                }
                            }).setNegativeButton("否", null).create();
                    // The animation style is set on the dialog window's attributes before show, so
                    // the dialog opens with it.
                    dialog.getWindow().getAttributes().windowAnimations = R.style.upDown_window_anim;
                    dialog.show();
                }
            }
            com.d.a.b_2.a(context, "download_short_video");
            // The fetch is subscribed on a new thread and observed on the main thread. Both
            // callbacks below therefore run on the main thread, which the Toasts, the view refresh
            // and the fragment call rely on.
            BusinessService.getInstance().getVideo(psvin.getVideoId(), psvin.getCourseId(), 2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<Video>() {
                        @Override
                        public void call(final Video video) {
                            // The URL is handed over before the network check, so the fragment
                            // gets it even when the download step below is skipped.
                            detailFragment.setVideoUrl(video.getUrl());
                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // downloading, waiting or preparing
                            if (psvin.getDownloadState() == 3 ||
                                    psvin.getDownloadState() == 6 ||
                                    psvin.getDownloadState() == 7){
                                // Tapping while a download is active pauses it. States 0, 4 and 5
                                // go to the branch below. Finished (2), or any other state,
                                // matches neither branch, so for those states the tap only fetches
                                // the video and refreshes the header.
                                DownloadManager.getInstance().pauseDownload(psvin.getVideoId());
                            }else if ((psvin.getDownloadState() == 0 ||
                                    psvin.getDownloadState() == 4 ||
                                    psvin.getDownloadState() == 5)
                                    && (!AppUtils.isWifiOnlyDownload(context) || NetworkUtils.isWifiConnected(context))) {
                                // Starting needs storage permission, which the fragment requests.
                                // The result comes back later through this callback, not within
                                // the current call.
                                detailFragment.requestPermission(new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        //开始下载
                                        if (AppUtils.isWifiOnlyDownload(context)) {
                                            // Wifi is checked again at grant time because the
                                            // permission prompt can take a while, and the
                                            // connection may have changed since the check in the
                                            // else-if above.
                                            if (!NetworkUtils.isWifiConnected(context)) {
                                                return;
                                            }
                                        }
                                        DownloadManager.getInstance().startDownload(psvin.getVideoId());
                                    }

                                    @Override
                                    public void onDenied() {
                                        Toast.makeText(context, "未获得存储空间的权限，无法下载视频", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            // Rebinds position 0 so bindDownloadState redraws the download layouts
                            // from psvin's current state. This runs after either branch, and also
                            // when no branch matched.
                            notifyItemChanged(0);
                        }

                    },new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed fetch prints the stack trace and shows a message. The
                            // header is not refreshed.
                            throwable.printStackTrace();
                            Toast.makeText(context, "获取视频信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    /**
     * Makes exactly one of the four download layouts visible for each state it knows: 0, 2, 3, 4,
     * 5, 6 and 7. For any other state, the default case leaves all visibilities and texts as they
     * were bound before.
     */
    private void bindDownloadState(PgShortVideoInfoNew psvin,HeaderViewHolder hvh){
        AppLogger.log("ShowDownloadState:" + psvin.toString(), new Object[0]);
        switch (psvin.getDownloadState()) {
            // not downloaded
            case 0:
                hvh.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                hvh.llItemRecyclerViewFragmentDownload.setVisibility(View.VISIBLE);
                hvh.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                hvh.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                break;
            // downloading
            case 3:
                hvh.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                hvh.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                hvh.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                hvh.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                // The percentage is written only when the total is known and positive, which
                // avoids dividing by zero, and the download is not yet complete. Otherwise the
                // text keeps its previous value. With integer byte counts, 30 of 120 gives 3000 /
                // 120 = 25, shown as "25%".
                if (psvin.getTotalByte() > 0 && psvin.getDownloadByte() < psvin.getTotalByte()) {
                    hvh.tvItemRecyclerViewFragmentDownloadProcess.setText(psvin.getDownloadByte()*100 / psvin.getTotalByte() + "%");
                }
                break;
            // failed
            case 5:
                hvh.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                hvh.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                // Failed reuses the downloading layout with an error text. A tap on it still
                // follows state 5 in onDownloadClick and tries to start again; it does not pause.
                hvh.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                hvh.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                hvh.tvItemRecyclerViewFragmentDownloadProcess.setText("下载错误");
                break;
            // finished
            case 2:
                hvh.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                hvh.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                hvh.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                hvh.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.VISIBLE);
                break;
            // paused
            case 4:
                hvh.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                hvh.llItemRecyclerViewFragmentPause.setVisibility(View.VISIBLE);
                hvh.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                hvh.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                // A paused download shows its layout with the progress text cleared.
                hvh.tvItemRecyclerViewFragmentDownloadPauseProcess.setText("");
                break;
            // preparing
            case 7:
                hvh.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                hvh.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                hvh.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                hvh.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                hvh.tvItemRecyclerViewFragmentDownloadProcess.setText("准备中");

                break;
            // waiting
            case 6:
                hvh.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                hvh.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                hvh.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                hvh.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                hvh.tvItemRecyclerViewFragmentDownloadProcess.setText("等待中");
                break;
            default:
                break;
        }
    }

    /**
     * Fills the header's horizontal list from a getMassiveTranslate request for the course, and
     * makes the "more" text open ShortVideoMassiveActivity. A new adapter and a new request are
     * created on every header bind.
     */
    private void bindMassiveHead(final Context context,final HeaderViewHolder hvh,final String courseId){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The layout manager is attached now, and the adapter only once results arrive. Until then
        // the list has no adapter and shows nothing.
        hvh.rclMassiveHead.setLayoutManager(linearLayoutManager);
        final MassiveTranslateAdapter massiveAdapter = new MassiveTranslateAdapter(context);
        DiscussModule.getInstance().getMassiveTranslate(courseId, 0, 5, new OnGetMassiveTranslateListener() {

            @Override
            public void onGetSuccess(final MassiveDetailObj massiveDetailObj) {
                // A null or empty result hides the list and shows the tip text instead. In that
                // case no adapter is attached.
                if (massiveDetailObj.getMassiveTranslateObjList() != null && !massiveDetailObj.getMassiveTranslateObjList().isEmpty())
                {
                    massiveAdapter.setItems(massiveDetailObj.getMassiveTranslateObjList());
                    hvh.rclMassiveHead.setAdapter(massiveAdapter);
                }else{
                    hvh.rclMassiveHead.setVisibility(View.INVISIBLE);
                    hvh.tvMassiveTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(String s) {

            }
        });
        // Setting the listener on each bind replaces the previous one. The course id reaches the
        // activity under the extra key "courseId".
        hvh.tvFragmentCourseIntroForVideoListMoreMassive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(context, ShortVideoMassiveActivity.class);
                _intent.putExtra("courseId", courseId);
                context.startActivity(_intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Both checks must hold before the holder is cast. The header is bound only at position 0
        // with the header type, and comments only elsewhere with the comment type.
        if (position == 0 && holder.getItemViewType() == headerViewType){
            final HeaderViewHolder hvh = (HeaderViewHolder) holder;
            bindDownloadState(videoInfo,hvh);
            // When the name is null, only the download state above is bound. Every other header
            // field keeps what it showed before.
            if(videoInfo.getName()!=null){
                hvh.videoName.setText(videoInfo.getName());
                hvh.textViewVideoSize.setText(FileSizeFormatter.toMegabytes(videoInfo.getTotalByte()) + "M");
                hvh.tvShortVideoDuration.setText(TimeFormatter.formatDuration(videoInfo.getDuration()));
                DecimalFormat df = new DecimalFormat("0.0");

                // Progress of 100 or more is shown as exactly "100%". Lower values are shown as
                // they are, followed by "%".
                if(videoInfo.getTranslateProgress()>=100.0F){
                    hvh.translatePercent.setText("100%");
                }else{
                    hvh.translatePercent.setText(videoInfo.getTranslateProgress()+"%");
                }
                hvh.level.setText(videoInfo.getLevel());

                // Below 1000 the raw count is shown with "次". From 1000 on it is divided by 1000
                // and formatted with one decimal: 1234 becomes 1.234, shown as "1.2K".
                if (videoInfo.getPlayCount() < 1000) {
                    hvh.playCount.setText(videoInfo.getPlayCount() + "次");
                } else {
                    hvh.playCount.setText(df.format(videoInfo.getPlayCount() / 1000.0F) + "K");
                }
                // A separate getMassiveTranslate request supplies the subtitle count, written as
                // the number followed by "句" when the callback fires. On failure the previous text
                // stays.
                DiscussModule.getInstance().getMassiveTranslate(videoInfo.getCourseId(), 0, 1, new OnGetMassiveTranslateListener() {

                    @Override
                    public void onGetSuccess(final MassiveDetailObj massiveDetailObj) {

                        hvh.subtitleCount.setText(massiveDetailObj.getSubtitleNumber() + "句");

                    }

                    @Override
                    public void onFailed(String s) {

                    }
                });
                hvh.organizationName.setText(videoInfo.getOrganizationName());
                Glide.b(this.context).a(videoInfo.getCoverUrl()).a(R.drawable.ic_course_default_image).a(hvh.ivShortVideoCover);
                // Only the overload that receives a Bitmap writes anything, putting the result
                // into organizationLogo. The other three overloads are empty.
                f_2.a().a(videoInfo.getOrganizationLogo(), new com.c.a.b.f.a_2() {
                    @Override
                    public void a(String s, View view) {

                    }

                    @Override
                    public void a(String s, View view, com.c.a.b.a.b_2 failReason) {

                    }

                    @Override
                    public void a(String s, View view, Bitmap loadBitmap) {
                        hvh.organizationLogo.setImageBitmap(loadBitmap);
                    }

                    @Override
                    public void b(String s, View view) {

                    }
                });

                if (showAutoSubtitle){
                    hvh.autoSubtitleLayout.setVisibility(View.VISIBLE);
                } else {
                    hvh.autoSubtitleLayout.setVisibility(View.INVISIBLE);
                }

                // Runs a second getMassiveTranslate request on every header bind, separate from
                // the subtitle-count request above.
                bindMassiveHead(context, hvh, videoInfo.getCourseId());
            }

        }else {
            if(position!=0 && holder.getItemViewType() == commentViewType){
                final CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                // A comment at adapter position p reads comments entry p - 1. The Bitmap overload
                // puts that result into this holder's avatar view.
                f_2.a().a(comments.get(position - 1).getAuthorUrl(), new com.c.a.b.f.a_2() {
                    @Override
                    public void a(String s, View view) {

                    }

                    @Override
                    public void a(String s, View view, com.c.a.b.a.b_2 failReason) {

                    }

                    @Override
                    public void a(String s, View view, Bitmap loadBitmap) {
                        commentViewHolder.ivHeadImage.setImageBitmap(loadBitmap);
                    }

                    @Override
                    public void b(String s, View view) {

                    }
                });
                commentViewHolder.tvName.setText(comments.get(position - 1).getNickname());
                commentViewHolder.tvTime.setText(comments.get(position - 1).getTime());
                // Integer arithmetic runs before string concatenation, so the floor number equals
                // the adapter position. Position 1, the first comment, shows "1 楼".
                commentViewHolder.tvFloor.setText(position - 1 + 1 + " 楼");
                commentViewHolder.tvContent.setText(comments.get(position - 1).getContent());
                // The listener captures the bound position. A tap opens UserCenterActivity with
                // that comment's username under EXTRA_USERNAME.
                commentViewHolder.ivHeadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, UserCenterActivity.class);
                        intent.putExtra(UserCenterActivity.EXTRA_USERNAME,comments.get(position - 1).getUsername());
                        context.startActivity(intent);
                    }
                });
            }
        }

    }


    @Override
    public int getItemViewType(int position)
    {
        // Only the first row is the header. Every later row is a comment.
        return position == 0 ? headerViewType : commentViewType;
    }

    @Override
    public int getItemCount() {
        // Always counts one extra row for the header. A null list gives 1, and three comments give
        // 4.
        return comments == null ? 1 : comments.size() + 1;

    }
}
