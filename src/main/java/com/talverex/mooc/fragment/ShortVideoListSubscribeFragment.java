/*
 * Shows a list of short videos from subscribed channels, topped by a horizontal row of channel
 * icons. refreshChannels clears the list, fetches the subscribed channels and places them as a row
 * item at position 0, then calls loadFirstPage to request the first ten videos. Scrolling near the
 * end requests ten more at a time from the running offset. The shared loading flag gates the
 * scroll loader and the event handlers while a fetch runs, and offset counts the videos already
 * received since the last first-page load.
 */
package com.talverex.mooc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.goyourfly.loading.LoadingHelper;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.ChannelDetailActivity;
import com.talverex.mooc.activity.MySubscribeActivity;
import com.talverex.mooc.adapter.VideoContentViewHolder;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.ui.obj.Channel;
import com.talverex.mooc.business.ui.obj.ShortVideo;
import com.talverex.mooc.obj.ChannelRedPointUnreadEvent;
import com.talverex.mooc.obj.SubscribeChangedEvent;
import com.talverex.mooc.util.EndlessScrollListener;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.util.ScreenUtil;
import com.talverex.mooc.view.CircleImageView;
import com.talverex.mooc.view.SimpleImageBanner;
import com.midero.library.feedback_module.FeedbackManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShortVideoListSubscribeFragment extends BaseFragment {

    /**
     * One row of the outer list: viewType 5 carries a ShortVideo in data, and viewType 2 carries a
     * List of Channel for the icon row.
     */
    static class ListItem {
        public int viewType;
        public Object data;

        public ListItem() {
        }

        public ListItem(int viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }
    }
    /**
     * Adapter for the horizontal icon strip inside the channel row; it reports at least five cells
     * and pads the strip with placeholders when there are fewer channels.
     */
    static class MyChannelAdapter extends RecyclerView.Adapter {
        /**
         * Null until setChannels is called; a null list is treated like an empty one.
         */
        private List<Channel> channels = null;
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
               // The cast holds because onCreateViewHolder only ever returns this adapter's
               // ViewHolder.
               bindChannelItem((MyChannelAdapter.ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createChannelViewHolder(parent, viewType);
        }

        /**
         * Holds the icon and the unread dot of one cell; ButterKnife fills both fields in the
         * constructor.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.channel_icon)
            CircleImageView channelIcon;
            @BindView(R.id.unread)
            View unread;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * The list is stored by reference and no change is notified, so it must be set before the
         * adapter is attached, as the outer adapter does.
         */
        public void setChannels(List<Channel> channels) {
            this.channels = channels;
        }
        /**
         * viewType is ignored because every cell uses the same icon layout; attachToRoot is false
         * so the RecyclerView adds the view itself.
         */
        public ViewHolder createChannelViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video_list_channel_icon, parent, false));
        }

        public void bindChannelItem(ViewHolder holder, int position) {
            // Positions past the end exist because getItemCount pads to five; with two channels,
            // positions 2, 3 and 4 get the empty placeholder image and a hidden unread dot.
            if (channels == null || position > channels.size() - 1) {
                holder.unread.setVisibility(View.GONE);
                holder.channelIcon.setImageResource(R.drawable.placeholder_channel_empty);
                return;
            }
            final Channel channel = channels.get(position);
            // The icon URL is rewritten to request a 50dp square in pixels, and a round
            // placeholder shows until Picasso finishes loading.
            Picasso.with(holder.itemView.getContext())
                    .load(ImageUrlUtil.getResizedUrl(channel.getIconUrl(), ScreenUtil.dpToPx(50), ScreenUtil.dpToPx(50)))
                    .placeholder(R.drawable.place_holder_circle)
                    .into(holder.channelIcon);

            // channel is final, so the listener captures the channel bound at this position; the
            // detail screen receives its id and name as extras.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), ChannelDetailActivity.class);
                    intent.putExtra("id", channel.getChannelID());
                    intent.putExtra("name", channel.getName());
                    view.getContext().startActivity(intent);
                }
            });
            // Only the exact value 1 shows the unread dot; any other value hides it, which also
            // resets a recycled cell.
            if (channel.getUnread() == 1) {
                holder.unread.setVisibility(View.VISIBLE);
            }else {
                holder.unread.setVisibility(View.GONE);
            }
        }

        /**
         * Returns the larger of the list size and 5: three channels give 5 cells, eight channels
         * give 8.
         */
        @Override
        public int getItemCount() {
            int count;
            if (channels == null) {
                count = 0;
            }else {
                count = channels.size();
            }
            if (count < 5) {
                return 5;
            } else {
                return count;
            }
        }
    }
    /**
     * Adapter for the outer vertical list, driven by ListItem entries whose viewType selects the
     * holder. The mutators below only change the list, so callers must call notifyDataSetChanged
     * afterwards, as every caller here does.
     */
    static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * addItems copies entries into this list, so later changes to the caller's list do not
         * affect it.
         */
        private List<ListItem> items = new ArrayList<>();
        private Context context;
        private Activity activity;

        public MyAdapter(Context context, Activity activity) {
            this.context = context;
            this.activity = activity;
        }

        public void clearItems() {
            this.items.clear();
        }

        public void addItems(List<ListItem> items) {
            // A null batch is ignored rather than treated as an error.
            if (items == null) {
                return;
            }
            this.items.addAll(items);
        }
        /**
         * List.add throws if position exceeds the current size; refreshChannels only ever inserts
         * at 0.
         */
        public void insertItem(int position, ListItem item) {
            this.items.add(position, item);
        }

        /**
         * Replaces an entry in place, so the position must already exist; refreshChannels checks
         * the count before calling it with 0.
         */
        public void setItem(int position, ListItem item) {
            this.items.set(position, item);
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only view types 5 and 2 get a holder here, matching the two types that ListItem
            // entries are created with.
            switch (viewType) {
                // video item
                case 5: {
                    return new VideoContentViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_translate_finish_content_mini, parent, false));

                }

                // channel row
                case 2: {
                    return new ChannelViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_short_video_list_channel, parent, false));
                }

                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The type is read back from the item, so the casts below match the holder created for
            // the same type.
            ListItem item = getItem(position);
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 5: {
                    ShortVideo video = (ShortVideo) item.data;
                    VideoContentViewHolder videoContentViewHolder = (VideoContentViewHolder) holder;
                    videoContentViewHolder.bindVideo(activity, video, "VideoListSubscribePage");
                    break;
                }
                case 2: {
                    ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
                    // A null or non-List payload leaves channels null, which the inner adapter
                    // shows as five placeholders.
                    List<Channel> channels = null;
                    if (item.data != null) {
                        if (item.data instanceof  List) {
                            channels = (List<Channel>)item.data;
                        }
                    }
                    // A fresh inner adapter is built on every bind, so a recycled channel row
                    // never shows a previous channel list.
                    MyChannelAdapter adapter = new MyChannelAdapter();
                    adapter.setChannels(channels);
                    viewHolder.recyclerView.setAdapter(adapter);
                    break;
                }
            }
        }

        /**
         * Throws for a position outside the list; RecyclerView only asks for positions below
         * getItemCount.
         */
        public ListItem getItem(int position) {
            return this.items.get(position);
        }
        @Override
        public int getItemViewType(int position) {

            return getItem(position).viewType;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Row that holds the horizontal channel strip and a see-all control, which opens
         * MySubscribeActivity.
         */
        public class ChannelViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.recycler_view)
            RecyclerView recyclerView;

            @OnClick(R.id.see_all_channel)
            public void onSeeAllClick() {
                itemView.getContext().startActivity(new Intent(itemView.getContext(), MySubscribeActivity.class));
            }

            public ChannelViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

                // The strip scrolls horizontally; its adapter is set later in onBindViewHolder.
                recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
        }

        /**
         * Its two fields are filled by the matching ViewBinding class; the class itself does not
         * call ButterKnife.bind.
         */
        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.viewPager)
            SimpleImageBanner viewPager;
            @BindView(R.id.viewPagerIndicator)
            FlycoPageIndicaor viewPagerIndicator;

            protected HeaderViewHolder() {
                super(null);
            }
        }

        public class SectionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView title;

            protected SectionViewHolder() {
                super(null);
            }
        }

        /**
         * Declares fifteen view fields, including three avatar images that each have two companion
         * plain views; they are filled only through the matching ViewBinding class.
         */
        public class ContentViewHolderMini extends RecyclerView.ViewHolder {
            @BindView(R.id.cover)
            ImageView cover;
            @BindView(R.id.video_time)
            TextView videoTime;
            @BindView(R.id.platform)
            ImageView platform;
            @BindView(R.id.video_name)
            TextView videoName;
            @BindView(R.id.text_addition)
            TextView textAddition;
            @BindView(R.id.text_category)
            TextView textCategory;

            @BindView(R.id.user_1)
            CircleImageView user1;
            @BindView(R.id.user_2)
            CircleImageView user2;
            @BindView(R.id.user_3)
            CircleImageView user3;

            @BindView(R.id.user_e_1)
            View userE1;
            @BindView(R.id.user_e_2)
            View userE2;
            @BindView(R.id.user_e_3)
            View userE3;

            @BindView(R.id.user_layout_1)
            View userL1;
            @BindView(R.id.user_layout_2)
            View userL2;
            @BindView(R.id.user_layout_3)
            View userL3;

            protected ContentViewHolderMini() {
                super(null);
            }
        }
    }

    private MyAdapter adapter;
    /**
     * True while a fetch chain runs; load-more and the event handlers skip their work until the
     * chain ends in success or error.
     */
    private boolean loading = false;
    /**
     * Number of videos received since the last first-page load, used as the start index of the
     * next page request.
     */
    private int offset = 0;
    /**
     * Holds only the load-more request, so refreshChannels can cancel it; the first-page and
     * channel requests are not stored here.
     */
    private Subscription pageSubscription;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.root)
    ViewGroup root;
    /**
     * Switches root between its loading, error and content states; it is built in onCreateView.
     */
    private LoadingHelper loadingLayout;

    @BindView(R.id.empty_tip)
    FrameLayout emptyTip;

    /**
     * Stores the given name in the arguments bundle under the key "name".
     */
    public static ShortVideoListSubscribeFragment newInstance(String name) {
        ShortVideoListSubscribeFragment fragment = new ShortVideoListSubscribeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static int screenWidth;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subscribe_video_list, container, false);
        ButterKnife.bind(this, view);
        screenWidth = ScreenUtil.getScreenWidth(getActivity());

        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(500);
        loadingLayout = LoadingHelper.with(getContext().getApplicationContext(), root)
                .setLoadingLayout(R.layout.layout_loading_realy_white)
                .setErrorLayout(R.layout.layout_loading_error)

                .setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry shows the loading layout and reruns only the first video page, not
                        // the channel request.
                        loadingLayout.showLoading();
                        loadFirstPage();
                    }
                })
                .build();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The field is reassigned from the same id that ButterKnife already bound, so both refer
        // to the same view.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Change animations are switched off so updated rows are redrawn in place rather than
        // cross-faded.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // The adapter gets both the application context and the activity; video rows use the
        // activity when binding.
        adapter = new MyAdapter(getContext().getApplicationContext(), getActivity());
        recyclerView.setAdapter(adapter);

        // 加载更多监听
        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Returning early while a fetch is in flight stops two pages from requesting the
                // same offset.
                if (loading) {
                    return;
                }
                loading = true;
                progressBar.setVisibility(View.VISIBLE);
                // page and totalItemsCount are ignored; the request passes offset and 10, so after
                // a first page of 10 the next call uses offset 10, and after that 20.
                pageSubscription = AppObservable.bindFragment(ShortVideoListSubscribeFragment.this, ChannelModule.getInstance().getSubscribeVideos( offset, 10))
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                handleVideos((List<ShortVideo>) o);
                            }

                            public void handleVideos(List<ShortVideo> shortVideos) {
                                loading = false;
                                // An empty page leaves offset unchanged, so the next scroll
                                // repeats the same request.
                                offset += shortVideos.size();
                                progressBar.setVisibility(View.GONE);
                                adapter.addItems(toListItems(shortVideos));
                                // Notifies through the RecyclerView's adapter, which is the same
                                // MyAdapter instance that was set above.
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }, new Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable throwable) {
                                // Clearing loading lets the next scroll retry the same offset,
                                // since offset was not advanced.
                                loading = false;
                                progressBar.setVisibility(View.GONE);
                                throwable.printStackTrace();
                            }
                        });
            }
        });

        // 刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh rebuilds both the channel row and the first video page.
                refreshChannels();
            }
        });

        return view;
    }

    @Override
    public void refresh() {
        refreshChannels();
    }
    /**
     * Starts from offset 0 and appends the first ten videos without clearing the list, so on the
     * refresh path it relies on refreshChannels having cleared the list and inserted the channel
     * row.
     */
    public void loadFirstPage() {
        loading = true;
        offset = 0;
        // Unlike load-more, this subscription is not kept, so refreshChannels cannot cancel it.
        AppObservable.bindFragment(ShortVideoListSubscribeFragment.this, ChannelModule.getInstance().getSubscribeVideos( offset, 10))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleVideos((List<ShortVideo>) o);
                    }

                    public void handleVideos(List<ShortVideo> shortVideos) {
                        if (swipeRefreshLayout != null) {
                            // The pull-to-refresh spinner stops whether or not any videos came
                            // back.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        loadingLayout.showContent();
                        loading = false;
                        // A null or empty first page keeps the channel row, shows the empty tip
                        // and leaves offset at 0.
                        if (shortVideos == null || shortVideos.isEmpty()) {
                            if (recyclerView != null) {
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }

                            if (emptyTip != null) {
                                emptyTip.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        if (emptyTip != null) {
                            emptyTip.setVisibility(View.GONE);
                        }

                        // After a first page of 10, offset becomes 10, which is where the next
                        // scroll load begins.
                        offset += shortVideos.size();
                        adapter.addItems(toListItems(shortVideos));
                        if (recyclerView != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }


                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        // The error layout covers the list, and its retry button calls
                        // loadFirstPage again.
                        loadingLayout.showError();
                        loading = false;
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Rebuilds the whole list. It cancels any page load and clears the items, then fetches
     * channels and starts loadFirstPage only after they arrive, so the channel row sits at index 0
     * before any video item is appended.
     */
    public void refreshChannels() {

        if (pageSubscription != null) {
            // Cancelling the load-more request keeps a late page from landing in the list that is
            // about to be cleared; its progress bar is hidden here because that handler will no
            // longer run.
            pageSubscription.unsubscribe();
            pageSubscription = null;
            progressBar.setVisibility(View.GONE);
        }
        adapter.clearItems();
        adapter.notifyDataSetChanged();
         // Set before the channel request so that scrolling and the event handlers are ignored
         // until the chain finishes.
         loading = true;
        AppObservable.bindFragment(this, ChannelModule.getInstance().getSubscribedChannels())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleChannels((List<Channel>) o);
                    }

                    public void handleChannels(List<Channel> channels) {
                        // The list was cleared above, so the row is normally inserted; if a
                        // channel row is already first, it is replaced instead of a second one
                        // being added.
                        if (adapter.getItemCount() != 0
                                    && adapter.getItem(0).viewType == 2) {
                            adapter.setItem(0, new ListItem(2, channels));
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.insertItem(0, new ListItem(2, channels));
                            adapter.notifyDataSetChanged();
                        }
                        // loading is clear only briefly, because loadFirstPage sets it back to
                        // true immediately.
                        loading = false;
                        loadFirstPage();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    // On failure no videos are requested; the spinner stops and the error layout shows.
                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        loadingLayout.showError();
                        // Clearing loading lets a later event-triggered refresh run again.
                        loading = false;
                    }
                });
    }
    /**
     * Wraps each video as a type-5 ListItem in order; an empty input yields an empty list.
     */
    private List<ListItem> toListItems(List<ShortVideo> videos) {
        List<ListItem> items = new ArrayList<>();
        for (ShortVideo video : videos) {
            items.add(new ListItem(5, video));
        }
        return items;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The feedback manager and page tracking get the same page name, and the start here pairs
        // with the end call in onPause.
        FeedbackManager.getInstance().setCurrentPage("视频-订阅");
        MobclickAgent.onPageStart("视频-订阅");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频-订阅");
    }

    /**
     * The refresh is skipped, not queued, while a fetch is running, so an event that arrives
     * mid-load is dropped.
     */
    public void onEventMainThread(SubscribeChangedEvent event) {
        if (loading) {
            return;
        }
        refreshChannels();
    }

    /**
     * Handled the same way as a subscription change, so a new unread state appears only after a
     * full channel and first-page reload.
     */
    public void onEventMainThread(ChannelRedPointUnreadEvent event) {
        if (loading) {
            return;
        }
        refreshChannels();
    }
}
