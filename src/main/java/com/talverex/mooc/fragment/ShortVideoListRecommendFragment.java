/*
 * Shows a swipe-refreshable vertical list of recommended short videos under one banner header.
 * loadData starts two separate requests on new threads. Banners fill the header item and refresh
 * position 0. Videos replace the adapter's rows and switch the LoadingHelper from its loading
 * layout to content, or to the error layout on failure. Scrolling calls onLoadMore, which appends
 * another batch from the same video call. Pull-to-refresh and the error layout's retry both rerun
 * loadData. MyAdapter keeps the header at position 0, and a channel row nests a horizontal
 * MyChannelAdapter that always shows at least five icon slots.
 */
package com.talverex.mooc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.goyourfly.loading.LoadingHelper;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.ChannelDetailActivity;
import com.talverex.mooc.activity.MySubscribeActivity;
import com.talverex.mooc.adapter.VideoContentViewHolder;
import com.talverex.mooc.business.module.BannerRepository;
import com.talverex.mooc.business.module.ShortVideoModule;
import com.talverex.mooc.business.ui.obj.Banner;
import com.talverex.mooc.business.ui.obj.Channel;
import com.talverex.mooc.business.ui.obj.ShortVideo;
import com.talverex.mooc.util.EndlessScrollListener;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.util.LinkUtil;
import com.talverex.mooc.util.ScreenUtil;
import com.talverex.mooc.view.CircleImageView;
import com.midero.library.feedback_module.FeedbackManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShortVideoListRecommendFragment extends BaseFragment {
    /**
     * Created in onViewCreated; every request callback writes into this adapter.
     */
    private MyAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    private LoadingHelper loadingHelper;
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private boolean loadingMore = false;

    public static ShortVideoListRecommendFragment newInstance(String title) {
        ShortVideoListRecommendFragment fragment = new ShortVideoListRecommendFragment();
        Bundle args = new Bundle();
        // The title goes into the arguments under the key "name", so it is kept when the system
        // recreates the fragment.
        args.putString("name", title);
        fragment.setArguments(args);
        return fragment;
    }


    // Row of the list; type 1 is the banner header, 2 a channel row, 5 a video.
    static class ListItem {
        public int type;
        /**
         * onBindViewHolder casts this according to type: a List of Banner for 1, a List of Channel
         * for 2, a ShortVideo for 5. It is null for the header until banners arrive.
         */
        public Object data;

        public ListItem() {
        }

        public ListItem(int type) {
            this.type = type;
        }

        public ListItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_able_recycler, container, false);
        // Fills recyclerView, swipeRefreshLayout, root and progressBar, which onViewCreated uses
        // right after this returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built before loadData, so the loading layout covers root until the first video response
        // calls showContent or showError.
        loadingHelper = LoadingHelper.with(getContext().getApplicationContext(), root)
                .setLoadingLayout(R.layout.layout_loading_realy_white)
                .setErrorLayout(R.layout.layout_loading_error)
                .setOnRetryClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Retry brings back the loading layout and reruns both the banner and the
                        // video request.
                        loadingHelper.showLoading();
                        loadData();
                    }
                })
                .showLoading();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with only the header row, so the list has one item until videos
        // arrive.
        adapter = new MyAdapter(getContext().getApplicationContext(), getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                progressBar.setVisibility(View.VISIBLE);
                // bindFragment delivers results on the main thread and drops them once the
                // fragment is detached, which is why these callbacks can touch views directly.
                AppObservable.bindFragment(ShortVideoListRecommendFragment.this, ShortVideoModule.getInstance()
                        .getRecommendVideos())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<List<ShortVideo>>() {
                            @Override public void call(List<ShortVideo> videos) {
                                // New rows go after the existing ones; with n rows already
                                // present, the first new video lands at position n + 1 because of
                                // the header.
                                adapter.addItems(wrapVideos(videos));
                                recyclerView.getAdapter().notifyDataSetChanged();
                                // The progress bar is hidden on both success and error, so it
                                // never stays visible after a finished request.
                                progressBar.setVisibility(View.GONE);
                            }
                        }, new Action1<Throwable>() {
                            @Override public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                progressBar.setVisibility(View.GONE);
                            }
                        });
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rerunning loadData is what ends the refresh: only the video callbacks call
                // setRefreshing(false), not the banner ones.
                loadData();
            }

        });
        loadData();
    }

    public void loadData() {
        // Passes the string "3" to getBanners. This request is independent of the video request,
        // and a failure only logs, so the header keeps its previous data or stays without an
        // image.
        AppObservable.bindFragment(this, BannerRepository.getInstance().getBanners(String.valueOf(3)))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<Banner>>() {
                    @Override public void call(List<Banner> banner) {
                        // headerItem is the same object the adapter returns for position 0, so
                        // setting its data and notifying only item 0 rebinds just the header.
                        adapter.getHeaderItem().data = banner;
                        recyclerView.getAdapter().notifyItemChanged(0);
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        loadingMore = true;
        // Only this video response decides whether the content or the error layout is shown.
        AppObservable.bindFragment(this, ShortVideoModule.getInstance().getRecommendVideos())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<ShortVideo>>() {
                    @Override public void call(List<ShortVideo> videos) {
                        // showContent runs even for an empty result, so an empty response shows
                        // the list with only the header rather than the error layout.
                        loadingHelper.showContent();
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);

                        // On a null or empty list the existing rows are kept, so a refresh that
                        // returns nothing leaves the old videos in place.
                        if (videos != null && !videos.isEmpty()) {
                            // replaceItems clears only the rows below the header; the header is
                            // not in items, so the loaded banner survives a refresh.
                            adapter.replaceItems(wrapVideos(videos));
                            recyclerView.getAdapter().notifyDataSetChanged();
                            loadingMore = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        // The error layout covers root even when earlier rows were loaded, and
                        // retry then reloads everything.
                        loadingHelper.showError();
                        loadingMore = false;
                    }
                });
    }

    /**
     * Wraps each video as a type 5 row in the same order; an empty input gives an empty list.
     */
    private List<ListItem> wrapVideos(List<ShortVideo> videos) {
        List<ListItem> result = new ArrayList<>();
        for (ShortVideo video : videos) {
            result.add(new ListItem(5, video));
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the page name for the feedback manager and starts analytics timing for it; onPause
        // ends the timing, so each visible period is recorded as a pair.
        FeedbackManager.getInstance().setCurrentPage("视频-推荐");
        MobclickAgent.onPageStart("视频-推荐");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频-推荐");
    }

    static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds every row except the header, so the row at adapter position p is items.get(p - 1).
         */
        private List<ListItem> items = new ArrayList<>();
        // Banner header, always shown at position 0
        private ListItem headerItem = new ListItem(1);;
        private Context context;
        private Activity activity;

        public void addItems(List<ListItem> items) {
            // This does not notify the RecyclerView; both callers call notifyDataSetChanged right
            // after.
            this.items.addAll(items);
        }

        public void replaceItems(List<ListItem> items) {
            this.items.clear();
            addItems(items);
        }

        public MyAdapter(Context context, Activity activity) {
            this.context = context;
            this.activity = activity;
        }

        public ListItem getHeaderItem() {
            // Returns the live instance rather than a copy, which lets loadData set the banner
            // data in place.
            return headerItem;
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image)
            ImageView image;

            HeaderViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

        }


        public class ChannelViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.recycler_view)
            RecyclerView recyclerView;

            public ChannelViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Channel icons scroll horizontally inside this one vertical row.
                recyclerView.setLayoutManager(
                        new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL,
                                false));
            }

            @OnClick(R.id.see_all_channel)
            public void onSeeAllClick() {
                // The item view's context is used, so no activity reference has to be kept in the
                // holder.
                itemView.getContext().startActivity(new Intent(itemView.getContext(), MySubscribeActivity.class));
            }
        }

        public class SectionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            TextView title;

            protected SectionViewHolder() {
                super(null);
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the ListItem.type of the row that getItemViewType returns for that
            // position.
            switch (viewType) {
                case 1:
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_translated_ad, parent, false);
                    return new HeaderViewHolder(view);
                case 2:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_short_video_list_channel, parent, false);
                    return new ChannelViewHolder(view);

                case 5:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_translate_finish_content_mini, parent, false);
                    return new VideoContentViewHolder(view);
            }
            return null;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ListItem item = getItem(position);

            switch (getItemViewType(position)) {
                case 1:
                    final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                    // Unchecked cast; this is null until the banner response has set
                    // headerItem.data.
                    final List<Banner> banners = (List<Banner>) item.data;
                    if (banners != null && banners.size() > 0) {
                        // Only the first banner's image is loaded; if there are no banners, the
                        // image keeps whatever it showed before and gets no new click handler.
                        Picasso.with(context)
                                .load(banners.get(0).getImgUrl())
                                .placeholder(R.drawable.place_holder_rect)
                                .into(headerHolder.image);

                        headerHolder.image.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // The header is only ever bound at position 0, so this opens the
                                // first banner's content link, which matches the image loaded
                                // above.
                                Banner banner = banners.get(position);
                                LinkUtil.openLink(headerHolder.itemView.getContext(),
                                        banner.getContent());
                            }
                        });
                    }
                    break;
                case 2:
                    List<Channel> hotChannels = null;
                    // If data is not a List, hotChannels stays null and the nested adapter shows
                    // five empty placeholder slots.
                    if (item.data != null && item.data instanceof List) {
                        hotChannels = (List<Channel>) item.data;
                    }

                    ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
                    // A new nested adapter is made on every bind, so a rebind always reflects the
                    // row's current channel list.
                    MyChannelAdapter channelAdapter = new MyChannelAdapter();
                    channelAdapter.setChannels(hotChannels);
                    channelViewHolder.recyclerView.setAdapter(channelAdapter);
                    break;
                case 5:
                    final ShortVideo video = (ShortVideo) item.data;
                    ((VideoContentViewHolder) holder).bindVideo(activity, video,"VideoListRecommendPage");
                    break;
            }
        }

        public ListItem getItem(int position) {
            if (position == 0) {
                return headerItem;
            }
            // For example, position 3 maps to items.get(2), because the header takes position 0.
            return items.get(position - 1);
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the header, so an empty items list still gives a count of 1.
            return items.size() + 1;
        }
    }

    static class MyChannelAdapter extends RecyclerView.Adapter {

        /**
         * Treated as an empty list while null: getItemCount still reports five slots, and
         * bindHolder shows each one as a placeholder.
         */
        private List<Channel> channels = null;

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ViewHolder) holder, position);
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);

        }

        public void setChannels(List<Channel> channels) {
            this.channels = channels;
        }

        public ViewHolder createHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_short_video_list_channel_icon, parent, false));
        }

        public void bindHolder(ViewHolder holder, int position) {
            // Slots beyond the channel list show an empty placeholder
            if (channels == null || position > channels.size() - 1) {
                // Holders are reused, so the marker is hidden explicitly; otherwise a placeholder
                // slot could keep the previous channel's unread badge.
                holder.unread.setVisibility(View.GONE);
                holder.channelIcon.setImageResource(R.drawable.placeholder_channel_empty);
                return;
            }
            final Channel channel = channels.get(position);
            Picasso.with(holder.itemView.getContext())
                    .load(ImageUrlUtil.getResizedUrl(channel.getIconUrl(), ScreenUtil.dpToPx(50), ScreenUtil.dpToPx(50)))
                    .placeholder(R.drawable.place_holder_university)
                    .into(holder.channelIcon);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ChannelDetailActivity.class);
                    // The detail activity receives the channel's id and name as extras under the
                    // keys "id" and "name".
                    intent.putExtra("id", channel.getChannelID());
                    intent.putExtra("name", channel.getName());
                    v.getContext().startActivity(intent);
                }
            });
            // Only an unread value of exactly 1 shows the marker; the explicit else resets it on a
            // reused holder.
            if (channel.getUnread() == 1) {
                holder.unread.setVisibility(View.VISIBLE);
            } else {
                holder.unread.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            final int c = channels == null ? 0 : channels.size();
            // Always at least five slots: 3 channels give 5 slots, with positions 3 and 4 as
            // placeholders, while 7 channels give 7.
            return c < 5 ? 5 : c;
        }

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
    }
}
