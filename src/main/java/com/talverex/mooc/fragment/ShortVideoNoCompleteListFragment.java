/*
 * Shows a user's unfinished short videos as a two-column grid grouped under category headers. A
 * fetch from VideoModule yields categories, buildItems turns them into VideoGroup objects kept in
 * videoGroups, and flattenGroups turns those groups into the flat ListItem list that MyAdapter
 * renders. The span lookup and GridSpacingDecoration both key off each item's type code, so the
 * decoration's position cache must be cleared whenever the flattened list is rebuilt with shifted
 * positions. Tapping a video fetches its full record and opens the player for a result, and a
 * successful result closes the host activity.
 */
package com.talverex.mooc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.player.TaskPlayerActivity;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.CompleteGroupTask;
import com.talverex.mooc.business.ui.obj.NoCompleteVideoCategory;
import com.talverex.mooc.business.ui.obj.ShortVideo;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.RedPointUpdateEvent;
import com.talverex.mooc.service.RedPointService;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.ScreenUtil;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.view.CircleImageView;
import com.midero.library.feedback_module.FeedbackManager;
import com.midero.usermodule.business.UserModule;
import com.goyourfly.log.Logger;
import com.goyourfly.loading.LoadingLayout;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShortVideoNoCompleteListFragment extends Fragment {
    /**
     * Switches root between the loading, error and content layouts. It is created in
     * onViewCreated, so it is null before that.
     */
    private LoadingLayout loadingHelper;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_tip)
    View emptyTip;

    private MyAdapter adapter;
    /**
     * Static, so it is shared by every instance of this fragment. It is set in onViewCreated from
     * the current activity and read by the adapter to size cover images.
     */
    private static int screenWidth;
    /**
     * action, entryId and originData come from the arguments set by newInstance and are passed
     * unchanged to every category fetch.
     */
    private int action;
    private int entryId;
    private String originData;

    /**
     * This is the source of truth for what the list shows. Each group remembers its own visible
     * count, so re-flattening keeps expanded groups expanded. It also lets loadVideos rebuild the
     * list without a fetch.
     */
    private List<VideoGroup> videoGroups = new ArrayList<>();

    private GridLayoutManager layoutManager;

    /**
     * Kept as a field so that refresh and the show-all click can clear its per-position cache.
     */
    private GridSpacingDecoration spacingDecoration;

    /**
     * The argument keys must match the ones read in onCreate; the entry id is stored under the
     * lowercase key "entryid".
     */
    public static ShortVideoNoCompleteListFragment newInstance(int action, int entryId, String originData) {
        ShortVideoNoCompleteListFragment fragment = new ShortVideoNoCompleteListFragment();
        Bundle args = new Bundle();
        args.putInt("action", action);
        args.putInt("entryid", entryId);
        args.putString("originData", originData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the three fields keep their defaults of 0, 0 and null.
        if (getArguments() != null) {
            action = getArguments().getInt("action");
            entryId = getArguments().getInt("entryid");
            originData = getArguments().getString("originData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_short_video_no_complete_list, container, false);
        // Fills the @BindView fields from the inflated layout; they stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ShortVideoNoCompleteListFragment.screenWidth = ScreenUtil.getScreenWidth(getActivity());
        // The loading layout is shown right away and stays up until the first fetch succeeds or
        // fails. Retry shows it again and reruns loadVideos.
        loadingHelper = LoadingLayout.with(getContext().getApplicationContext(), root)
                .loadingLayout(R.layout.layout_loading_realy_white)
                .errorLayout(R.layout.layout_loading_error)
                .onRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingHelper.showLoading();
                        loadVideos();
                    }
                })
                .showLoading();

        // Two spans. The same count is passed to the decoration, and the two must agree for its
        // edge arithmetic to hold.
        layoutManager = new GridLayoutManager(getContext(), 2);
        spacingDecoration = new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.padding_8_dp), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(spacingDecoration);

        adapter = new MyAdapter(getContext().getApplicationContext(), getActivity());
        recyclerView.setAdapter(adapter);
        // Section headers and "show all" rows take the full width; videos take one column
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // GridSpacingDecoration reads this same lookup and treats a span of 2 as a
                // full-width row that gets no gutters.
                if (adapter.getItemViewType(position) != 3) {
                    return 2;
                }
                return 1;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Positions change after the reload, so stale left and right edge entries are
                // dropped before the new list is laid out.
                spacingDecoration.clearPositionCache();
                // Each pull-to-refresh also starts RedPointService.
                getActivity().startService(new Intent(getActivity(), RedPointService.class));
                // bindFragment ties the subscription to this fragment's lifecycle.
                AppObservable.bindFragment(ShortVideoNoCompleteListFragment.this
                        , VideoModule.getInstance().getNoCompleteVideoCategories(action,entryId,originData))
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<List<NoCompleteVideoCategory>>() {
                            @Override
                            public void call(List<NoCompleteVideoCategory> categories) {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                adapter.replaceItems(buildItems(categories));
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // On failure, the error layout replaces the list even though a
                                // refresh was in progress.
                                loadingHelper.showError();
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }

                            }
                        });
            }
        });
        loadVideos();
    }

    public void loadVideos() {
        // When groups exist from an earlier fetch, the list is rebuilt from memory with their
        // current visible counts and no fetch is made.
        if (!videoGroups.isEmpty()) {
            adapter.replaceItems(flattenGroups(videoGroups));
            adapter.notifyDataSetChanged();
        } else {
            AppObservable.bindFragment(this, VideoModule.getInstance().getNoCompleteVideoCategories(action, entryId, originData))
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<List<NoCompleteVideoCategory>>() {
                        @Override
                        public void call(List<NoCompleteVideoCategory> categories) {
                            // Content is shown before the rows are filled. The empty tip is then
                            // made visible when no categories came back, and hidden otherwise.
                            loadingHelper.showContent();
                            adapter.replaceItems(buildItems(categories));
                            recyclerView.getAdapter().notifyDataSetChanged();
                            if (categories == null || categories.isEmpty()) {
                                emptyTip.setVisibility(View.VISIBLE);
                            } else {
                                emptyTip.setVisibility(View.GONE);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            loadingHelper.showError();
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Clears and refills videoGroups, so the field mirrors the latest fetch. The returned list is
     * the flattened form of those groups.
     */
    private List<ListItem> buildItems(List<NoCompleteVideoCategory> categories) {
        videoGroups.clear();
        for (NoCompleteVideoCategory category : categories) {
            VideoGroup videoGroup = new VideoGroup();
            videoGroup.videos = category.getVideoList();
            videoGroup.title = category.getName();
            // Folded categories show at most four videos at first
            if (category.getFolderState() == 0 || category.getVideoList().size() <= 4) {
                videoGroup.setVisibleCount(category.getVideoList().size());
            } else {
                videoGroup.setVisibleCount(4);
            }
            videoGroups.add(videoGroup);
        }
        return flattenGroups(videoGroups);
    }

    /**
     * For each group, emits a type 6 section row with the title, one type 3 row per visible video,
     * and then a type 7 show-all row only if videos are hidden. Example: a folded group of 6 and
     * an unfolded group of 3 give 1+4+1 and 1+3 rows, 10 in all.
     */
    private List<ListItem> flattenGroups(List<VideoGroup> videoGroups) {
        List<ShortVideoNoCompleteListFragment.ListItem> flattened = new ArrayList<>();
        for (VideoGroup videoGroup : videoGroups) {
            flattened.add(new ListItem(6, videoGroup.title));
            for (int i = 0; i < videoGroup.getVisibleCount(); i++) {
                // Indexing is in range because getVisibleCount clamps to videos.size().
                ShortVideo video = videoGroup.videos.get(i);
                flattened.add(new ListItem(3, video));
            }

            if (videoGroup.hasMore()) {
                // The group reference lets the click handler expand exactly this group.
                flattened.add(new ListItem(7,
                        "显示全部(" + videoGroup.getTotalCount() + ")", videoGroup));
            }
        }
        return flattened;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            // Detaches the adapter from the RecyclerView when its view is destroyed.
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Renders the flattened ListItem list. Each item's itemType is its view type, which picks both
     * the holder that is created and how it is bound.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ListItem> items;
        private Context context;
        private Activity activity;

        public MyAdapter(Context context, Activity activity) {
            items = new ArrayList<>();
            this.context = context;
            this.activity = activity;
        }

        public void clearItems() {
            items.clear();
        }

        public void addItems(List<ListItem> items) {
            this.items.addAll(items);
        }

        /**
         * Swaps the content in place without notifying, so callers must call notifyDataSetChanged
         * afterwards.
         */
        public void replaceItems(List<ListItem> items) {
            clearItems();
            addItems(items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // 3 is a video cell, 6 a section title, 7 a show-all row, 2 a plain divider and 8 a
            // weekly summary header. For any other type, viewHolder stays null.
            switch (viewType) {
                case 3:
                    viewHolder = new ContentViewHolderMini(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_complete_short_video, parent, false));
                    break;
                case 6:
                    viewHolder = new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_with_divider_8_dp, parent, false));
                    break;

                case 7:
                    viewHolder = new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_all, parent, false));
                    break;
                case 2:
                    viewHolder = new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_divider_8dp, parent, false)) {
                    };
                    break;
                case 8:
                    viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translate_video_list_header, parent, false));
                    break;
            }
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ListItem item = getItem(position);
            int viewType = getItemViewType(position);

            switch (viewType) {
                case 3:
                    // Type 3 items carry a ShortVideo in data; any other object here would fail
                    // the cast.
                    ShortVideo shortVideo = (ShortVideo) item.data;
                    ContentViewHolderMini viewHolderMini = (ContentViewHolderMini) holder;
                    viewHolderMini.textName.setText(shortVideo.getVideoName());
                    viewHolderMini.miniVideoTime.setText(TimeFormatter.formatDuration(shortVideo.getDurationHour()));
                    viewHolderMini.textSubtitleAdditional.setText(shortVideo.getSubtitleBrief());
                    Picasso.with(context.getApplicationContext())
                            .load(ImageUrlUtil.getResizedUrl(shortVideo.getCover(), (int) ((screenWidth / 2) * 0.7f)))
                            .placeholder(R.drawable.place_holder_market_cover)
                            .into(viewHolderMini.imageCover);
                    break;
                case 7:
                    LoadMoreViewHolder viewHolderMore = (LoadMoreViewHolder) holder;
                    viewHolderMore.textTitle.setText((String) item.data);
                    // The listener is replaced on every bind, so a recycled holder always acts on
                    // the item it currently shows.
                    viewHolderMore.root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.debug("onLoadAllClick:" + new Gson().toJson(item));
                            if (item.itemType == 7) {
                                // Raising the visible count to the total makes hasMore false, so
                                // the re-flatten below drops this show-all row and inserts the
                                // hidden videos. Example: 4 of 9 visible becomes 9 of 9.
                                item.group.setVisibleCount(item.group.getTotalCount());
                                Logger.debug("onLoadAllClick:" + item.group.getVisibleCount() + "," + videoGroups.size());
                                if (videoGroups != null && !videoGroups.isEmpty()) {
                                    // Rows after this group shift position, so cached edges must
                                    // be cleared before the new layout.
                                    spacingDecoration.clearPositionCache();
                                    replaceItems(flattenGroups(videoGroups));
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });
                    break;

                case 6:
                    SectionViewHolder viewHolderSection = (SectionViewHolder) holder;
                    viewHolderSection.textTitle.setText((String) item.data);
                    break;
                case 2:
                    break;
                case 8:
                    HeaderViewHolder headerViewHolder= (HeaderViewHolder) holder;
                    CompleteGroupTask completeTask = (CompleteGroupTask) item.data;
                    // The avatar belongs to the currently signed-in user, not to the item.
                    Picasso.with(context).load(UserModule.getInstance().getUser().getAvatarUrl())
                            .placeholder(R.drawable.place_holder_circle).into(headerViewHolder.ivItemReplyIcon);
                    int totalTaskThisWeek=completeTask.getTotalTaskThisWeek();
                    int totalTaskLastWeek=completeTask.getTotalTaskLastWeek();
                    int totalTaskThisMonth=completeTask.getTotalTaskThisMonth();
                    // Builds one summary sentence from the this-week, last-week and this-month
                    // task counts of the CompleteGroupTask.
                    headerViewHolder.tvItemReplyNickname.setText("我本周完成了"+totalTaskThisWeek+"个任务，上周完成了"+totalTaskLastWeek+"个任务，本月完成了"+totalTaskThisMonth+"个任务。");
                    headerViewHolder.tvItemReplyFloor.setText(completeTask.getDesc());

                    break;

            }

        }


        public ListItem getItem(int position) {
            return items.get(position);
        }


        @Override
        public int getItemViewType(int position) {
            return getItem(position).itemType;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ContentViewHolderMini extends RecyclerView.ViewHolder {
            @BindView(R.id.image_cover)
            ImageView imageCover;
            @BindView(R.id.mini_video_time)
            TextView miniVideoTime;
            @BindView(R.id.layout_mini_clock)
            LinearLayout layoutMiniClock;
            @BindView(R.id.text_name)
            TextView textName;
            @BindView(R.id.text_subtitle_additional)
            TextView textSubtitleAdditional;

            ContentViewHolderMini(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // The listener is set once per holder, and the position is read at click time so
                // it matches the item currently bound.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = getAdapterPosition();
                        // NO_POSITION occurs while the holder has no current adapter position,
                        // such as during a data change; in that case the click is dropped.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        final ShortVideo shortVideo = (ShortVideo) getItem(position).data;
                        // The list holds only the ShortVideo summary, so the full Video is fetched
                        // first, and the player is then opened on the main thread with both.
                        VideoModule.getInstance().getVideo(shortVideo.getVideoId())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Video>() {
                                    @Override
                                    public void call(Video video) {
                                        Intent intent = IntentHelper.createPlayerIntent(getContext(), TaskPlayerActivity.class, shortVideo.getId(), video, null, null, 0);
                                        // This is called on the fragment, so request code 1 comes
                                        // back to this fragment's onActivityResult.
                                        startActivityForResult(intent, 1);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Fetch failures are only logged, and nothing is opened.
                                        throwable.printStackTrace();
                                    }
                                });

                    }
                });
            }
        }

        public class SectionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_title)
            TextView textTitle;

            SectionViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_title)
            TextView textTitle;
            @BindView(R.id.root)
            View root;

            LoadMoreViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_item_reply_icon)
            CircleImageView ivItemReplyIcon;
            @BindView(R.id.tv_item_reply_nickname)
            TextView tvItemReplyNickname;
            @BindView(R.id.tv_item_reply_floor)
            TextView tvItemReplyFloor;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }
        }
    }

    public class VideoGroup {
        public String title;
        public List<ShortVideo> videos;
        /**
         * The number of this group's videos that appear as rows in the flattened list.
         */
        private int visibleLimit;

        public void setVisibleCount(int limit) {
            // Clamps to the total. For example, setVisibleCount(4) on 3 videos stores 3, and with
            // null videos the total is 0.
            this.visibleLimit = limit > getTotalCount() ? getTotalCount() : limit;
        }

        public int getTotalCount() {
            return videos == null ? 0 : videos.size();
        }

        public boolean hasMore() {
            // True when some videos are hidden, which is what adds the show-all row.
            return getTotalCount() > visibleLimit;
        }

        public int getVisibleCount() {
            // Clamps again at read time in case the videos list changed after the limit was set.
            return visibleLimit > getTotalCount() ? getTotalCount() : visibleLimit;
        }
    }

    /**
     * One row of the flattened list. itemType is the view type code; data is a String title for
     * types 6 and 7, a ShortVideo for 3 or a CompleteGroupTask for 8; group is set only on
     * show-all rows.
     */
    static class ListItem {
        public int itemType;
        public Object data;
        public VideoGroup group;


        public ListItem() {
        }

        public ListItem(int itemType, Object data) {
            this.itemType = itemType;
            this.data = data;
        }

        public ListItem(int itemType, Object data, VideoGroup group) {
            this.itemType = itemType;
            this.data = data;
            this.group = group;
        }
    }

    /**
     * Adds gutters around grid cells: each column's outer edge gets the full spacing and its inner
     * edge gets half, so two neighbours together leave a full gap. Example with spacing 16 and two
     * columns: the left cell gets 16/8 and the right cell gets 8/16.
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int spanCount;
        /**
         * Counts grid cells laid out since the last full-width row. Each full-width row resets it,
         * so the first cell after a header is always a left cell.
         */
        private int columnCounter = 0;
        /**
         * Caches the edge kind for each position (0 left, 1 middle, 2 right), because
         * columnCounter depends on the order in which calls arrive. Once a position is cached,
         * later layout passes reuse the first answer instead of the counter.
         */
        private HashMap<Integer, Integer> positionEdges = new HashMap<>();

        GridSpacingDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        public void clearPositionCache() {
            positionEdges.clear();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);

            // A view with no adapter position reports a negative value and gets no offsets.
            if (position < 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
                return;
            }
            int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
            // Full-width rows get no gutters and restart the column count.
            if (spanCount == spanSize) {
                columnCounter = 0;
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;

            } else {
                if (positionEdges.containsKey(position)) {
                    switch (positionEdges.get(position)) {
                        case 0:
                            outRect.left = spacing;
                            outRect.right = spacing / 2;
                            break;
                        case 1:
                            outRect.left = spacing / 2;
                            outRect.right = spacing / 2;
                            break;
                        case 2:
                            outRect.left = spacing / 2;
                            outRect.right = spacing;
                            break;
                    }
                } else {
                    //左边 中 右边
                    if (columnCounter % spanCount == 0) {
                        positionEdges.put(position, 0);
                        outRect.left = spacing;
                        outRect.right = spacing / 2;
                    } else if (columnCounter % spanCount == spanCount - 1) {
                        positionEdges.put(position, 2);
                        outRect.left = spacing / 2;
                        outRect.right = spacing;
                    } else {
                        positionEdges.put(position, 1);
                        outRect.left = spacing / 2;
                        outRect.right = spacing / 2;
                    }
                }

                // The counter advances even when the edge came from the cache, so it keeps pace
                // with the layout order.
                columnCounter++;
                // Every grid cell except one at position 0 gets space above it.
                if (position > 0) {
                    outRect.top = spacing;
                }
            }

            // The adapter's last item gets bottom spacing so the list does not end flush against
            // the bottom edge.
            if (position == state.getItemCount() - 1) {
                outRect.bottom = spacing;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the page name to the feedback manager and starts analytics page timing; onPause
        // ends the timing, so the two calls stay paired.
        FeedbackManager.getInstance().setCurrentPage("未译完视频列表");
        MobclickAgent.onPageStart("未译完视频列表");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("未译完视频列表");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the player opened from a video cell; a success result is passed up and the
        // host activity closes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Rebinds every row when a red-point update event arrives; the item list itself is unchanged.
     */
    public void onEventMainThread(RedPointUpdateEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
