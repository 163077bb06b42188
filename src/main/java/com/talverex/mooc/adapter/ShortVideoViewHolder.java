/*
 * Shows one short-video card, inflated from item_short_video by the ViewGroup constructor and
 * filled by bindVideo. Each bindVideo call logs an exposure analytics event, sets the name,
 * duration, play count, reply count and cover, and installs a click listener. A tap logs an open
 * event and builds the player intent on a new thread. The intent is then received on the main
 * thread, where the cover URL is added and the activity is started.
 */
package com.talverex.mooc.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.business.module.AnalyticsTracker;
import com.talverex.mooc.business.ui.obj.ShortVideo;
import com.talverex.mooc.util.FileSizeUtil;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.TimeFormatter;
import com.squareup.picasso.Picasso;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShortVideoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image_cover)
    ImageView imageCover;
    @BindView(R.id.tv_badge)
    TextView tvBadge;
    @BindView(R.id.layout_badge)
    FrameLayout layoutBadge;
    @BindView(R.id.mini_video_time)
    TextView miniVideoTime;
    @BindView(R.id.layout_mini_clock)
    LinearLayout layoutMiniClock;
    @BindView(R.id.text_play_num)
    TextView textPlayNum;
    @BindView(R.id.text_comment)
    TextView textComment;
    @BindView(R.id.text_name)
    TextView textName;

    /**
     * Inflates the layout against parent without attaching it, as RecyclerView expects of its
     * holders, then hands the view to the View constructor for binding.
     */
    public ShortVideoViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video, parent,
                false));
    }

    public ShortVideoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindVideo(final ShortVideo video, String videoSource) {
        // An exposure event is logged under the given source on every bind, so a card scrolled
        // back into view is logged again.
        AnalyticsTracker.getInstance().trackEvent(videoSource, "Exposure", video.getVideoId(), null);

        textName.setText(video.getVideoName());
        miniVideoTime.setText(TimeFormatter.formatDuration(video.getDurationHour()));
        textPlayNum.setText(FileSizeUtil.formatCount(video.getPersonNumbers()));
        // The reply count gets a fixed suffix, while the play count is formatted by FileSizeUtil.
        textComment.setText(String.valueOf(video.getReplyNumber()) + "条");
        Picasso.with(itemView.getContext().getApplicationContext()).load(video.getCover()).placeholder(R.drawable
                .place_holder_market_cover).into(imageCover);

        // Each bind replaces the click listener, so a reused holder opens the video it was bound
        // to last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AnalyticsTracker.getInstance().trackEvent("VideoListCategory", "OpenVideo", video.getVideoId(), null);
                // The intent is built on a new thread and received on the main thread, where the
                // card's context starts the activity. A null intent means there is nothing to
                // open.
                IntentHelper.createPlayerIntent(itemView.getContext(), itemView, video
                        .getId()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object value) {
                                handleIntent((Intent)value);
                            }

                            public void handleIntent(Intent intent) {

                                if (intent == null) {
                                    return;
                                }
                                String imageUrl = video.getCover();
                                // The same cover URL goes into both extras.
                                intent.putExtra("videoCover", imageUrl);
                                intent.putExtra("videoCoverOrigin", imageUrl);
                                itemView.getContext().startActivity(intent);
                            }

                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable value) {
                                handleError(value);
                            }

                            public void handleError(Throwable throwable) {
                                // Errors while building the intent are only printed, so the tap
                                // then opens nothing.
                                throwable.printStackTrace();
                            }

                        });

            }
        });
    }

}
