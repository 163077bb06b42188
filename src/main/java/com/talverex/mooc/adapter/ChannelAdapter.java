/*
 * Feeds a vertical list of channel rows, with an optional header image as the first row; each row
 * shows channel details, a subscribe toggle and a horizontal strip of the channel's latest short
 * videos. getItemViewType picks the row kind, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it, subtracting one from the position when a header is present. Each row
 * holder owns its own SubItemAdapter, which uses the static screen width to size video cards.
 * Subscribe taps go through ChannelModule, then rebind the row and post a SubscribeChangedEvent on
 * the default EventBus.
 */
package com.talverex.mooc.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.ChannelDetailActivity;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.business.module.AnalyticsTracker;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.Channel;
import com.talverex.mooc.business.ui.obj.ShortVideo;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.SubscribeChangedEvent;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.PicassoScrollController;
import com.talverex.mooc.view.CircleImageView;
import com.talverex.mooc.view.SubscribeButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setChannels or addChannels runs; getItemCount and getChannelCount treat null as
     * an empty list.
     */
    private List<Channel> channels;
    private String userId;
    /**
     * When true, adapter position 0 is the header and channel i sits at position i + 1.
     */
    private boolean hasHeader = false;
    private boolean showSubscribeCount = true;
    /**
     * Divisor applied to the screen width to get each video card's width, so about 2.2 cards span
     * the screen.
     */
    private static float widthRatio = 2.2f;

    /**
     * Leaves hasHeader false and showSubscribeCount true. It writes the static screenWidth, so the
     * most recently constructed adapter sets the card width for every instance.
     */
    public ChannelAdapter(String userId, int screenWidthArg) {
        this.screenWidth = screenWidthArg;
        this.userId = userId;
    }

    public ChannelAdapter(String userId, int screenWidthArg, boolean hasHeader, boolean showSubscribeCount) {
        this.userId = userId;
        this.screenWidth = screenWidthArg;
        this.hasHeader = hasHeader;
        this.showSubscribeCount = showSubscribeCount;
    }

    /**
     * Stores the given list reference and sends no change notification, so the owner must notify
     * the adapter after replacing the list.
     */
    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    /**
     * Appends to the current list, creating one on first use; when the list came from setChannels,
     * it is that caller's list that grows. No notification is sent here.
     */
    public void addChannels(List<Channel> channels) {
        if (this.channels == null) {
            this.channels = new ArrayList<>();
        }
        this.channels.addAll(channels);
    }

    @Override
    public int getItemViewType(int position) {
        if (this.hasHeader && position == 0) {
            return 1;
        }
        return 2;
    }

    /**
     * Static and assigned in each constructor, so all adapters and their nested video adapters
     * share the latest width given.
     */
    private static int screenWidth;

    /**
     * Backs one row's horizontal video strip; it reads the enclosing adapter's userId for
     * analytics and the static width for card sizing.
     */
    class SubItemAdapter extends RecyclerView.Adapter {
        List<ShortVideo> videos = new ArrayList<>();
        private Context context;

        public SubItemAdapter(Context context) {
            this.context = context;
        }

        public void setVideos(List<ShortVideo> videos) {
            this.videos = videos;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createVideoViewHolder(parent, viewType);
        }

        public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
            // Example: a 1080-pixel screen gives 1080 / 2.2 = 490.9, truncated to 490 pixels per
            // card.
            int coverWidth = (int) (screenWidth / widthRatio);
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_channel_video_item, parent, false);
            // With attachToRoot false the inflated view still gets layout params from the parent,
            // so only the width is overridden and the layout's height is kept.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = coverWidth;
            view.setLayoutParams(params);
            return new VideoViewHolder(view, coverWidth);
        }

        /**
         * Positions at or beyond the video count are the padding slots that getItemCount adds to
         * reach three; they get a fixed title and a dashed placeholder image, and the marker is
         * hidden.
         */
        public void bindVideo(VideoViewHolder holder, int position) {

            //To make show at least 3
            if (position >= videos.size()) {
                holder.textName.setText("视频搬运中");
                holder.imageCover.setImageResource(R.drawable.place_holder_rect_dash);
                holder.layoutMaking.setVisibility(View.GONE);
                return;
            }

            ShortVideo video = videos.get(position);
            holder.textName.setText(video.getVideoName());
            // The requested image width is 40% of the card, for example 196 pixels for a 490-pixel
            // card; the shared tag groups these requests so they can be paused or resumed together
            // by tag.
            Picasso.with(context.getApplicationContext())
                    .load(ImageUrlUtil.getResizedUrl(video.getCover(), (int) (holder.coverWidth * 0.4f)))
                    .placeholder(R.drawable.place_holder_rect)
                    .tag(PicassoScrollController.TAG)
                    .into(holder.imageCover);

            // A video with no subtitle state shows the marker; the click handler also refuses to
            // open such videos.
            if (video.getSrtState() != null) {
                holder.layoutMaking.setVisibility(View.GONE);
            } else {
                holder.layoutMaking.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Reports at least three slots so the strip never looks short; for example, two videos
            // give three slots, the last one a placeholder.
            if (videos.size() < 3) {
                return 3;
            }
            return videos.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindVideo(((VideoViewHolder) holder), position);
        }

        class VideoViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.image_cover)
            ImageView imageCover;

            @BindView(R.id.text_name)
            TextView textName;

            @BindView(R.id.layout_making)
            View layoutMaking;

            /**
             * Card width in pixels, kept so binding can size the cover image request.
             */
            int coverWidth;
            View rootView;

            VideoViewHolder(View itemView, int coverWidth) {
                super(itemView);
                this.coverWidth = coverWidth;
                this.rootView = itemView;
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        // Ignores taps while the holder has no adapter position and taps on
                        // padding slots, which have no video behind them.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION || getAdapterPosition() >= videos.size()) {
                            return;
                        }

                        final ShortVideo shortVideo = videos.get(getAdapterPosition());
                        // Videos without subtitle state cannot be opened yet, so a toast is shown
                        // instead.
                        if (shortVideo.getSrtState() == null) {
                            Toast.makeText(context, "译制中无法打开，可以订阅本频道，一旦译制完成向您推送", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        AnalyticsTracker.getInstance().trackEvent(userId, "OpenVideo", shortVideo.getVideoId(), null);
                        // The full video is fetched on a new thread and delivered on the main
                        // thread, where the player activity is started with the short video's id
                        // and the fetched video.
                        VideoModule.getInstance().getVideo(shortVideo.getVideoId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        openPlayer((Video) o);
                                    }

                                    public void openPlayer(Video video) {
                                        Intent intent = IntentHelper.createPlayerIntent(view.getContext(), SubtitleOverviewPlayerActivity.class, shortVideo.getId(), video);
                                        view.getContext().startActivity(intent);
                                    }
                                }, new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        onError(((Throwable) o));
                                    }

                                    // Fetch failures are only printed as a stack trace; the tap
                                    // has no visible result.
                                    public void onError(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                });
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 gets the rank header layout; every other type gets a channel row with its nested
        // list.
        if (viewType == 1) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_rank_header, parent, false));
        }

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_subscribe, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 1) {
            ((HeaderViewHolder) holder).imageView.setImageResource(R.drawable.bg_channel_rank_header);
            return;
        }

        // Skips any other type value; getItemViewType returns only 1 or 2.
        if (getItemViewType(position) != 2) {
            return;
        }

        final ViewHolder viewHolder = ((ViewHolder) holder);
        // Example: with a header, position 3 maps to channels index 2; without one, it maps to
        // index 3.
        final Channel channel = this.channels.get(position - (this.hasHeader ? 1 : 0));

        // The button state comes from ChannelModule rather than the channel object, and it is
        // re-read on every bind.
        if (ChannelModule.getInstance().isSubscribed(channel.getChannelID())) {
            viewHolder.btnSubscribe.subscribe();
        } else {
            viewHolder.btnSubscribe.unsubscribe();
        }

        // Uses getName only when getCnName returns null.
        if (channel.getCnName() == null) {
            viewHolder.textChannelName.setText(channel.getName());
        } else {
            viewHolder.textChannelName.setText(channel.getCnName());
        }

        viewHolder.textChannelIntro.setText(channel.getExplanation());

        if (this.showSubscribeCount) {
            viewHolder.textSubscribeCount.setText("译者" + channel.getSubscribeTranslatorNumber() + "人" + " · " + "订阅" + channel.getSubscribeNumber() + "人");
        } else {
            // The view is hidden, not cleared, when counts are off; the flag is fixed per adapter,
            // so every row takes the same branch.
            viewHolder.textSubscribeCount.setVisibility(View.GONE);
        }

        Picasso.with(viewHolder.itemView.getContext())
                .load(channel.getIconUrl())
                .placeholder(R.drawable.place_holder_market_cover)
                .into(viewHolder.iconChannel);

        // A new listener is set on each bind so it captures this bind's channel; a recycled holder
        // would otherwise open the channel it showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(viewHolder.itemView.getContext(), ChannelDetailActivity.class);
                intent.putExtra("id", channel.getChannelID());
                intent.putExtra("name", channel.getName());
                viewHolder.itemView.getContext().startActivity(intent);
            }
        });

        viewHolder.btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decides by the module's state at tap time, not by the state shown at bind time.
                if (ChannelModule.getInstance().isSubscribed(channel.getChannelID())) {
                    // Unsubscribing asks for confirmation first; subscribing does not.
                    new AlertDialog.Builder(view.getContext())
                            .setMessage("要取消订阅吗?")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    AnalyticsTracker.getInstance().trackEvent(userId, "UnsubscribeChannel", channel.getChannelID(), null);
                                    // Local state is updated and the module unsubscribes, then the
                                    // row is rebound so the button reflects the new module state,
                                    // and listeners are told through the event bus.
                                    channel.setState(0);
                                    ChannelModule.getInstance().unsubscribe(channel.getChannelID());
                                    ChannelAdapter.this.notifyItemChanged(viewHolder.getAdapterPosition());
                                    EventBus.getDefault().post(new SubscribeChangedEvent());
                                }
                            })
                            .setNegativeButton("否", null)
                            .show();
                }else {
                    AnalyticsTracker.getInstance().trackEvent(userId, "SubscribeChannel", channel.getChannelID(), null);
                    channel.setState(1);
                    // A null result means success; any other result is shown to the user as the
                    // message.
                    String errStr = ChannelModule.getInstance().subscribe(channel.getChannelID());
                    if (errStr == null) {
                        ChannelAdapter.this.notifyItemChanged(viewHolder.getAdapterPosition());
                        EventBus.getDefault().post(new SubscribeChangedEvent());
                        Toast.makeText(viewHolder.itemView.getContext(), "订阅成功，新视频上线会收到通知，可以在设置中关闭", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(viewHolder.itemView.getContext(), errStr, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Recycled holders keep their nested scroll offset, so the strip is reset to its start
        // before its videos are swapped in.
        viewHolder.recycler.scrollToPosition(0);
        // setVideos only replaces the list, so notifyDataSetChanged is needed to redraw the strip.
        viewHolder.subItemAdapter.setVideos(channel.getLatestVideoList());
        viewHolder.subItemAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The header counts as one extra row; for example, a header plus 5 channels gives 6.
        int count = this.hasHeader ? 1 : 0;
        return channels != null ? count + channels.size() : count;
    }

    /**
     * Counts channels only, excluding the header row.
     */
    public int getChannelCount() {
        return channels == null ? 0 : channels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_channel)
        CircleImageView iconChannel;

        @BindView(R.id.btn_subscribe)
        SubscribeButton btnSubscribe;

        @BindView(R.id.text_channel_name)
        TextView textChannelName;

        @BindView(R.id.text_channel_intro)
        TextView textChannelIntro;

        @BindView(R.id.text_subscribe_count)
        TextView textSubscribeCount;

        @BindView(R.id.recycler_view)
        RecyclerView recycler;

        SubItemAdapter subItemAdapter;

        /**
         * The nested list, its horizontal layout manager and its adapter are created once per
         * holder and reused across binds; onBindViewHolder only swaps the video list.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            recycler.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            subItemAdapter = new SubItemAdapter(view.getContext());
            recycler.setAdapter(subItemAdapter);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;

        /**
         * Its image is set on each bind in onBindViewHolder.
         */
        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
