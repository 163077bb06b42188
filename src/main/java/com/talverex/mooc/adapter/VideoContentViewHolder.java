/*
 * Fills one card row for either a short video or a course and wires up its clicks. bindVideo sets
 * the text, cover, organisation icon and up to three translator avatars, and logs an exposure
 * event. bindCourse sets the course fields and hides the avatars. Both request a cover resized to
 * 0.6 of the screen width, and both open a player by building the intent on a new thread and
 * starting it on the main thread. Holders are reused between the two kinds of item, so each bind
 * method resets the click handlers and slot visibility it relies on.
 */
package com.talverex.mooc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.ChannelDetailActivity;
import com.talverex.mooc.activity.MarketDetailActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.AnalyticsTracker;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.ShortVideo;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.ScreenUtil;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.util.LinkUtil;
import com.talverex.mooc.view.CircleImageView;
import com.squareup.picasso.Picasso;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoContentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.video_name)
    TextView videoName;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.text_addition)
    TextView textAddition;
    @BindView(R.id.text_category)
    TextView textCategory;
    /**
     * There are three avatar slots, each made of an image, a badge marker and a wrapping layout
     * whose visibility shows or hides the whole slot.
     */
    @BindView(R.id.user_1)
    CircleImageView user1;
    @BindView(R.id.user_e_1)
    View userE1;
    @BindView(R.id.user_layout_1)
    View userL1;
    @BindView(R.id.user_2)
    CircleImageView user2;
    @BindView(R.id.user_e_2)
    View userE2;
    @BindView(R.id.user_layout_2)
    View userL2;
    @BindView(R.id.user_3)
    CircleImageView user3;
    @BindView(R.id.user_e_3)
    View userE3;
    @BindView(R.id.user_layout_3)
    View userL3;

    @BindView(R.id.platform)
    ImageView platform;

    /**
     * Context of the row view, used for loading images and opening the channel screen.
     */
    Context context;

    /**
     * Fraction of the screen width requested for cover images.
     */
    float coverRatio = 0.6f;


    public VideoContentViewHolder(View view){
        super(view);
        ButterKnife.bind(this,view);
        context = view.getContext();
    }


    public void bindVideo(Activity activity,final ShortVideo video,final String source){
        int width = ScreenUtil.getScreenWidth(activity);
        // Logged on every bind, so a row that scrolls back into view is counted again.
        AnalyticsTracker.getInstance().trackEvent(source,"Exposure",video.getVideoId(),null);
        videoName.setText(video.getVideoName());
        // Requests the cover resized to the target width, for example 648 on a screen 1080 pixels
        // wide. The same URL is later passed to the player as videoCoverOrigin.
        final String coverUlr = ImageUrlUtil.getResizedUrl(video.getCover(),(int) (width * coverRatio));
        Picasso.with(context).load(coverUlr).placeholder(R.drawable.place_holder_rect).into(cover);
        Picasso.with(context).load(video.getOrgIcon()).placeholder(R.drawable.place_holder_platform).into(platform);
        videoTime.setText(TimeFormatter.formatDuration(video.getDurationHour()));
        // Joins the organisation title, play count and comment count with middle dots.
        String platformName = video.getOrgTitle() + " · " + video.getPersonNumbers() + "次播放 · " + video.getReplyNumber() + "条评论";
        textAddition.setText(platformName);


        textCategory.setText(video.getCategoryName());

        // The rank holds avatar URLs. A null or empty array hides all three slots.
        if (video.getTranslateRank() != null && video.getTranslateRank().length > 0) {
            // The default branch is written first, but it runs only when the length matches no
            // case, which after the check above means three or more. Only the first three URLs are
            // shown.
            switch (video.getTranslateRank().length) {
                default:
                    userL1.setVisibility(View.VISIBLE);
                    userL2.setVisibility(View.VISIBLE);
                    userL3.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(video.getTranslateRank()[0]).placeholder(R.drawable.place_holder_teacher).into(user1);
                    Picasso.with(context).load(video.getTranslateRank()[1]).placeholder(R.drawable.place_holder_teacher).into(user2);
                    Picasso.with(context).load(video.getTranslateRank()[2]).placeholder(R.drawable.place_holder_teacher).into(user3);


                    // Badge markers use INVISIBLE, so each slot keeps its size whether or not its
                    // URL has a badge.
                    userE1.setVisibility(LinkUtil.hasBadge(video.getTranslateRank()[0]) ? View.VISIBLE : View.INVISIBLE);
                    userE2.setVisibility(LinkUtil.hasBadge(video.getTranslateRank()[1]) ? View.VISIBLE : View.INVISIBLE);
                    userE3.setVisibility(LinkUtil.hasBadge(video.getTranslateRank()[2]) ? View.VISIBLE : View.INVISIBLE);

                    break;
                case 2:
                    userL1.setVisibility(View.VISIBLE);
                    userL2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(video.getTranslateRank()[0]).placeholder(R.drawable.place_holder_teacher).into(user1);
                    Picasso.with(context).load(video.getTranslateRank()[1]).placeholder(R.drawable.place_holder_teacher).into(user2);

                    userE1.setVisibility(LinkUtil.hasBadge(video.getTranslateRank()[0]) ? View.VISIBLE : View.INVISIBLE);
                    userE2.setVisibility(LinkUtil.hasBadge(video.getTranslateRank()[1]) ? View.VISIBLE : View.INVISIBLE);

                    userL3.setVisibility(View.GONE);
                    break;
                case 1:
                    userL1.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(video.getTranslateRank()[0]).placeholder(R.drawable.place_holder_teacher).into(user1);
                    userL2.setVisibility(View.GONE);
                    userL3.setVisibility(View.GONE);

                    userE1.setVisibility(LinkUtil.hasBadge(video.getTranslateRank()[0]) ? View.VISIBLE : View.INVISIBLE);

                    break;
            }
        }else {
            userL1.setVisibility(View.GONE);
            userL2.setVisibility(View.GONE);
            userL3.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open is logged before the intent is built, so it is counted even if building
                // the intent fails.
                AnalyticsTracker.getInstance().trackEvent(source,"OpenVideo",video.getVideoId(),null);
                // The player intent is built on a new thread and delivered on the main thread,
                // where extras are added and the activity is started. Errors are only printed.
                IntentHelper.createPlayerIntent(view.getContext(), itemView, video.getId()).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                                       @Override
                                       public void call(Object intent) {
                                           startVideo((Intent) intent);
                                       }

                                       private void startVideo(Intent intent) {
                                           intent.putExtra("videoCover", video.getCover());
                                           // Passes the resized cover URL in addition to the
                                           // original cover.
                                           intent.putExtra("videoCoverOrigin",coverUlr);
                                           view.getContext().startActivity(intent);
                                       }
                                   },
                                new Action1() {
                                    @Override
                                    public void call(Object throwable) {
                                        onError((Throwable) throwable);
                                    }

                                    private void onError(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                });
            }
        });


        // setOnClickListener also makes the icon clickable again if bindCourse disabled it earlier
        // on this reused holder.
        platform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without both an organisation id and a title, the tap does nothing.
                if (video.getOrgId() == null || video.getOrgTitle() == null) {
                    return;
                }
                Intent intent = new Intent(context, ChannelDetailActivity.class);
                intent.putExtra("id",video.getOrgId());
                intent.putExtra("name",video.getOrgTitle());
                context.startActivity(intent);
            }
        });


    }

    public void bindCourse(final Activity activity,final CourseDetail course){
        videoName.setText(course.getName());
        int width = ScreenUtil.getScreenWidth(activity);
        // The cover and the university icon load through the activity passed in, not the stored
        // context.
        Picasso.with(activity).load(ImageUrlUtil.getResizedUrl(course.getCoverUrl(), (int)(width * coverRatio))).placeholder(R.drawable.place_holder_rect).into(cover);
        Picasso.with(activity).load(course.getUniversity().getIconUrl()).placeholder(R.drawable.place_holder_platform).into(platform);

        // The duration is divided by 1000 before formatting, so 90000 becomes 90.
        videoTime.setText(TimeFormatter.formatDuration(course.getVideoDuration()/1000));

        String addition = course.getUniversity().getName() + " · ";
        // Category 1 words the count as people who joined, and every other category words it as
        // plays.
        if (ConfigManager.getCourseCategory(course.getType()) == 1){
            addition += course.getJoinNum() + "人加入 · ";
        }else {
            addition += course.getJoinNum() + "次播放 · ";
        }
        addition += course.getReplyNum() + "条评论";
        textAddition.setText(addition);

        // Cleared when there is no tag, so a reused row does not keep an earlier label.
        if (course.getTag() != null)
            textCategory.setText(course.getTag());
        else
            textCategory.setText("");

        // Removes any channel link set by bindVideo and stops the icon from taking taps.
        platform.setOnClickListener(null);
        platform.setClickable(false);

        // Course rows show no translator avatars.
        userL1.setVisibility(View.GONE);
        userL2.setVisibility(View.GONE);
        userL3.setVisibility(View.GONE);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Join mode 1 opens the market detail screen with _courseId. Other modes, or a
                // null activity, go straight to the player.
                if (activity != null && ConfigManager.getCourseJoinMode(course.getType()) == 1){
                    Intent intent = new Intent(activity, MarketDetailActivity.class);
                    intent.putExtra("_courseId", course.getCourseId());
                    activity.startActivity(intent);
                }else {
                    // Builds the intent off the main thread as for videos, but adds only the
                    // original cover URL and starts the activity from the row's context.
                    IntentHelper.createPlayerIntent(activity, itemView, course.getCourseId()).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                           @Override
                                           public void call(Object intent) {
                                               startCourse((Intent) intent);
                                           }

                                           private void startCourse(Intent intent) {
                                               intent.putExtra("videoCover", course.getCoverUrl());
                                               itemView.getContext().startActivity(intent);
                                           }
                                       },
                                    new Action1() {
                                        @Override
                                        public void call(Object throwable) {
                                            onError((Throwable) throwable);
                                        }

                                        private void onError(Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    });
                }
            }
        });
    }


}
