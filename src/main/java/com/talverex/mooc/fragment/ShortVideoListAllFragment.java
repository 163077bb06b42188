/*
 * Shows a category's short-video feed in a two-column RecyclerView. loadData fetches recommended
 * sections (and, for pageType 2, banners for a header row), buildItems flattens them into a list
 * of typed Item rows, and MyAdapter inflates and binds one holder per row type.
 * GridSpacingDecoration and the span lookup both read the adapter's view types to decide which
 * rows take one column and which span both. Each section row owns the video rows after it through
 * SectionData, and its refresh action swaps those rows for a new batch in place. loadData relies
 * on onCreateView having created the adapter, decoration and status layout.
 */
package com.talverex.mooc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.goyourfly.status.StatusViewHelper;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.ChannelDetailActivity;
import com.talverex.mooc.activity.MarketDetailActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.adapter.BannerAdapter;
import com.talverex.mooc.business.module.AnalyticsTracker;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.module.BannerRepository;
import com.talverex.mooc.business.module.ActivityModule;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.ui.obj.ActivityState;
import com.talverex.mooc.business.ui.obj.Banner;
import com.talverex.mooc.business.ui.obj.CategoryRecommend;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.HashMapList;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.obj.Item;
import com.talverex.mooc.obj.RedPointUpdateEvent;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.ScreenUtil;
import com.talverex.mooc.util.PreferenceUtil;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.util.LinkUtil;
import com.talverex.mooc.util.FileSizeUtil;
import com.talverex.mooc.view.CircleImageView;
import com.talverex.mooc.view.SimpleImageBanner;
import com.talverex.mooc.view.SubscribeButton;
import com.midero.library.feedback_module.FeedbackManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShortVideoListAllFragment extends BaseFragment {
    /**
     * Static, so every instance shares the width last measured in onCreateView; image widths are
     * computed from it as (screenWidth / 2) * 0.7.
     */
    private static int screenWidth;
    /**
     * Read from the arguments in onCreate and passed as-is to getCategoryRecommends; null when no
     * arguments were set.
     */
    String category;
    /**
     * Only the value 2 changes behaviour: it adds a banner header row before the sections.
     * Defaults to 0 without arguments.
     */
    int pageType;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Also read by the decoration to get each position's span size.
     */
    private GridLayoutManager layoutManager;
    /**
     * Kept as a field because refreshes must clear its per-position offset cache before the list
     * is rebuilt.
     */
    private GridSpacingDecoration itemDecoration;
    private MyAdapter adapter;
    @BindView(R.id.root)
    ViewGroup root;
    private RecyclerView recyclerView;
    /**
     * Wraps root to switch between the loading, error and content layouts.
     */
    private StatusViewHelper statusLayout;
    /**
     * Held so a new loadData can cancel the previous category request before starting another.
     */
    private Subscription categorySubscription;

    /**
     * Packs the three values into the fragment arguments so they survive the fragment being
     * recreated; onCreate reads category and pageType back from them.
     */
    public static ShortVideoListAllFragment newInstance(String name, String category, int pageType) {
        ShortVideoListAllFragment fragment = new ShortVideoListAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("category", category);
        bundle.putInt("pageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults: category null and pageType 0.
        if (getArguments() != null) {
            category = getArguments().getString("category");
            pageType = getArguments().getInt("pageType");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_short_video_list_all, container, false);
        // Binding must come first: the status layout below wraps root, and the refresh listener
        // uses swipeRefreshLayout, both filled here.
        ButterKnife.bind(this, rootView);
        screenWidth = ScreenUtil.getScreenWidth(getActivity());

        // Starts in the loading state; the retry handler on the error layout shows loading again
        // and repeats the full load.
        statusLayout = StatusViewHelper.create(getContext().getApplicationContext(), root)
                .setLoadingLayout(R.layout.layout_loading_realy_white)
                .setErrorLayout(R.layout.layout_loading_error)
                .setOnRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statusLayout.showLoading();
                        loadData();
                    }
                })
                .showLoading();

        // Two columns: grid rows take one span each and every other row type spans both, as
        // decided by the lookup below.
        layoutManager = new GridLayoutManager(getContext(), 2);
        itemDecoration = new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.padding_12_dp), 2);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new MyAdapter(getContext().getApplicationContext(), getActivity());
        recyclerView.setAdapter(adapter);
        // Example: a short-video row returns 1, so two of them share a line; a section or divider
        // returns 2 and takes the full width. TYPE_GRID_BANNER_LEFT is not listed, so it falls to
        // the default and spans both columns, while TYPE_GRID_BANNER_RIGHT takes one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType = adapter.getItemViewType(position);
                switch (itemType) {
                    case MyAdapter.TYPE_GRID_SHORT_VIDEO:
                        return 1;
                    case MyAdapter.TYPE_GRID_COURSE:
                        return 1;
                    case MyAdapter.TYPE_CHANNEL_VERTICAL_SIMPLE:
                        return 1;
                    case MyAdapter.TYPE_GRID_BANNER_RIGHT:
                        return 1;
                    default:
                        return 2;
                }
            }
        });

        // Pull-to-refresh clears the cached column sides first, because positions are about to be
        // reassigned.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                itemDecoration.clearOffsetCache();
                loadData();
            }
        });
        com.goyourfly.log.Logger.d("Test,onCreateView");

        return rootView;
    }

    @Override
    public void refresh() {
        loadData();
    }


    /**
     * Clears the decoration cache and all rows and shows the empty list at once, then loads. For
     * pageType 2 a header Item with no data is inserted first so its row exists, and the banner
     * result later fills item 0. The category result is appended after whatever is already in the
     * list, so with a header present the sections start at position 1. The pull-to-refresh spinner
     * is stopped on both success and failure of the category request; the banner request only logs
     * errors.
     */
    public void loadData() {
        itemDecoration.clearOffsetCache();
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        if (pageType == 2) {
            List<Item> items = new ArrayList<>();
            items.add(new Item(MyAdapter.TYPE_LIST_HEADER));
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // The banner request is wrapped with AppObservable.bindActivity so its delivery is
            // tied to the host activity.
            AppObservable.bindActivity(getActivity(), BannerRepository.getInstance().getBanners(String.valueOf(11)))
                    .subscribeOn(Schedulers.newThread()).subscribe(new Action1() {
                @Override
                public void call(Object result) {
                    handleBanners((List<Banner>) result);
                }

                public void handleBanners(List<Banner> banners) {
                    // The check keeps banners from landing on a section row if the list was
                    // rebuilt without a header before this result arrived.
                    if (adapter.getItem(0).type == MyAdapter.TYPE_LIST_HEADER) {
                        adapter.getItem(0).obj = banners;
                        adapter.notifyItemChanged(0);
                    }
                }
            }, new Action1() {
                @Override
                public void call(Object error) {
                    handleError((Throwable) error);
                }

                public void handleError(Throwable error) {
                    error.printStackTrace();
                }
            });
        }
        // Cancelling the earlier request keeps a late response from appending a second copy of the
        // sections.
        if (categorySubscription != null) {
            categorySubscription.unsubscribe();
        }
        // The request runs on a new thread and its result is delivered on the main thread, where
        // the adapter is changed.
        categorySubscription = VideoModule.getInstance().getCategoryRecommends(category, null)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object result) {
                        handleCategories((List<CategoryRecommend>) result);
                    }

                    // Sections are appended with addItems rather than set, so a header row added
                    // above stays in place.
                    public void handleCategories(List<CategoryRecommend> categories) {
                        statusLayout.showContent();
                        adapter.addItems(buildItems(categories));
                        adapter.notifyDataSetChanged();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object error) {
                        handleError((Throwable) error);
                    }

                    // The error layout replaces the content, and its retry listener reloads.
                    public void handleError(Throwable error) {
                        statusLayout.showError();
                        error.printStackTrace();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Flattens the server sections into rows. Each category produces a divider, a section header
     * carrying SectionData, then one row per data map in the chosen view type. A final end-of-list
     * row closes the list. Example: a category with show type 6 and three maps yields a divider, a
     * section and three course rows. An empty category list yields only the end-of-list row.
     */
    private List<Item> buildItems(List<CategoryRecommend> categories) {
        List<Item> items = new ArrayList<>();
        for (CategoryRecommend category : categories) {
            items.add(new Item(MyAdapter.TYPE_DIVIDER));
            SectionData sectionData = new SectionData();
            sectionData.title = category.getTagName();
            sectionData.iconUrl = category.getIconUrl();
            sectionData.sn = category.getSn();
            sectionData.dataCount = category.getData().size();
            sectionData.refreshUrl = category.getRefreshUrl();
            items.add(new Item(MyAdapter.TYPE_SECTION, sectionData));
            // Map the server's show type to a view type; unknown show types get a section without items
            int itemType = MyAdapter.TYPE_GRID_SHORT_VIDEO;
            // Trace: show types 3, 4 and 9 keep TYPE_GRID_SHORT_VIDEO. Show types 5, 2, 6, 1 and 8
            // map to recommend-channel, right banner, course, left banner and vertical channel.
            // Any other value, such as 7, becomes -1.
            if (category.getShowType() != 4 && category.getShowType() != 3) {
                if (category.getShowType() == 5) {
                    itemType = MyAdapter.TYPE_RECOMMEND_CHANNEL;
                } else if (category.getShowType() == 2) {
                    itemType = MyAdapter.TYPE_GRID_BANNER_RIGHT;
                } else if (category.getShowType() == 6) {
                    itemType = MyAdapter.TYPE_GRID_COURSE;
                } else if (category.getShowType() == 1) {
                    itemType = MyAdapter.TYPE_GRID_BANNER_LEFT;
                } else if (category.getShowType() != 9) {
                    if (category.getShowType() == 8) {
                        itemType = MyAdapter.TYPE_CHANNEL_VERTICAL_SIMPLE;
                    } else {
                        itemType = -1;
                    }
                }
            }
            // The section keeps -1 too, which hides its refresh action in onBindViewHolder.
            sectionData.viewType = itemType;
            // Skipping leaves videoItems null for this section, since no rows were built for it.
            if (itemType < 0) {
                continue;
            }
            // The same Item objects go into the flat list and into videoItems, so a later section
            // refresh can find and remove these rows from the list.
            List<Item> videoItems = new ArrayList<>();
            for (Map<String, Object> dataMap : category.getData()) {
                Item item = new Item(itemType, dataMap);
                items.add(item);
                videoItems.add(item);
            }
            sectionData.videoItems = videoItems;
        }
        items.add(new Item(MyAdapter.TYPE_END_OF_LIST));
        return items;
    }

    /**
     * Builds rows of one view type from a refreshed batch; the section refresh calls it with the
     * section's saved viewType.
     */
    private List<Item> buildVideoItems(int viewType, List<HashMap<String, Object>> data) {
        List<Item> items = new ArrayList<>();
        for (Map<String, Object> dataMap : data) {
            Item item = new Item(viewType, dataMap);
            items.add(item);
        }
        return items;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets the RecyclerView release its holders when the view is
        // destroyed; the fragment keeps its adapter and decoration fields.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Rebinds every row when called with a RedPointUpdateEvent, so the cursor row reads the unread
     * flag from preferences again.
     */
    public void onEventMainThread(RedPointUpdateEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onPageStart here and onPageEnd in onPause use the same page name, which
        // keeps the start and end of page timing paired.
        FeedbackManager.getInstance().setCurrentPage("首页-译完");
        MobclickAgent.onPageStart("首页译完页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页译完页");
    }

    /**
     * Gives half-width rows horizontal gaps that total the same between columns as at the outer
     * edges, and gives full-width rows no offsets. The column side of each position is decided
     * once, from a running column counter, and cached in offsetMap so later layout passes over the
     * same position give the same offsets.
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int spanCount;
        private Paint dividerPaint;
        /**
         * Counts half-width items seen since the last full-width item; its value modulo spanCount
         * picks the column side. It depends on the order in which getItemOffsets is called, hence
         * the cache.
         */
        private int columnIndex = 0;
        /**
         * Maps a position to an offset kind: 0 for the left column, 1 for a middle column, 2 for
         * the right column. Must be cleared whenever positions change, as loadData and
         * pull-to-refresh do.
         */
        private HashMap<Integer, Integer> offsetMap = new HashMap<>();

        GridSpacingDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
            dividerPaint = new Paint();
            dividerPaint.setColor(Color.BLACK);
        }

        public void clearOffsetCache() {
            offsetMap.clear();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position >= 0) {
                int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
                // A full-width row resets the counter so the next grid row starts in the left
                // column.
                if (spanCount == spanSize) {
                    columnIndex = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                } else {
                    // Cached positions reuse their first answer regardless of the counter's
                    // current value.
                    if (offsetMap.containsKey(position)) {
                        int offsetType = offsetMap.get(position);
                        switch (offsetType) {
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
                        // Example with spanCount 2 and spacing 24 px: counter 0 gives left 24 and
                        // right 12, and counter 1 gives left 12 and right 24. Two neighbours then
                        // leave 12 + 12 = 24 between them, equal to each outer edge. The middle
                        // case only occurs when spanCount exceeds 2.
                        if (columnIndex % spanCount == 0) {
                            offsetMap.put(position, 0);
                            outRect.left = spacing;
                            outRect.right = spacing / 2;
                        } else if (columnIndex % spanCount == spanCount - 1) {
                            offsetMap.put(position, 2);
                            outRect.left = spacing / 2;
                            outRect.right = spacing;
                        } else {
                            offsetMap.put(position, 1);
                            outRect.left = spacing / 2;
                            outRect.right = spacing / 2;
                        }
                    }
                    columnIndex++;
                    // Every half-width row except position 0 gets top spacing, which separates
                    // grid lines vertically.
                    if (position > 0) {
                        outRect.top = spacing;
                    }
                }
                // The last adapter position gets no bottom offset in either branch.
                if (position == state.getItemCount() - 1) {
                    outRect.bottom = 0;
                }
            } else {
                // Views the RecyclerView reports without an adapter position get zero offsets.
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }

    /**
     * Per-section state shared between the section header row and the refresh flow. sn is sent
     * with each refresh and replaced by the sn in the response. viewType is -1 for an unmapped
     * show type, and videoItems are the rows currently shown under the section. loading lives here
     * rather than in the view, so a rebound header still shows the spinner.
     */
    class SectionData {
        String title;
        String iconUrl;
        String refreshUrl;
        String sn;
        int dataCount;
        int viewType;
        List<Item> videoItems;
        boolean loading = false;
    }

    /**
     * Holds the flat list of Item rows and maps each row's type to a holder and layout. Holders
     * read their row back through getItem(getAdapterPosition()) in click handlers, so a click acts
     * on whatever row is at that position when tapped.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View types carried in Item.type; getItemViewType returns the value unchanged, and both
         * onCreateViewHolder and the span lookup switch on it.
         */
        static final int TYPE_LIST_HEADER = 1;
        static final int TYPE_LIST_CURSOR = 2;
        static final int TYPE_GRID_SHORT_VIDEO = 3;
        static final int TYPE_GRID_COURSE = 4;
        static final int TYPE_GRID_BANNER_LEFT = 5;
        static final int TYPE_GRID_BANNER_RIGHT = 6;
        static final int TYPE_SECTION = 7;
        static final int TYPE_RECOMMEND_CHANNEL = 8;
        static final int TYPE_CHANNEL_VERTICAL_SIMPLE = 9;
        static final int TYPE_DIVIDER = 10;
        static final int TYPE_END_OF_LIST = 11;
        private Context context;
        private Activity activity;
        private List<Item> items = new ArrayList<>();

        public MyAdapter(Context context, Activity activity) {
            super();
            this.context = context;
            this.activity = activity;
        }

        public void clearItems() {
            items.clear();
        }

        /**
         * Appends only; callers must call a notify method afterwards, as loadData does.
         */
        public void addItems(List<Item> items) {
            this.items.addAll(items);
        }

        /**
         * Replaces the list reference with the caller's list, so later addItems calls append to
         * that list.
         */
        public void setItems(List<Item> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both banner types use AdViewHolder, each with its own layout; a type not handled
            // here yields null.
            switch (viewType) {
                case TYPE_GRID_COURSE:
                    return new CourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false));
                case TYPE_GRID_SHORT_VIDEO:
                    return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video, parent, false));
                case TYPE_GRID_BANNER_LEFT:
                    return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translated_ad_with_title, parent, false));
                case TYPE_GRID_BANNER_RIGHT:
                    return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translated_ad_two_side_with_title, parent, false));
                case TYPE_SECTION:
                    return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_for_short_video_list_all, parent, false));
                case TYPE_RECOMMEND_CHANNEL:
                    return new RecommendChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video_recommend_channel, parent, false));
                case TYPE_CHANNEL_VERTICAL_SIMPLE:
                    return new ChannelVerticalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video_channel_vertical, parent, false));
                case TYPE_END_OF_LIST:
                    return new EndViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_the_end, parent, false));
                case TYPE_DIVIDER:
                    return new DividerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divider_8dp, parent, false));
                case TYPE_LIST_HEADER:
                    return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translator_header, parent, false));
                case TYPE_LIST_CURSOR:
                    return new CursorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translator_cursor, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each case casts item.obj to the shape stored for that type by buildItems or
            // loadData. That is a Map for grid, banner and channel rows, a SectionData for
            // sections, and a banner list, or null, for the header.
            final Item item = getItem(position);
            switch (getItemViewType(position)) {
                case TYPE_GRID_COURSE:
                    final Map obj = (Map) item.obj;
                    final CourseViewHolder courseViewHolder = (CourseViewHolder) holder;

                    courseViewHolder.textName.setText((String) obj.get("name"));
                    Map universityMap = (Map) obj.get("university");
                    if (universityMap != null) {
                        courseViewHolder.textUniversity.setText((String) (universityMap.get("name")));
                    } else {
                        courseViewHolder.textUniversity.setText("");
                    }
                    // Numeric fields arrive as Double; for example, 12.0 is shown as 12 followed
                    // by the fixed suffix.
                    courseViewHolder.textVideoNum.setText(((Double) (obj.get("videoNumber"))).intValue() + "节");

                    String marketCoverUrl = (String) obj.get("marketCoverUrl");
                    // The cover width is half the screen scaled by 0.7: on a 1080 px wide screen,
                    // 1080 / 2 = 540 and 540 * 0.7 = 378 px is requested.
                    Picasso.with(context.getApplicationContext()).load(ImageUrlUtil.getResizedUrl(marketCoverUrl, (int) ((screenWidth / 2) * 0.7f)))
                            .placeholder(R.drawable.place_holder_market_cover)
                            .into(courseViewHolder.imageCover);

                    final String csrtState = (String) obj.get("srtState");
                    // The badge shows only when both a state text and a colour exist. A colour of
                    // -1 keeps the drawable's own background, and any other value tints it with
                    // SRC_ATOP.
                    if (csrtState != null && obj.get("badgeColor") != null) {
                        int color = ((Double) obj.get("badgeColor")).intValue();
                        courseViewHolder.tvBadge.setText(csrtState);
                        courseViewHolder.layoutBadge.setVisibility(View.VISIBLE);
                        if (color != -1) {
                            courseViewHolder.layoutBadge.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                        }
                    } else {
                        courseViewHolder.layoutBadge.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_GRID_SHORT_VIDEO:
                    final Map videoInfo = (Map) item.obj;
                    VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                    videoViewHolder.bindData(videoInfo);
                    break;
                case TYPE_GRID_BANNER_LEFT:
                case TYPE_GRID_BANNER_RIGHT:
                    AdViewHolder adHolder = (AdViewHolder) holder;
                    Map adInfo = (Map) item.obj;
                    // A missing title hides both the title and its background strip, leaving just
                    // the image.
                    if (adInfo.get("title") != null) {
                        adHolder.title.setText((String) (adInfo.get("title")));
                        adHolder.title.setVisibility(View.VISIBLE);
                        adHolder.background.setVisibility(View.VISIBLE);
                    } else {
                        adHolder.title.setVisibility(View.GONE);
                        adHolder.background.setVisibility(View.GONE);
                    }
                    String adImageUrl = (String) adInfo.get("imgUrl");
                    Picasso.with(context.getApplicationContext()).load(adImageUrl).placeholder(R.drawable.place_holder_market_cover).into(adHolder.image);
                    break;
                case TYPE_LIST_CURSOR:
                    final CursorViewHolder cursorViewHolder = (CursorViewHolder) holder;
                    // Both indicators are re-evaluated on every bind: the unread dot from
                    // preferences and the running marker from an asynchronous activity-state
                    // request.
                    if (PreferenceUtil.hasUnreadActivity(context)) {
                        cursorViewHolder.unreadActivity.setVisibility(View.VISIBLE);
                    } else {
                        cursorViewHolder.unreadActivity.setVisibility(View.GONE);
                    }
                    ActivityModule.getInstance()
                            .getActivityState().subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object result) {
                                    handleActivityState((ActivityState) result);
                                }

                                public void handleActivityState(ActivityState state) {
                                    if (state.isActivityState()) {
                                        cursorViewHolder.activityRunning.setVisibility(View.VISIBLE);
                                    } else {
                                        cursorViewHolder.activityRunning.setVisibility(View.GONE);
                                    }
                                }
                            }, new Action1() {
                                @Override
                                public void call(Object error) {
                                    handleError((Throwable) error);
                                }

                                public void handleError(Throwable error) {
                                    error.printStackTrace();
                                }
                            });
                    break;
                case TYPE_LIST_HEADER:
                    final List<Banner> banners = (List<Banner>) item.obj;
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    // Until the banner request fills item 0, the header has null data and its
                    // pager is left as it is. Once data arrives the pager scrolls through the
                    // banners, the indicator snaps with a zoom animation, and a banner tap opens
                    // that banner's content link.
                    if (banners != null) {
                        BannerAdapter bannerAdapter = new BannerAdapter(context);
                        bannerAdapter.setData(banners);
                        headerViewHolder.viewPager.setSource(banners).startScroll();
                        headerViewHolder.viewPagerIndicator.setIsSnap(true)
                                .setSelectAnimClass(com.flyco.pageindicator.anim.select.ZoomInEnter.class)
                                .setViewPager(headerViewHolder.viewPager.getViewPager(), banners.size());
                        headerViewHolder.viewPager.setOnItemClickL(new com.flyco.banner.widget.Banner.base.BaseBanner.OnItemClickL() {
                            @Override
                            public void onItemClick(int position) {
                                Banner banner = banners.get(position);
                                LinkUtil.openLink(holder.itemView.getContext(), banner.getContent());
                            }
                        });
                    }
                    break;
                case TYPE_SECTION:
                    final SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                    final SectionData section = (SectionData) item.obj;
                    if (section.title != null) {
                        sectionViewHolder.textTitle.setText(section.title);
                    } else {
                        sectionViewHolder.textTitle.setText("");
                    }

                    // The spinner and the disabled refresh text come from SectionData, so a
                    // recycled header still reflects a refresh in progress.
                    if (section.loading) {
                        sectionViewHolder.textRefresh.setEnabled(false);
                        sectionViewHolder.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        sectionViewHolder.textRefresh.setEnabled(true);
                        sectionViewHolder.progressBar.setVisibility(View.GONE);
                    }

                    // The refresh action is offered only when the section has a refresh URL and a
                    // known view type.
                    if (!TextUtils.isEmpty(section.refreshUrl) && section.viewType >= 0) {
                        sectionViewHolder.textRefresh.setVisibility(View.VISIBLE);
                    } else {
                        sectionViewHolder.textRefresh.setVisibility(View.GONE);
                    }
                    Picasso.with(getContext())
                            .load(section.iconUrl)
                            .placeholder(R.drawable.place_holder_rect)
                            .into(sectionViewHolder.image);
                    break;
                case TYPE_RECOMMEND_CHANNEL:
                    RecommendChannelViewHolder recommendChannelViewHolder = (RecommendChannelViewHolder) holder;
                    final Map channel = (Map) item.obj;
                    recommendChannelViewHolder.textChannelName.setText((String) channel.get("cnName"));
                    recommendChannelViewHolder.textChannelIntro.setText((String) channel.get("explanation"));
                    if (ChannelModule.getInstance().isSubscribed((String) channel.get("id"))) {
                        recommendChannelViewHolder.btnSubscribe.subscribe();
                    } else {
                        recommendChannelViewHolder.btnSubscribe.unsubscribe();
                    }
                    Picasso.with(context.getApplicationContext()).load((String) channel.get("iconUrl")).placeholder(R.drawable.place_holder_market_cover).into(recommendChannelViewHolder.iconChannel);
                    // The first two latest videos become cards, and any beyond two are not shown.
                    // Old cards are removed first because this container belongs to a reused
                    // holder.
                    final List latestVideos = (List) channel.get("latestVideoList");
                    recommendChannelViewHolder.videoContainer.removeAllViews();
                    if (latestVideos != null && latestVideos.size() > 0) {
                        VideoViewHolder videoViewHolder1 = new VideoViewHolder(LayoutInflater.from(recommendChannelViewHolder.videoContainer.getContext())
                                .inflate(R.layout.item_short_video, recommendChannelViewHolder.videoContainer, false));
                        videoViewHolder1.bindData((Map) latestVideos.get(0));
                        // The first card gets 8 dp left and 4 dp right margins and the second gets
                        // the mirror. The cards therefore sit 8 dp apart and 8 dp from each edge,
                        // each with weight 1 so they share the width.
                        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.padding_8_dp);
                        int paddingRight = getResources().getDimensionPixelSize(R.dimen.padding_4_dp);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.weight = 1;
                        layoutParams.leftMargin = paddingLeft;
                        layoutParams.rightMargin = paddingRight;
                        recommendChannelViewHolder.videoContainer.addView(videoViewHolder1.itemView, layoutParams);
                        // This listener replaces the one the VideoViewHolder constructor set,
                        // because these cards are not adapter rows and have no adapter position;
                        // the video id comes straight from latestVideos.
                        videoViewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentHelper.createPlayerIntent(getContext(), v, (String) ((Map) latestVideos.get(0)).get("id"))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.newThread())
                                        .subscribe(new Action1() {
                                            @Override
                                            public void call(Object result) {
                                                startIntent((Intent) result);
                                            }

                                            public void startIntent(Intent intent) {
                                                startActivity(intent);
                                            }
                                        }, new Action1() {
                                            @Override
                                            public void call(Object error) {
                                                handleError((Throwable) error);
                                            }

                                            public void handleError(Throwable error) {
                                                error.printStackTrace();
                                            }
                                        });
                            }
                        });

                        if (latestVideos.size() > 1) {
                            VideoViewHolder videoViewHolder2 = new VideoViewHolder(LayoutInflater.from(recommendChannelViewHolder.videoContainer.getContext())
                                    .inflate(R.layout.item_short_video, recommendChannelViewHolder.videoContainer, false));
                            videoViewHolder2.bindData((Map) latestVideos.get(1));
                            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.weight = 1;
                            layoutParams.leftMargin = paddingRight;
                            layoutParams.rightMargin = paddingLeft;
                            recommendChannelViewHolder.videoContainer.addView(videoViewHolder2.itemView, layoutParams);
                            videoViewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    IntentHelper.createPlayerIntent(getContext(), v, (String) ((Map) latestVideos.get(1)).get("id"))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.newThread())
                                            .subscribe(new Action1() {
                                                @Override
                                                public void call(Object result) {
                                                    startIntent((Intent) result);
                                                }

                                                public void startIntent(Intent intent) {
                                                    startActivity(intent);
                                                }
                                            }, new Action1() {
                                                @Override
                                                public void call(Object error) {
                                                    handleError((Throwable) error);
                                                }

                                                public void handleError(Throwable error) {
                                                    error.printStackTrace();
                                                }
                                            });
                                }
                            });
                        }
                    }
                    break;
                case TYPE_CHANNEL_VERTICAL_SIMPLE:
                    ChannelVerticalViewHolder channelVerticalViewHolder = (ChannelVerticalViewHolder) holder;
                    final Map channel2 = (Map) item.obj;
                    channelVerticalViewHolder.textName.setText((String) channel2.get("cnName"));
                    channelVerticalViewHolder.textDesc.setText((String) channel2.get("explanation"));
                    String channelIcon = (String) channel2.get("iconUrl");
                    // Picasso rejects an empty path string, while null makes it show the
                    // placeholder.
                    channelIcon = TextUtils.isEmpty(channelIcon) ? null : channelIcon;
                    Picasso.with(context.getApplicationContext())
                            .load(channelIcon)
                            .placeholder(R.drawable.place_holder_market_cover)
                            .into(channelVerticalViewHolder.imageIcon);
                    // The listener is set at bind time because the channel id and name come from
                    // the row bound here.
                    channelVerticalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), ChannelDetailActivity.class);
                            intent.putExtra("id", (String) channel2.get("id"));
                            intent.putExtra("name", (String) channel2.get("cnName"));
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }

        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.viewPager)
            SimpleImageBanner viewPager;
            @BindView(R.id.viewPagerIndicator)
            FlycoPageIndicaor viewPagerIndicator;

            HeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public class CursorViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.activity_running)
            View activityRunning;
            @BindView(R.id.unread_msg_activity)
            View unreadActivity;

            CursorViewHolder(View iv) {
                super(iv);
                ButterKnife.bind(this, iv);
            }

            /**
             * With no config the tap does nothing; otherwise the ranking page opens in the in-app
             * web activity.
             */
            @OnClick(R.id.layout_translate_rank)
            public void onTranslateRankClick() {
                Config config = ConfigManager.getConfig();
                if (config == null) {
                    return;
                } else {
                    Intent intent = new Intent(itemView.getContext(), NewWebActivity.class);
                    intent.putExtra("web_url", config.getTranslateRankUrl());
                    itemView.getContext().startActivity(intent);
                }
            }

            @OnClick(R.id.layout_translation_training_camp)
            public void onTranslationTrainingClick() {
                Config config = ConfigManager.getConfig();
                if (config == null) {
                    return;
                } else {
                    Intent intent = new Intent(itemView.getContext(), NewWebActivity.class);
                    intent.putExtra("web_url", config.getTranslatePractise());
                    itemView.getContext().startActivity(intent);
                }
            }

            /**
             * Opens the activity page only when a config with an activity URL exists, then hides
             * the unread dot, clears the stored flag and increments the stored click count.
             * Without a URL a short toast is shown instead.
             */
            @OnClick(R.id.layout_activity)
            public void onActivityClick() {
                Config config = ConfigManager.getConfig();
                if (config != null && config.getActivityUrl() != null) {
                    Intent intent = new Intent(itemView.getContext(), NewWebActivity.class);
                    intent.putExtra("web_url", config.getActivityUrl());
                    itemView.getContext().startActivity(intent);
                    unreadActivity.setVisibility(View.GONE);
                    PreferenceUtil.setHasActivity(context, false);
                    PreferenceUtil.setActivityClickCount(context, PreferenceUtil.getActivityClickCount(context) + 1);
                } else {
                    Toast.makeText(context, "目前没有活动", Toast.LENGTH_SHORT).show();
                }
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image)
            ImageView image;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.background)
            View background;

            AdViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The link is read from the content key of the row at the holder's current
                // position when tapped, not when bound.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Item item = getItem(getAdapterPosition());
                        Map info = (Map) item.obj;
                        String url = (String) info.get("content");
                        LinkUtil.openLink(AdViewHolder.this.itemView.getContext(), url);
                    }
                });
            }
        }

        public class SectionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_title)
            TextView textTitle;
            @BindView(R.id.image)
            ImageView image;
            @BindView(R.id.text_refresh)
            TextView textRefresh;
            @BindView(R.id.progress_loading)
            ProgressBar progressBar;

            SectionViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Tapping refresh marks the section as loading, requests a new batch with its
                // refreshUrl and sn, and on success replaces the section's rows in place.
                textRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int pos = getAdapterPosition();
                        // The Item itself is captured so the response handler can locate the
                        // section again even if positions change meanwhile.
                        final Item sectionItem = items.get(pos);
                        final SectionData section = (SectionData) sectionItem.obj;
                        section.loading = true;
                        progressBar.setVisibility(View.VISIBLE);
                        textRefresh.setEnabled(false);
                        VideoModule.getInstance().refreshCategory(section.refreshUrl, section.sn)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1() {
                                    @Override
                                    public void call(Object result) {
                                        handleMore((HashMapList) result);
                                    }

                                    public void handleMore(HashMapList categories) {
                                        section.loading = false;
                                        section.sn = categories.getSn();
                                        // The index is looked up afresh because rows may have
                                        // moved since the tap. Example: the section is at 5 with
                                        // old rows at 6-9. The new rows are inserted at 6, pushing
                                        // the old ones to 10-13, and removeAll then drops the old
                                        // objects. The section is left followed by the new rows.
                                        int startIndex = MyAdapter.this.items.indexOf(sectionItem) + 1;
                                        List<Item> items = buildVideoItems(section.viewType, categories.getData());
                                        MyAdapter.this.items.addAll(startIndex, items);
                                        MyAdapter.this.items.removeAll(section.videoItems);
                                        // dataCount and videoItems now describe the new batch, so
                                        // the next refresh removes these rows.
                                        section.dataCount = categories.getData().size();
                                        section.videoItems = items;
                                        notifyDataSetChanged();
                                    }
                                }, new Action1() {
                                    @Override
                                    public void call(Object error) {
                                        handleError((Throwable) error);
                                    }

                                    // On failure only the loading flag is reset; rebinding the
                                    // header hides the spinner and re-enables the refresh text.
                                    public void handleError(Throwable error) {
                                        section.loading = false;
                                        error.printStackTrace();
                                        notifyItemChanged(getAdapterPosition());
                                    }
                                });
                    }
                });

            }
        }

        public class DividerViewHolder extends RecyclerView.ViewHolder {


            public DividerViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class RecommendChannelViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.icon_channel)
            CircleImageView iconChannel;
            @BindView(R.id.btn_subscribe)
            SubscribeButton btnSubscribe;
            @BindView(R.id.vertical_line)
            ImageView verticalLine;
            @BindView(R.id.text_channel_name)
            TextView textChannelName;
            @BindView(R.id.text_channel_intro)
            TextView textChannelIntro;
            @BindView(R.id.video_container)
            LinearLayout videoContainer;

            RecommendChannelViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // A tap anywhere on the row opens the channel detail screen with the channel's id
                // and cnName.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Item item = getItem(getAdapterPosition());
                        Map channel = (Map) item.obj;
                        Intent intent = new Intent(getActivity(), ChannelDetailActivity.class);
                        intent.putExtra("id", (String) channel.get("id"));
                        intent.putExtra("name", (String) channel.get("cnName"));
                        startActivity(intent);
                    }
                });

                // Toggles the subscription from its current state, then rebinds the row so the
                // button shows the new state read from ChannelModule.
                btnSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Item item = getItem(getAdapterPosition());
                        Map channel = (Map) item.obj;
                        String channelId = (String) channel.get("id");
                        if (ChannelModule.getInstance().isSubscribed(channelId)) {
                            ChannelModule.getInstance().unsubscribe(channelId);
                        } else {
                            ChannelModule.getInstance().subscribe(channelId);
                        }
                        notifyItemChanged(getAdapterPosition());
                    }
                });
            }
        }

        public class ChannelVerticalViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_name)
            TextView textName;
            @BindView(R.id.image_icon)
            ImageView imageIcon;
            @BindView(R.id.text_desc)
            TextView textDesc;

            ChannelVerticalViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class VideoViewHolder extends RecyclerView.ViewHolder {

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

            VideoViewHolder(View iv) {
                super(iv);
                ButterKnife.bind(this, iv);
                // Opening a video logs an OpenVideo event and builds the player intent off the
                // main thread. The intent is started with the full cover URL and a resized one,
                // using the same width formula as bindData.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Item item = getItem(getAdapterPosition());
                        final Map obj = (Map) item.obj;
                        AnalyticsTracker.getInstance().trackEvent("VideoListCategory",
                                "OpenVideo", (String) obj.get("videoId"), null);
                        IntentHelper.createPlayerIntent(v.getContext(), itemView, (String) obj.get("id"))
                                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1() {
                                    @Override
                                    public void call(Object result) {
                                        startVideoIntent((Intent) result);
                                    }

                                    public void startVideoIntent(Intent intent) {
                                        // A null intent means nothing is started.
                                        if (intent == null) {
                                            return;
                                        }
                                        String cover = (String) obj.get("cover");
                                        intent.putExtra("videoCover", cover);
                                        intent.putExtra("videoCoverOrigin", ImageUrlUtil.getResizedUrl(cover, (int) ((screenWidth / 2) * 0.7f)));
                                        getActivity().startActivity(intent);
                                    }
                                }, new Action1() {
                                    @Override
                                    public void call(Object error) {
                                        handleError((Throwable) error);
                                    }

                                    public void handleError(Throwable error) {
                                        error.printStackTrace();
                                    }
                                });
                    }
                });
            }

            /**
             * Fills a card from a video map, for grid rows and for the cards in
             * recommended-channel rows. Each call logs an Exposure event, so a card that is bound
             * again after scrolling logs again. Duration, play count and reply count are expected
             * as Double values.
             */
            public void bindData(Map<String, Object> videoInfo) {
                AnalyticsTracker.getInstance().trackEvent("VideoListCategory",
                        "Exposure", (String) videoInfo.get("videoId"), null);
                textName.setText((String) videoInfo.get("videoName"));
                miniVideoTime.setText(TimeFormatter.formatDuration(((Double) videoInfo.get("durationHour")).longValue()));
                textPlayNum.setText(FileSizeUtil.formatCount(((Double) videoInfo.get("personNumbers")).intValue()));
                int replyNumber = ((Double) videoInfo.get("replyNumber")).intValue();
                textComment.setText(String.valueOf(replyNumber) + "条");
                String cover = (String) videoInfo.get("cover");
                Picasso.with(context.getApplicationContext())
                        .load(ImageUrlUtil.getResizedUrl(cover, (int) ((screenWidth / 2) * 0.7f)))
                        .placeholder(R.drawable.place_holder_market_cover)
                        .into(imageCover);

                // Same badge rule as course rows: shown only with both a state text and a colour,
                // and tinted unless the colour is -1.
                final String csrtState = (String) videoInfo.get("srtState");
                if (csrtState != null && videoInfo.get("badgeColor") != null) {
                    int color = ((Double) videoInfo.get("badgeColor")).intValue();
                    tvBadge.setText(csrtState);
                    layoutBadge.setVisibility(View.VISIBLE);
                    if (color != -1) {
                        layoutBadge.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    }
                } else {
                    layoutBadge.setVisibility(View.GONE);
                }
            }
        }

        public class EndViewHolder extends RecyclerView.ViewHolder {

            public EndViewHolder(View itemView) {
                super(itemView);
            }
        }

        class CourseViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.image_cover)
            ImageView imageCover;
            @BindView(R.id.text_name)
            TextView textName;
            @BindView(R.id.text_video_num)
            TextView textVideoNum;
            @BindView(R.id.text_university)
            TextView textUniversity;
            @BindView(R.id.layout_badge)
            FrameLayout layoutBadge;
            @BindView(R.id.tv_badge)
            TextView tvBadge;

            CourseViewHolder(View iv) {
                super(iv);
                ButterKnife.bind(this, iv);
                // Opens the course detail screen with the course id from the row at the tapped
                // position.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Item item = getItem(getAdapterPosition());
                        Map course = (Map) item.obj;
                        Intent intent = new Intent(v.getContext(), MarketDetailActivity.class);
                        intent.putExtra("_courseId", (String) course.get("id"));
                        v.getContext().startActivity(intent);
                    }
                });
            }
        }

    }
}
