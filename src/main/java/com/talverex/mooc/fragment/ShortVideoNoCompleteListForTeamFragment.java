/*
 * Shows one group's task summary followed by its unfinished short videos, grouped by category in a
 * two-column grid. onViewCreated starts loadGroupTask, which hands the task to the adapter and
 * then calls loadVideos. The fetched categories go through buildSections into the shared sections
 * list, flattenSections turns that into typed ListItem rows, and setItems prepends the task
 * header. Long folded categories show four videos plus a row that expands them in place.
 * Pull-to-refresh fetches the categories again, a tapped video opens the player, and an OK result
 * from the player finishes the host activity.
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
import com.goyourfly.loading.LoadingHelper;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.player.TaskPlayerActivity;
import com.talverex.mooc.business.module.TaskModule;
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
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShortVideoNoCompleteListForTeamFragment extends Fragment {


    /**
     * These are read in onCreate and passed unchanged to the network calls; groupId selects the
     * task summary, and the other three select the video categories.
     */
    private String groupId;
    private int action;
    private int entryId;
    private String originData;
    /**
     * ButterKnife binds these four views in onCreateView, so they are null before that call.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.root)
    ViewGroup root;


    @BindView(R.id.empty_tip)
    View emptyTip;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private GridLayoutManager layoutManager;
    private MyAdapter adapter;

    private GridSpacingDecoration spacingDecoration;
    private LoadingHelper loadingHelper;
    /**
     * Category state kept between loads: buildSections refills it, loadVideos reuses it when
     * non-empty, and the load-more click re-flattens it after expanding one section.
     */
    private List<VideoSection> sections = new ArrayList<>();
    /**
     * Static, so every instance shares the last width measured in onViewCreated; onBindViewHolder
     * sizes cover images from it.
     */
    private static int screenWidth;

    /**
     * The key for entryId is spelled "entryid" here and in onCreate; both must change together or
     * entryId reads back as 0.
     */
    public static ShortVideoNoCompleteListForTeamFragment newInstance(String groupId, int action, int entryId, String originData) {
        ShortVideoNoCompleteListForTeamFragment instance = new ShortVideoNoCompleteListForTeamFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putInt("action", action);
        args.putInt("entryid", entryId);
        args.putString("originData", originData);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults (null strings and zero ints) and are
        // sent to the modules that way.
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
            action = getArguments().getInt("action");
            entryId = getArguments().getInt("entryid");
            originData = getArguments().getString("originData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_short_video_no_complete_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        screenWidth = ScreenUtil.getScreenWidth(getActivity());
        // The loading layer covers root from the start. The retry button restarts the whole chain
        // at loadGroupTask, because loadVideos needs the group task set first.
        loadingHelper = LoadingHelper.with(getContext().getApplicationContext(), root)
                .setLoadingLayout(R.layout.layout_loading_realy_white)
                .setErrorLayout(R.layout.layout_loading_error)
                .setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingHelper.showLoading();
                        loadGroupTask();
                    }
                })
                .showLoading();
        int spanCount = 2;
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        // The decoration reads the span lookup through layoutManager, so its spacing follows the
        // same one-versus-two span split.
        spacingDecoration = new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.padding_8_dp), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(spacingDecoration);
        adapter = new MyAdapter(getContext().getApplicationContext(), getActivity());
        recyclerView.setAdapter(adapter);
        // With two spans, a mini video takes one span so two sit per row, while section titles,
        // load-more rows and the header take both spans and fill the row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == MyAdapter.TYPE_CONTENT_MINI) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Positions may shift after the reload, so the cached column of each position is
                // dropped before new rows arrive.
                spacingDecoration.clearColumnCache();
                getActivity().startService(new Intent(getActivity(), RedPointService.class));
                AppObservable.bindFragment(ShortVideoNoCompleteListForTeamFragment.this, VideoModule.getInstance().getNoCompleteVideoCategories(action, entryId, originData))
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1() {

                            @Override
                            public void call(Object o) {
                                handleCategories((List<NoCompleteVideoCategory>) o);
                            }

                            public void handleCategories(List<NoCompleteVideoCategory> categories) {

                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                // Unlike loadVideos, this path always rebuilds sections from the
                                // fresh response, and setItems puts the stored group task back in
                                // as the header.
                                adapter.setItems(buildSections(categories));
                                recyclerView.getAdapter().notifyDataSetChanged();
                                if (categories == null || categories.isEmpty()) {
                                    emptyTip.setVisibility(View.VISIBLE);
                                } else {
                                    emptyTip.setVisibility(View.GONE);
                                }
                            }
                        }, new Action1() {

                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable throwable) {

                                throwable.printStackTrace();
                                // A failed refresh shows the error layout, whose retry reloads
                                // from the group task onward.
                                loadingHelper.showError();
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        });
            }
        });
        loadGroupTask();
    }

    private void loadGroupTask() {
        // The group task is fetched off the main thread and handled on it, since the success path
        // touches the adapter.
        TaskModule.getInstance().getCompleteGroupTask(groupId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleGroupTask((CompleteGroupTask) o);
            }

            public void handleGroupTask(CompleteGroupTask task) {
                // The task must reach the adapter before loadVideos, because setItems copies it
                // into the header row at that moment.
                adapter.setGroupTask(task);
                loadVideos();
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable o) {

                o.printStackTrace();
                loadingHelper.showError();
            }

        });
    }

    public void loadVideos() {
        // When sections already hold data, as when a retry follows an earlier successful load, the
        // rows are rebuilt from them with no network call.
        if (!sections.isEmpty()) {
            loadingHelper.showContent();
            adapter.setItems(flattenSections(sections));
            adapter.notifyDataSetChanged();
        } else {
            AppObservable.bindFragment(ShortVideoNoCompleteListForTeamFragment.this, VideoModule.getInstance().getNoCompleteVideoCategories(action, entryId, originData))
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1() {

                        @Override
                        public void call(Object o) {
                            handleCategories((List<NoCompleteVideoCategory>) o);
                        }

                        public void handleCategories(List<NoCompleteVideoCategory> categories) {
                            // showContent replaces the loading layer before the rows are set; the
                            // empty tip then shows if no category came back.
                            loadingHelper.showContent();
                            adapter.setItems(buildSections(categories));
                            recyclerView.getAdapter().notifyDataSetChanged();
                            if (categories == null || categories.isEmpty()) {
                                emptyTip.setVisibility(View.VISIBLE);
                            } else {
                                emptyTip.setVisibility(View.GONE);
                            }
                        }
                    }, new Action1() {

                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable throwable) {
                            loadingHelper.showError();
                            throwable.printStackTrace();
                        }
                    });
        }

    }

    /**
     * Rebuilds the shared sections list from the response, then flattens it. A category with a
     * non-zero folder state and more than four videos starts folded to four. Ten videos with state
     * 1 show four plus a load-more row carrying the total 10. Ten videos with state 0, or three
     * with any state, show all.
     */
    private List<ListItem> buildSections(List<NoCompleteVideoCategory> list) {
        sections.clear();
        for (NoCompleteVideoCategory categoryWithVideos : list) {
            VideoSection section = new VideoSection();
            section.videos = categoryWithVideos.getVideoList();
            section.categoryName = categoryWithVideos.getName();
            // videos is set before setVisibleCount because the setter clamps against
            // getTotalCount, which reads videos.
            if (categoryWithVideos.getFolderState() != 0 && categoryWithVideos.getVideoList().size() > 4) {
                section.setVisibleCount(4);
            } else {
                section.setVisibleCount(categoryWithVideos.getVideoList().size());
            }
            sections.add(section);
        }
        return flattenSections(sections);
    }

    /**
     * Turns sections into adapter rows in order: a title row, then getShownCount mini rows, then a
     * load-more row only when hasMore. A section of ten with four visible plus one of two gives
     * 1+4+1+1+2 = 9 rows, and setItems adds the header for 10.
     */
    private List<ListItem> flattenSections(List<VideoSection> sections) {
        List<ListItem> tmp = new ArrayList<>();
        for (VideoSection section : sections) {
            tmp.add(new ListItem(MyAdapter.TYPE_SECTION, section.categoryName));

            for (int i = 0; i < section.getShownCount(); i++) {
                tmp.add(new ListItem(MyAdapter.TYPE_CONTENT_MINI, section.videos.get(i)));
            }
            if (section.hasMore()) {
                // The load-more row keeps a reference to its section so the click can expand that
                // section alone.
                tmp.add(new ListItem(MyAdapter.TYPE_LOAD_MORE, "显示全部(" + section.getTotalCount() + ")", section));
            }
        }
        return tmp;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter from the RecyclerView of the view being destroyed; a new adapter is
        // made in the next onViewCreated.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }




    /**
     * Rebinds every row with the data it already has. The event's contents are not read, and the
     * null check covers calls made before onViewCreated has created the adapter.
     */
    public void onEventMainThread(RedPointUpdateEvent event){
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders the flat items list, choosing a holder by each item's viewType; the fragment's span
     * lookup and spacing decoration both read those types too.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type ids only need to be distinct; flattenSections and setItems produce section,
         * mini, load-more and header rows.
         */
        public static final int TYPE_SECTION = 6;
        public static final int TYPE_DIVIDER_8DP = 2;
        public static final int TYPE_CONTENT_MINI = 3;
        public static final int TYPE_LOAD_MORE = 7;
        public static final int TYPE_HEADER = 8;
        private List<ListItem> items = new ArrayList<>();
        private Context context;
        private Activity activity;
        /**
         * Set by loadGroupTask's success handler and copied into the header row by each setItems
         * call.
         */
        private CompleteGroupTask groupTask;

        public MyAdapter(Context context, Activity activity) {
            this.context = context;
            this.activity = activity;
        }

        public void clearItems() {
            items.clear();
        }

        public void addItems(List<ListItem> listItems) {
            items.addAll(listItems);
        }

        public void setGroupTask(CompleteGroupTask groupTask) {
            this.groupTask = groupTask;
        }

        /**
         * Inserts the header at index 0 of the given list, so the caller's list is changed too;
         * flattenSections always hands over a fresh list. After this call, position 0 is always
         * the header.
         */
        public void setItems(List<ListItem> listItems) {
            clearItems();
            listItems.add(0, new ListItem(TYPE_HEADER, groupTask));
            addItems(listItems);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TYPE_SECTION:
                    holder = new SectionViewHolder(inflater.inflate(R.layout.item_section_with_divider_8_dp, parent, false));
                    break;
                case TYPE_DIVIDER_8DP:
                    holder = new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_divider_8dp, parent, false)) {
                    };
                    break;
                case TYPE_CONTENT_MINI:
                    holder = new ContentViewHolderMini(inflater.inflate(R.layout.item_no_complete_short_video, parent, false));
                    break;
                case TYPE_LOAD_MORE:
                    holder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_load_all, parent, false));
                    break;
                case TYPE_HEADER:
                    holder = new HeaderViewHolder(inflater.inflate(R.layout.item_translate_video_list_header, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ListItem item = getItem(position);
            switch (getItemViewType(position)) {
                case TYPE_SECTION:
                    SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                    // Section rows carry the category name as a String in data.
                    sectionViewHolder.textTitle.setText((String) item.data);
                    break;
                case TYPE_CONTENT_MINI:
                    final ShortVideo shortVideo = ((ShortVideo) item.data);
                    final ContentViewHolderMini contentViewHolder = (ContentViewHolderMini) holder;
                    contentViewHolder.textName.setText(shortVideo.getVideoName());
                    contentViewHolder.miniVideoTime.setText(TimeFormatter.formatDuration(shortVideo.getDurationHour()));
                    contentViewHolder.textSubtitleAdditional.setText(shortVideo.getSubtitleBrief());
                    // Cover requests ask for 70% of half the screen width: at 1080 px that is 540
                    // * 0.7 = 378 px. The halving is integer division, so 1081 px also gives 540.
                    Picasso.with(context.getApplicationContext())
                            .load(ImageUrlUtil.getResizedUrl(shortVideo.getCover(), (int) ((screenWidth / 2) * 0.7f)))
                            .placeholder(R.drawable.place_holder_market_cover)
                            .into(contentViewHolder.imageCover);
                    break;
                case TYPE_LOAD_MORE:
                    LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
                    loadMoreViewHolder.textTitle.setText((String) item.data);
                    // A new listener is attached on each bind and captures this bind's item, so a
                    // recycled holder always expands the section it currently shows.
                    loadMoreViewHolder.root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.log("onLoadAllClick:" + new Gson().toJson(item));
                            if (item.viewType == TYPE_LOAD_MORE) {
                                // Showing every video makes hasMore false, so the rebuilt rows
                                // drop this load-more row: a folded section of ten becomes ten
                                // mini rows.
                                item.section.setVisibleCount(item.section.getTotalCount());
                                Logger.log("onLoadAllClick:" + item.section.getShownCount() + "," + sections.size());

                                if (sections != null && !sections.isEmpty()) {
                                    // Mini rows after the expanded section move to new positions,
                                    // so their cached columns are cleared before the rows change.
                                    spacingDecoration.clearColumnCache();
                                    // All sections are re-flattened, so other sections keep their
                                    // own folded or expanded state.
                                    setItems(flattenSections(sections));
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });
                    break;
                case TYPE_HEADER:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    CompleteGroupTask groupTask = (CompleteGroupTask) item.data;
                    // The avatar comes from UserModule's current user, not from the task data.
                    Picasso.with(context).load(UserModule.getInstance().getUser().getAvatarUrl()).placeholder(R.drawable.place_holder_circle)
                            .into(headerViewHolder.ivItemReplyIcon);
                    // The header text reports this week's, last week's and this month's completed
                    // task counts from the group task.
                    int totalTaskThisWeek = groupTask.getTotalTaskThisWeek();
                    int totalTaskLastWeek = groupTask.getTotalTaskLastWeek();
                    int totalTaskThisMonth = groupTask.getTotalTaskThisMonth();
                    headerViewHolder.tvItemReplyNickname.setText("我本周完成了" + totalTaskThisWeek + "个任务，上周完成了" + totalTaskLastWeek + "个任务，本月完成了" + totalTaskThisMonth + "个任务。");
                    headerViewHolder.tvItemReplyFloor.setText(groupTask.getDesc());
                    break;
            }

        }

        public ListItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).viewType;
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

            ContentViewHolderMini(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is looked up at click time by the holder's current adapter
                        // position, not captured at bind.
                        final ShortVideo shortVideo = ((ShortVideo) getItem(getAdapterPosition()).data);
                        // Only the video id comes from the list item. The full Video is fetched
                        // before the player opens, and a failed fetch is only logged.
                        VideoModule.getInstance().getVideo(shortVideo.getVideoId()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                handleVideo((Video) o);
                            }

                            public void handleVideo(Video o) {
                                Intent intent = IntentHelper.createPlayerIntent(getContext(), TaskPlayerActivity.class, shortVideo.getId(), o, null, null, 0);
                                // This startActivityForResult belongs to the enclosing fragment,
                                // so the player's result arrives in the fragment's
                                // onActivityResult under request code 1.
                                startActivityForResult(intent, 1);
                            }
                        }, new Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable error) {
                                error.printStackTrace();
                            }
                        });
                    }
                });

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

        public class SectionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_title)
            TextView textTitle;

            SectionViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_title)
            TextView textTitle;
            @BindView(R.id.root)
            View root;

            LoadMoreViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * One adapter row. data holds the category name for section and load-more rows, a ShortVideo
     * for mini rows and the CompleteGroupTask for the header; section is set only on load-more
     * rows.
     */
    static class ListItem {
        public ListItem() {
        }

        public ListItem(int viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }

        public ListItem(int viewType, Object data, VideoSection section) {
            this.viewType = viewType;
            this.data = data;
            this.section = section;
        }

        public int viewType;
        public Object data;
        public VideoSection section;
    }

    /**
     * One category's videos and how many of them are shown.
     */
    public class VideoSection {
        public List<ShortVideo> videos;
        public String categoryName;
        private int visibleCount;


        /**
         * Clamps to the current list size: asking for 20 with 10 videos stores 10, and with videos
         * null the cap is 0.
         */
        public void setVisibleCount(int visibleCount) {
            this.visibleCount = visibleCount > getTotalCount()
                    ? getTotalCount()
                    : visibleCount;
        }

        public int getTotalCount() {
            return videos == null ? 0 : videos.size();
        }

        /**
         * True while fewer than all videos are visible, for example 4 of 10.
         */
        public boolean hasMore() {
            return getTotalCount() > visibleCount;
        }

        /**
         * Clamps again on read, so a list that shrank after setVisibleCount never indexes past its
         * end in flattenSections.
         */
        public int getShownCount() {
            return visibleCount > getTotalCount()
                    ? getTotalCount()
                    : visibleCount;
        }
    }

    /**
     * Adds spacing around mini video cells and none around full-width rows. Full-width rows reset
     * a running column counter. Each mini cell after one is given column 0 (first), 2 (last) or 1
     * (middle) from that counter modulo spanCount, and the result is cached per adapter position.
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int spanCount;
        /**
         * Mini cells counted since the last full-width row; it only gives the right column when
         * positions are first measured in adapter order.
         */
        private int columnIndex = 0;


        // Column (0 = first, 1 = middle, 2 = last) assigned to each adapter position
        private HashMap<Integer, Integer> columnCache = new HashMap<>();

        GridSpacingDecoration(int spacing, int spangCount) {
            this.spacing = spacing;
            this.spanCount = spangCount;
        }

        /**
         * Must be called whenever positions shift, as on refresh and on expanding a section, or
         * cells keep columns from their old positions.
         */
        public void clearColumnCache() {
            columnCache.clear();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            if (pos >= 0) {
                // A row that spans every column gets no offsets and restarts the column count, so
                // the next mini cell lands in column 0.
                if (spanCount == layoutManager.getSpanSizeLookup().getSpanSize(pos)) {
                    columnIndex = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                } else {
                    // A cached column is reused so a cell measured again, for instance when
                    // scrolled back into view, keeps the side it got first.
                    if (columnCache.containsKey(pos)) {
                        switch (columnCache.get(pos)) {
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
                        // With two spans the counter alternates columns 0 and 2. If spacing is 16
                        // px, the first cell gets 16 left and 8 right and the second 8 left and 16
                        // right, so the gutter between them and both outer edges are 16 px.
                        if (columnIndex % spanCount == 0) {
                            columnCache.put(pos, 0);
                            outRect.left = spacing;
                            outRect.right = spacing / 2;
                        } else {
                            if (columnIndex % spanCount == spanCount - 1) {
                                columnCache.put(pos, 2);
                                outRect.left = spacing / 2;
                                outRect.right = spacing;
                            } else {
                                columnCache.put(pos, 1);
                                outRect.left = spacing / 2;
                                outRect.right = spacing / 2;
                            }
                        }
                    }
                    columnIndex++;

                    // Mini cells get top spacing; the pos > 0 check only matters if position 0 is
                    // a mini cell, which the header from setItems rules out.
                    if (pos > 0) {
                        outRect.top = spacing;
                    }
                }

                // Only the last row in the adapter gets bottom spacing, whatever its type.
                if (pos == state.getItemCount() - 1) {
                    outRect.bottom = spacing;
                }
            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }


        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name goes to start here and to end in onPause so the analytics pair them
        // into one page view.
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
        // Request code 1 comes from opening the player; an OK result is passed on to the host
        // activity, which then closes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK){
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
