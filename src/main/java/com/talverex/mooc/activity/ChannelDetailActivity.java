/*
 * Shows one channel's page: its cover and optional subtitle team above a two-column grid of short
 * videos, framed by a header row, a tab row and a footer. onCreate reads the channel id, builds
 * the adapter and grid, and calls loadChannelInfo. That method fetches the channel for the header
 * and starts loadVideos for the first page of the current tab. Scrolling to the footer appends
 * further pages. Toggling the tab row reloads through ReloadListener, served from pageCache when
 * that tab was fetched before. The activity fields isLoading and reachedEnd are read by the
 * adapter, whose footer reflects them.
 */
package com.talverex.mooc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.goyourfly.loading.LoadingHelper;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.adapter.ShortVideoViewHolder;
import com.talverex.mooc.business.module.AnalyticsTracker;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.ui.obj.Channel;
import com.talverex.mooc.business.ui.obj.ShortVideo;
import com.talverex.mooc.obj.ChannelRedPointUnreadEvent;
import com.talverex.mooc.obj.SubscribeChangedEvent;
import com.talverex.mooc.view.SubscribeButton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChannelDetailActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recycler;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.cover_channel)
    ImageView coverChannel;

    @BindView(R.id.team_icon)
    CircleImageView teamIcon;
    @BindView(R.id.text_team_name)
    TextView textTeamName;
    @BindView(R.id.layout_team_info)
    LinearLayout layoutTeamInfo;

    @BindView(com.midero.usermodule.ui.R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.empty)
    TextView empty;

    @BindView(R.id.root)
    FrameLayout root;

    /**
     * Kept as a field so SpacingItemDecoration can ask its span lookup for each position's width.
     */
    private GridLayoutManager gridLayoutManager;

    private MyAdapter adapter;


    /**
     * Read from the "id" intent extra; every channel and video request filters by this single id.
     */
    private String channelId;

    /**
     * Set once a page comes back empty. Until the list is reloaded, scrolling to the footer
     * requests nothing more.
     */
    private boolean reachedEnd = false;

    private LoadingHelper loadingView;

    /**
     * True while a next-page request started by scrolling is in flight. It blocks a second request
     * and makes the footer show its loading view.
     */
    private boolean isLoading;

    // Loaded videos per tab, so switching tabs back does not reload
    private Map<Integer, List<ShortVideo>> pageCache = new HashMap<>();
    /**
     * Held so loadChannelInfo can reset the decoration's remembered column sides before the list
     * is rebuilt.
     */
    private SpacingItemDecoration spacingDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_detail);

        // Must follow setContentView, since the annotated views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        channelId = getIntent().getStringExtra("id");
        // Retry re-runs the whole load; with no channel id it does nothing, so the error view
        // stays.
        loadingView = LoadingHelper.with(this, root)
                .setLoadingLayout(R.layout.layout_loading_dark)
                .setErrorLayout(R.layout.layout_loading_error)
                .setOnRetryClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (channelId == null) {
                            return;
                        }
                        loadingView.showLoading();
                        loadChannelInfo();
                    }
                }).build();

        // With no id the method returns before the adapter, layout manager and listeners exist,
        // leaving only the error view, so adapter stays null in that case.
        if (channelId == null) {
            loadingView.showError();
            Logger.error("Channel id is null");
            return;
        }

        // The reload callback is how the tab row, which lives inside the adapter, asks the
        // activity to fetch videos for the newly selected tab.
        adapter = new MyAdapter(getApplicationContext(), this,
                new ReloadListener() {

                    @Override
                    public void onReload() {
                        loadVideos();
                    }
                });
        // Two columns: each video cell takes one, and every other row spans both, as the span
        // lookup below decides.
        gridLayoutManager = new GridLayoutManager(this, 2);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(adapter);
        // The span count given here must match the grid's 2 so that the decoration's left and
        // right column logic lines up with the layout.
        spacingDecoration = new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.padding_8_dp), 2);
        recycler.addItemDecoration(spacingDecoration);

        // Pull-to-refresh refetches channel info, which also calls loadVideos. The spinner stops
        // when the channel request finishes or fails.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadChannelInfo();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only video cells take a single column, so two sit side by side. Header, tab row, footer
        // and any other type fill the whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                switch (type) {
                    case ListItem.CHANNEL_HEADER:
                        return 2;
                    case ListItem.CHANNEL_CONTENT_MINI:
                        return 1;
                    case ListItem.CHANNEL_CONTENT_TAB:
                        return 2;
                    case ListItem.FOOTER:
                        return 2;
                    default:
                        return 2;
                }
            }
        });

        // Paging: when scrolling stops with the footer visible, the next page of the current tab
        // is requested.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                // Once the current list has returned an empty page, nothing more is requested
                // until loadVideos resets the flag.
                if (reachedEnd)
                    return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading) {
                    if (recyclerView.getAdapter().getItemCount() > 0) {
                        // The cast works because GridLayoutManager extends LinearLayoutManager.
                        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        // Footer reached: load the next page
                        if (lastVisibleItem + 1 == recyclerView.getAdapter().getItemCount()) {
                            // Set before refreshFooter so the rebound footer shows its loading
                            // view.
                            isLoading = true;
                            adapter.refreshFooter();
                            // The tab is captured now so that a reply arriving after the user
                            // switched tabs can be recognised and dropped.
                            final int requestTab = adapter.getTabItem().tab;
                            // The offset is the number of videos already shown, so with 30 loaded
                            // the request asks for items from 30 onward, 30 at a time.
                            // bindActivity delivers results on the main thread and stops delivery
                            // once the activity is finishing.
                            AppObservable.bindActivity(ChannelDetailActivity.this,
                                    ChannelModule.getInstance()
                                            .getShortVideos(
                                                    new String[]{channelId},
                                                    adapter.getDataCount(),
                                                    30,
                                                    requestTab))
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(new Action1<List<ShortVideo>>() {

                                        @Override
                                        public void call(List<ShortVideo> shortVideos) {
                                            onVideosLoaded(shortVideos);
                                        }

                                        public void onVideosLoaded(List<ShortVideo> videos) {
                                            isLoading = false;
                                            // A reply for a tab that is no longer selected is
                                            // discarded. The footer is still refreshed so its
                                            // spinner clears now that isLoading is false.
                                            if (requestTab != adapter.getTabItem().tab) {
                                                adapter.refreshFooter();
                                                return;
                                            }
                                            // An empty or null page marks the end of this list,
                                            // and the footer switches to its end view.
                                            if (videos == null || videos.isEmpty()) {
                                                reachedEnd = true;
                                                adapter.refreshFooter();
                                            } else {
                                                // New cells are appended after the existing ones.
                                                // notifyDataSetChanged rebinds every row, including
                                                // the footer, which now hides its spinner.
                                                adapter.addItems(toListItems(videos));
                                                recyclerView.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                    }, new Action1<Throwable>() {

                                        @Override
                                        public void call(Throwable throwable) {
                                            onError(throwable);
                                        }

                                        // On failure paging is unlocked and reachedEnd stays
                                        // false, so the next idle scroll at the footer tries
                                        // again.
                                        public void onError(Throwable e) {
                                            isLoading = false;
                                            adapter.refreshFooter();
                                            e.printStackTrace();
                                        }
                                    });
                        }
                    }
                }
            }
        });

        // Opening the page marks the channel read, and the event lets other screens drop their
        // unread marker.
        ChannelModule.getInstance().clearUnread(channelId);
        EventBus.getDefault().post(new ChannelRedPointUnreadEvent());

        // Runs last, after the adapter and listeners exist, since its callbacks write into them.
        loadChannelInfo();
    }

    /**
     * The toolbar's home item goes back, the same as the navigation click set in onCreate; the
     * event is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the first page of the current tab. It uses pageCache if that tab was fetched before,
     * and otherwise the network from offset 0. reachedEnd is reset so that paging can resume on
     * the new list.
     */
    private void loadVideos() {
        loadingView.showLoading();
        reachedEnd = false;
        // The request is made only when the current tab has no cache entry. A cached tab skips the
        // network, so a pull-to-refresh on such a tab shows its cached videos again.
        if (pageCache == null || adapter == null || adapter.getTabItem() == null || !pageCache.containsKey(adapter.getTabItem().tab)) {

            AppObservable.bindActivity(ChannelDetailActivity.this,
                    ChannelModule.getInstance()
                            .getShortVideos(
                                    new String[]{channelId},
                                    0,
                                    30,
                                    adapter.getTabItem().tab))
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<List<ShortVideo>>() {

                        @Override
                        public void call(List<ShortVideo> shortVideos) {
                            onVideosLoaded(shortVideos);
                        }

                        public void onVideosLoaded(List<ShortVideo> videos) {
                            loadingView.showContent();
                            isLoading = false;
                            // The previous cells are replaced entirely. The returned list is then
                            // stored under the current tab number. Only this first page is cached;
                            // pages appended later by scrolling are not. Returning to the tab
                            // therefore shows at most 30 videos, and paging continues from there.
                            adapter.replaceItems(toListItems(videos));
                            recycler.getAdapter().notifyDataSetChanged();
                            pageCache.put(adapter.getTabItem().tab, videos);
                            // An empty first page swaps the grid for the empty text. INVISIBLE
                            // keeps the recycler's layout space, while the text is removed with
                            // GONE otherwise.
                            if (videos == null || videos.isEmpty()){
                                empty.setVisibility(View.VISIBLE);
                                recycler.setVisibility(View.INVISIBLE);
                            }else{
                                empty.setVisibility(View.GONE);
                                recycler.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new Action1<Throwable>() {

                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }

                        // The error layout replaces the content, and its retry button runs
                        // loadChannelInfo again.
                        public void onError(Throwable e) {
                            loadingView.showError();
                            isLoading = false;
                            adapter.refreshFooter();
                            e.printStackTrace();
                        }
                    });
        } else {
            // Cache hit: the cells are rebuilt from the stored list without any request.
            adapter.replaceItems(toListItems(pageCache.get(adapter.getTabItem().tab)));
            recycler.getAdapter().notifyDataSetChanged();
            loadingView.showContent();
        }
    }

    /**
     * Refreshes the header from the channel record and reloads the current tab's videos. The two
     * requests start at once and complete independently.
     */
    private void loadChannelInfo() {
        // Cleared because the grid is about to be rebuilt; column sides remembered by position
        // would otherwise carry over to different cells.
        spacingDecoration.clearOffsets();
        // Unlike the video requests, this one is not bound to the activity. observeOn alone moves
        // its callbacks to the main thread, where they touch views.
        ChannelModule.getInstance()
                .getChannels(new String[]{channelId})
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<Channel>>() {

                    @Override
                    public void call(List<Channel> channels) {
                        onChannelsLoaded(channels);
                    }

                    public void onChannelsLoaded(final List<Channel> channels) {
                        swipeRefreshLayout.setRefreshing(false);
                        // Anything other than exactly one channel leaves the header as it was;
                        // only the refresh spinner is stopped.
                        if (channels == null || channels.size() != 1) {
                            return;
                        }
                        Picasso.with(ChannelDetailActivity.this)
                                .load(channels.get(0).getCoverUrl())
                                .into(coverChannel);
                        // A channel without a subtitle team name hides the team row. Otherwise the
                        // row shows the team's name and logo and opens the team URL in
                        // NewWebActivity when tapped.
                        if (channels.get(0).getSubtitleTeamName() == null) {
                            layoutTeamInfo.setVisibility(View.GONE);
                        } else {
                            layoutTeamInfo.setVisibility(View.VISIBLE);
                            textTeamName.setText(channels.get(0).getSubtitleTeamName());
                            Picasso.with(ChannelDetailActivity.this)
                                    .load(channels.get(0).getSubtitleTeamLogoUrl())
                                    .placeholder(R.drawable.place_holder_circle)
                                    .into(teamIcon);
                            layoutTeamInfo.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ChannelDetailActivity.this, NewWebActivity.class);
                                    intent.putExtra("web_url", channels.get(0).getSubtitleTeamUrl());
                                    startActivity(intent);
                                }
                            });
                        }

                        // The header row reads this data when bound. notifyItemChanged(0) rebinds
                        // position 0, which is always the header.
                        adapter.getHeaderItem().data = channels.get(0);
                        if (getSupportActionBar() != null) {
                            // The toolbar title prefers getCnName and falls back to getName.
                            if (channels.get(0).getCnName() != null) {
                                getSupportActionBar().setTitle(channels.get(0).getCnName());
                            } else {
                                getSupportActionBar().setTitle(channels.get(0).getName());
                            }
                        }
                        adapter.notifyItemChanged(0);
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable e) {
                        // Errors only stop the spinner; the header keeps its previous content.
                        swipeRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                    }
                });
        // Started without waiting for the channel request.
        loadVideos();

    }

    /**
     * Wraps each video, in order, in a single-column CHANNEL_CONTENT_MINI item.
     */
    private List<ListItem> toListItems(List<ShortVideo> videos) {
        List<ListItem> itemList = new ArrayList<>();
        for (ShortVideo video : videos) {
            itemList.add(new ListItem(ListItem.CHANNEL_CONTENT_MINI, video));
        }
        return itemList;
    }

    /**
     * Callback from the adapter's tab row back to the activity, implemented in onCreate as
     * loadVideos.
     */
    public interface ReloadListener {

        void onReload();
    }

    /**
     * Row layout: position 0 is headerItem, position 1 is tabItem, then one cell per loaded video,
     * and the last position is always the footer. With 3 videos the count is 2 + 3 + 1 = 6, the
     * videos sit at positions 2 to 4, and the footer at 5.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public class CursorViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tab_video)
            TextView tabVideo;
            @BindView(R.id.tab_course)
            TextView tabCourse;
            @BindView(R.id.title)
            TextView title;

            CursorViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Flips tabItem.tab between 1 and 2, where any value other than 1 becomes 1, and asks
             * the activity to reload. The row's colours change once loadVideos notifies the
             * adapter.
             */
            @OnClick(R.id.tab_select)
            public void onTabSelectClick() {
                ListItem item = tabItem;
                if (item.tab == 1) {
                    item.tab = 2;
                    reloadListener.onReload();
                } else {
                    item.tab = 1;
                    reloadListener.onReload();
                }
            }
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.text_subscribe_count)
            TextView textSubscribeCount;
            @BindView(R.id.btn_subscribe)
            SubscribeButton btnSubscribe;
            @BindView(R.id.text_intro)
            TextView textIntro;
            @BindView(R.id.text_channel_name)
            TextView textName;
            @BindView(R.id.icon_channel)
            com.talverex.mooc.view.CircleImageView iconChannel;

            HeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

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
            com.talverex.mooc.view.CircleImageView user1;
            @BindView(R.id.user_2)
            com.talverex.mooc.view.CircleImageView user2;
            @BindView(R.id.user_3)
            com.talverex.mooc.view.CircleImageView user3;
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

        public class AdViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.image)
            ImageView imageView;

            protected AdViewHolder() {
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
         * headerItem receives its data from loadChannelInfo. tabItem starts on tab 1, and its tab
         * field is what every video request sends.
         */
        private ListItem headerItem = new ListItem(ListItem.CHANNEL_HEADER);
        private ListItem tabItem = new ListItem(ListItem.CHANNEL_CONTENT_TAB, 1);

        /**
         * Number of fixed rows before the first video; getItem subtracts it to index items.
         */
        private int headerCount = 2;
        private List<ListItem> items = new ArrayList<>();
        private Context context;
        private ReloadListener reloadListener;
        private Activity activity;

        public MyAdapter(
                Context context,
                Activity activity,
                ReloadListener listener) {
            this.context = context;
            this.activity = activity;
            this.reloadListener = listener;
        }

        public void clearItems() {
            items.clear();
        }

        /**
         * Appends only; callers must notify the adapter themselves.
         */
        public void addItems(List<ListItem> items) {
            this.items.addAll(items);
        }

        public void replaceItems(List<ListItem> items) {
            clearItems();
            addItems(items);
        }

        public ListItem getHeaderItem() {
            return headerItem;
        }

        public ListItem getTabItem() {
            return tabItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case ListItem.CHANNEL_HEADER: {
                    return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_header, parent, false));
                }
                case ListItem.CHANNEL_CONTENT_MINI: {
                    return new ShortVideoViewHolder(parent);
                }
                case ListItem.CHANNEL_CONTENT_TAB: {
                    return new CursorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translate_finish_cursor, parent, false));
                }
                case ListItem.FOOTER: {
                    RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.item_the_refresh_or_end, parent, false)) {
                    };
                    return holder;
                }
                default:
                    break;
            }
            return null;
        }

        /**
         * Rebinds only the last position, so the footer re-reads reachedEnd and isLoading.
         */
        public void refreshFooter() {
            notifyItemChanged(getItemCount() - 1);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            // item is null for the footer; only the footer branch runs then, and it does not read
            // item.
            ListItem item = getItem(position);
            int type = getItemViewType(position);
            switch (type) {
                case ListItem.CHANNEL_HEADER:

                    final HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;
                    // The header stays blank until loadChannelInfo has stored a Channel.
                    if (item.data != null && item.data instanceof Channel) {
                        final Channel channel = (Channel) item.data;
                        Picasso.with(headerHolder.itemView.getContext())
                                .load(channel.getIconUrl())
                                .into(headerHolder.iconChannel);
                        // The button state is read from ChannelModule on every bind, so
                        // notifyItemChanged after a change is enough to update it.
                        if (ChannelModule.getInstance().isSubscribed(channel.getChannelID())) {
                            headerHolder.btnSubscribe.subscribe();
                        } else {
                            headerHolder.btnSubscribe.unsubscribe();
                        }

                        if (channel.getCnName() == null) {
                            headerHolder.textName.setText(channel.getName());
                        } else {
                            // With both names present the row reads the getCnName value, a dot,
                            // then getName; otherwise it shows just getName.
                            headerHolder.textName.setText(channel.getCnName() + " · " + channel.getName());
                        }
                        headerHolder.textIntro.setText(channel.getExplanation());
                        // The count line is built from the channel's translator and subscriber
                        // numbers.
                        headerHolder.textSubscribeCount.setText("译者"
                                + channel.getSubscribeTranslatorNumber()
                                + "人 · 订阅"
                                + channel.getSubscribeNumber()
                                + "人");

                        headerHolder.btnSubscribe.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Subscription state is checked again at click time rather than
                                // taken from bind time. Unsubscribing asks for confirmation first;
                                // subscribing acts at once.
                                if (ChannelModule.getInstance().isSubscribed(channel.getChannelID())) {
                                    new AlertDialog.Builder(v.getContext())
                                            .setMessage("要取消订阅吗?")
                                            .setPositiveButton("是", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ChannelModule.getInstance().unsubscribe(channel.getChannelID());
                                                    EventBus.getDefault().post(new SubscribeChangedEvent());
                                                    // Rebinding the header reruns isSubscribed and flips
                                                    // the button. The event tells other screens that the
                                                    // subscription set changed.
                                                    notifyItemChanged(headerHolder.getAdapterPosition());

                                                    AnalyticsTracker.getInstance().trackEvent(
                                                            "ChannelDetailPage",
                                                            "UnsubscribeChannel",
                                                            channel.getChannelID(),
                                                            null);
                                                }
                                            })
                                            .setNegativeButton("否", null)
                                            .show();
                                } else {
                                    // The subscribe event is tracked before the attempt, so it is
                                    // recorded even when subscribe returns an error.
                                    AnalyticsTracker.getInstance().trackEvent(
                                            "ChannelDetailPage",
                                            "SubscribeChannel",
                                            channel.getChannelID(),
                                            null);
                                    // Returns an error message, or null on success
                                    String error = ChannelModule.getInstance().subscribe(channel.getChannelID());
                                    // Success rebinds the header, posts the change and shows a
                                    // toast; failure only shows the returned message.
                                    if (error == null) {
                                        notifyItemChanged(headerHolder.getAdapterPosition());
                                        EventBus.getDefault().post(new SubscribeChangedEvent());
                                        Toast.makeText(headerHolder.itemView.getContext(),
                                                "订阅成功，新视频上线会收到通知，可以在设置中关闭",
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        Toast.makeText(headerHolder.itemView.getContext(),
                                                error,
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            }
                        });
                    }
                    break;
                case ListItem.CHANNEL_CONTENT_MINI:

                    ShortVideo video = (ShortVideo) item.data;
                    ((ShortVideoViewHolder) viewHolder).bindVideo(video, "ChannelDetailPage");
                    break;
                case ListItem.CHANNEL_CONTENT_TAB:

                    CursorViewHolder tabHolder = (CursorViewHolder) viewHolder;
                    tabHolder.title.setText("视频列表");
                    // Tab 1 highlights the video label; any other value highlights the course
                    // label.
                    if (item.tab == 1) {
                        tabHolder.tabVideo.setTextColor(context.getResources().getColor(R.color.app_color));
                        tabHolder.tabCourse.setTextColor(context.getResources().getColor(R.color.color_999999));
                    } else {
                        tabHolder.tabCourse.setTextColor(context.getResources().getColor(R.color.app_color));
                        tabHolder.tabVideo.setTextColor(context.getResources().getColor(R.color.color_999999));
                    }
                    break;
                case ListItem.FOOTER:
                    // reachedEnd takes precedence over isLoading. With neither set, both footer
                    // views are hidden but keep their space.
                    if (reachedEnd) {
                        viewHolder.itemView.findViewById(R.id.the_end).setVisibility(View.VISIBLE);
                        viewHolder.itemView.findViewById(R.id.the_load).setVisibility(View.INVISIBLE);
                    } else if (isLoading) {
                        viewHolder.itemView.findViewById(R.id.the_end).setVisibility(View.INVISIBLE);
                        viewHolder.itemView.findViewById(R.id.the_load).setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.itemView.findViewById(R.id.the_end).setVisibility(View.INVISIBLE);
                        viewHolder.itemView.findViewById(R.id.the_load).setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }

        }

        /**
         * The footer check comes first, so the last position never indexes items. Positions 0 and
         * 1 are the fixed rows, and any other position maps to items at position minus
         * headerCount.
         */
        public ListItem getItem(int index) {
            if (index == getItemCount() - 1)
                return null;
            if (index == 0)
                return headerItem;
            if (index == 1)
                return tabItem;

            return items.get(index - headerCount);
        }

        @Override
        public int getItemViewType(int position) {
            // The footer's type is decided by position alone, since it has no ListItem.
            if (position == getItemCount() - 1)
                return ListItem.FOOTER;
            ListItem item = getItem(position);
            return item.viewType;
        }

        @Override
        public int getItemCount() {
            // Two fixed rows, the videos and one footer, so the count is never below 3.
            return headerCount + items.size() + 1;
        }

        /**
         * Counts loaded videos only, and is used as the offset for the next page.
         */
        public int getDataCount() {
            return items == null ? 0 : items.size();
        }
    }

    /**
     * One adapter row: viewType selects the holder, data carries a Channel or ShortVideo, and tab
     * is used only by the tab row.
     */
    static class ListItem {

        /**
         * View-type ids, which only need to differ from one another.
         */
        public static final int CHANNEL_HEADER = 1;
        public static final int CHANNEL_CONTENT_MINI = 5;
        public static final int CHANNEL_CONTENT_TAB = 3;
        public static final int FOOTER = 7;

        public int tab;
        public int viewType;
        public Object data;

        public ListItem() {
        }

        public ListItem(int viewType, int tab) {
            this.viewType = viewType;
            this.tab = tab;
        }

        public ListItem(int viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }

        public ListItem(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * Adds gutters around single-column cells so both columns get outer and inner spacing, while
     * full-width rows get no offsets.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int spanCount;
        /**
         * Running count of single-column cells since the last full-width row. With spanCount 2,
         * even values mean the left column and odd values the right.
         */
        private int spanIndex = 0;
        // Column side assigned to each position, so offsets stay stable on rebind
        private HashMap<Integer, Integer> offsetTypes = new HashMap<>();
        private static final int OFFSET_L = 0;
        private static final int OFFSET_LR = 1;
        private static final int OFFSET_R = 2;

        SpacingItemDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        public void clearOffsets() {
            offsetTypes.clear();
        }

        @Override
        public void getItemOffsets(
                Rect outRect,
                View view,
                RecyclerView parent,
                RecyclerView.State state) {
            // A view with no adapter position yields -1 here and gets all offsets zero below.
            int position = parent.getChildAdapterPosition(view);
            if (position >= 0) {
                int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(position);
                // A full-width row resets spanIndex, so the next video starts again in the left
                // column.
                if (spanCount == spanSize) {
                    spanIndex = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                } else {
                    // A position seen before reuses its stored side. spanIndex depends on the
                    // order of calls and would be wrong for cells laid out again while scrolling.
                    if (offsetTypes.containsKey(position)) {
                        switch (offsetTypes.get(position)) {
                            case OFFSET_L:
                                outRect.left = spacing;
                                outRect.right = spacing / 2;
                                break;
                            case OFFSET_LR:
                                outRect.left = spacing / 2;
                                outRect.right = spacing / 2;
                                break;
                            case OFFSET_R:
                                outRect.left = spacing / 2;
                                outRect.right = spacing;
                                break;
                        }
                    } else {
                        // With a spacing of 8, the first cell of a row gets left 8 and right 4,
                        // and the second gets left 4 and right 8. The inner gap is then 4 + 4 = 8,
                        // equal to the outer margins. With spanCount 2 the middle branch is never
                        // reached.
                        if (spanIndex % spanCount == 0) {
                            offsetTypes.put(position, OFFSET_L);
                            outRect.left = spacing;
                            outRect.right = spacing / 2;
                        } else if (spanIndex % spanCount == spanCount - 1) {
                            offsetTypes.put(position, OFFSET_R);
                            outRect.left = spacing / 2;
                            outRect.right = spacing;
                        } else {
                            offsetTypes.put(position, OFFSET_LR);
                            outRect.left = spacing / 2;
                            outRect.right = spacing / 2;
                        }
                    }
                    spanIndex++;
                    // Every single-column cell after position 0 gets a top gap; full-width rows
                    // get none.
                    if (position > 0) {
                        outRect.top = spacing;
                    }

                }
                // The last adapter position never gets a bottom offset.
                if (position == state.getItemCount() - 1) {
                    outRect.bottom = 0;
                }
            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }
}
