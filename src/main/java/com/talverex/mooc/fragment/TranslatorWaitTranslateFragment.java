/*
 * Shows a two-column grid of videos grouped by category, with a banner carousel and a fixed row of
 * shortcut links above them. onViewCreated builds the grid and adapter, then loadData fetches
 * banners into the header row and either fetches categories or rebuilds the list from sections
 * already loaded. convertCategories turns categories into VideoSection objects kept in the
 * sections field, and flattenSections turns those into the flat row list the adapter shows after
 * its two fixed rows. Swipe-to-refresh and the load-all rows rebuild that list, and both clear the
 * spacing decoration's per-position cache because row positions change.
 */
package com.talverex.mooc.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.google.gson.Gson;
import com.goyourfly.loading.LoadingController;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.adapter.BannerAdapter;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.ActivityModule;
import com.talverex.mooc.business.module.BannerRepository;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.ActivityState;
import com.talverex.mooc.business.ui.obj.Banner;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.NoCompleteVideoCategory;
import com.talverex.mooc.business.ui.obj.ShortVideo;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.RedPointUpdateEvent;
import com.talverex.mooc.service.RedPointService;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.LinkUtil;
import com.talverex.mooc.util.PreferenceUtil;
import com.talverex.mooc.util.ScreenUtil;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.view.SimpleImageBanner;
import com.midero.library.feedback_module.FeedbackManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TranslatorWaitTranslateFragment extends BaseFragment {

    /**
     * Static, so the nested holders can read it; it is set in onViewCreated before the adapter is
     * created, and 70% of half of it is the width requested for every cover image.
     */
    private static int screenWidth;
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private LoadingController loadingController;
    /**
     * Category sections from the last successful load; they outlive the view, so loadData can
     * rebuild the rows without refetching, and each section's expanded state survives because rows
     * are always rebuilt from here.
     */
    private List<VideoSection> sections = new ArrayList<>();
    private MyAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private GridSpacingDecoration spacingDecoration;
    private BroadcastReceiver refreshReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver lives from onCreate to onDestroy, longer than the view, so it checks that
        // an adapter exists before asking every row to rebind; rebinding the shortcut row re-reads
        // its unread flag and activity state.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("com.talverex.mooc.BROADCAST_MAIN_ON_RESUME"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_translator, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        screenWidth = ScreenUtil.getScreenWidth(getActivity());
        // Overlays loading and error layouts on root; a click on the error layout shows the
        // loading layout again and reruns loadData, whose category success path dismisses the
        // overlay.
        loadingController = LoadingController
                .builder(getContext().getApplicationContext(), root)
                .setLoadingLayout(R.layout.layout_loading_dark)
                .setErrorLayout(R.layout.layout_loading_error)
                .setOnErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 错误页：点击重试时
                        loadingController.showLoading();
                        loadData();
                    }
                })
                .build();
        // Two spans per row: each card takes one span, so two cards share a row, while the other
        // row types take both.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // The decoration reads span sizes from gridLayoutManager's lookup, so the span count given
        // here must equal the 2 given to the layout manager.
        spacingDecoration = new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.padding_8_dp),
                2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(spacingDecoration);
        adapter = new MyAdapter(getContext().getApplicationContext(), getActivity());
        recyclerView.setAdapter(adapter);
        // Header and shortcut rows span the full width and both card kinds take half; any other
        // type, that is section titles and load-all rows, falls through to the full width of 2.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case ListItem.TYPE_ACTIVITY:
                        return 2;
                    case ListItem.TYPE_HEADER:
                        return 2;
                    case ListItem.TYPE_MINI:
                        return 1;
                    case ListItem.TYPE_COURSE:
                        return 1;
                }

                return 2;
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the decoration's cached columns first, since the reloaded list can put
                // different rows at the same positions.
                spacingDecoration.clear();
                // Starts RedPointService on each pull, alongside the category reload.
                Intent scoreServiceIntent = new Intent(getActivity(), RedPointService.class);
                getActivity().startService(scoreServiceIntent);
                // Only categories are reloaded here, not banners; the result replaces sections, so
                // any section the user expanded goes back to its folded count.
                rx.android.a.a_2.a(TranslatorWaitTranslateFragment.this, VideoModule.getInstance().getNoCompleteVideoCategories()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<List<NoCompleteVideoCategory>>() {
                    @Override
                    public void call(List<NoCompleteVideoCategory> categoryList) {
                        onCategoriesLoaded(categoryList);
                    }

                    public void onCategoriesLoaded(List<NoCompleteVideoCategory> categoryList) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        adapter.setItems(convertCategories(categoryList));
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadError(throwable);
                    }

                    public void onLoadError(Throwable throwable) {
                        throwable.printStackTrace();
                        // On failure the full-page error layout covers the list, and the spinner
                        // is stopped just as on success.
                        loadingController.showError();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });

            }
        });

        loadData();
    }

    /**
     * Fetches banners on every call, but fetches categories only when sections is empty; otherwise
     * the rows are rebuilt from the cached sections and the loading overlay is dismissed at once.
     * The banner and category requests are independent, so either may finish first.
     */
    public void loadData() {
        rx.android.a.a_2.a(getActivity(), BannerRepository.getInstance().getBanners(String.valueOf(1))).subscribeOn(Schedulers.newThread()).subscribe(new Action1<List<Banner>>() {
            @Override
            public void call(List<Banner> banners) {
                onBannersLoaded(banners);
            }

            public void onBannersLoaded(List<Banner> banners) {
                // The banner result fills only the header row's data, and notifyItemChanged(0)
                // rebinds just that row; a failed banner load is only logged, so the header binds
                // no banners.
                adapter.getHeaderItem().data = (banners);
                recyclerView.getAdapter().notifyItemChanged(0);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onLoadError(throwable);
            }

            public void onLoadError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        // Non-empty sections means an earlier load succeeded, for example before the view was
        // destroyed and recreated; reusing them keeps each section's expanded or folded state.
        if (!sections.isEmpty()) {
            loadingController.dismiss();
            adapter.setItems(flattenSections(sections));
            adapter.notifyDataSetChanged();
        } else {
            rx.android.a.a_2.a(TranslatorWaitTranslateFragment.this, VideoModule.getInstance().getNoCompleteVideoCategories()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<List<NoCompleteVideoCategory>>() {
                @Override
                public void call(List<NoCompleteVideoCategory> groups) {
                    onCategoriesLoaded(groups);
                }

                public void onCategoriesLoaded(List<NoCompleteVideoCategory> groups) {
                    loadingController.dismiss();
                    adapter.setItems(convertCategories(groups));
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onLoadError(throwable);
                }

                public void onLoadError(Throwable throwable) {
                    // Unlike the banner request, a failed category load puts up the error layout,
                    // whose click retries loadData.
                    loadingController.showError();
                    throwable.printStackTrace();
                }
            });

        }
    }

    /**
     * Replaces sections with one VideoSection per category, in the given order, and returns the
     * flattened rows. A folder state of 0 shows all videos; otherwise at most four show. For
     * example, 10 videos with a nonzero folder state give a show count of 4 and a load-all row
     * labelled with 10, while 3 videos give 3 and no load-all row.
     */
    private List<ListItem> convertCategories(List<NoCompleteVideoCategory> categories) {
        sections.clear();
        for (NoCompleteVideoCategory category : categories) {
            VideoSection section = new VideoSection();
            section.videos = category.getVideoList();
            section.name = category.getName();
            if (category.getFolderState() == 0 || category.getVideoList().size() <= 4) {
                section.setShowCount(category.getVideoList().size());
            } else {
                section.setShowCount(4);
            }
            sections.add(section);
        }

        return flattenSections(sections);
    }

    /**
     * For each section it adds a title row, then its visible videos as cards, then a load-all row
     * when some are hidden. A section of 10 videos showing 4 yields 6 rows, which the adapter
     * places after its two fixed rows.
     */
    private List<ListItem> flattenSections(List<VideoSection> sections) {
        List<ListItem> items = new ArrayList<>();
        for (VideoSection section : sections) {
            items.add(new ListItem(ListItem.TYPE_SECTION, section.name));
            for (int i = 0; i < section.getVisibleCount(); i++) {
                ShortVideo video = section.videos.get(i);

                // The card kind depends only on ConfigManager.getCourseCategory for the video's
                // type: a result of 1 gives a course card, anything else a mini card.
                if (ConfigManager.getCourseCategory(video.getType().getType()) == 1) {
                    items.add(new ListItem(ListItem.TYPE_COURSE, video));
                } else {
                    items.add(new ListItem(ListItem.TYPE_MINI, video));
                }
            }

            if (section.hasMore()) {
                // The label carries the full video count, and the section reference lets this
                // row's click expand that same section.
                items.add(new ListItem(ListItem.TYPE_LOAD_ALL, "显示全部(" + section.getVideoCount() + ")", section));
            }
        }

        return items;
    }


    /**
     * One row of the grid. data depends on type: a banner list for the header, which is null until
     * loaded, the integer 1 for the shortcut row, a ShortVideo for both card kinds, and a title
     * string for section and load-all rows; section is set only for load-all rows.
     */
    static class ListItem {
        public static final int TYPE_HEADER = 1;
        public static final int TYPE_ACTIVITY = 2;
        public static final int TYPE_MINI = 3;
        public static final int TYPE_COURSE = 4;
        public static final int TYPE_SECTION = 6;
        public static final int TYPE_LOAD_ALL = 7;

        public int type;
        public Object data;
        public VideoSection section;

        public ListItem() {
        }

        public ListItem(int type) {
            this.type = type;
        }

        public ListItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public ListItem(int type, Object data, VideoSection section) {
            this.type = type;
            this.data = data;
            this.section = section;
        }
    }

    /**
     * Videos of one category and how many of them show; showCount is kept within the number of
     * videos, so the visible rows never index past the list.
     */
    public class VideoSection {
        public List<ShortVideo> videos;
        public String name;
        private int showCount;

        /**
         * Clamps to the video count: setShowCount(4) on 3 videos stores 3, and with a null video
         * list it stores 0.
         */
        public void setShowCount(int count) {
            showCount = count > getVideoCount() ? getVideoCount() : count;
        }

        public int getVideoCount() {
            return videos == null ? 0 : videos.size();
        }

        /**
         * True while some videos are hidden; expanding sets showCount to the full count, which
         * makes this false and drops the load-all row on the next flatten.
         */
        public boolean hasMore() {
            return getVideoCount() > showCount;
        }

        /**
         * Clamps again at read time, so a video list that shrank after setShowCount still bounds
         * the loop in flattenSections.
         */
        public int getVisibleCount() {
            return showCount > getVideoCount() ? getVideoCount() : showCount;
        }
    }

    /**
     * Shows two fixed rows, the banner header at position 0 and the shortcut row at position 1,
     * followed by the rows in items; every position-to-row mapping goes through getItem.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ListItem> items = new ArrayList<>();
        private Context context;
        private Activity activity;
        /**
         * Created once per adapter, so banners stored in its data stay in place when items is
         * replaced.
         */
        private ListItem headerItem = new ListItem(ListItem.TYPE_HEADER);
        private ListItem cursorItem = new ListItem(ListItem.TYPE_ACTIVITY, 1);

        public MyAdapter(Context context, Activity activity) {
            this.context = context;
            this.activity = activity;
        }

        public ListItem getHeaderItem() {
            return headerItem;
        }

        public void clearItems() {
            items.clear();
        }

        public void addItems(List<ListItem> items) {
            this.items.addAll(items);
        }

        /**
         * Replaces every row after the fixed two; callers notify the adapter themselves.
         */
        public void setItems(List<ListItem> items) {
            clearItems();
            addItems(items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row type maps to one layout and holder here, and onBindViewHolder casts the
            // holder by the same type, so both switches must cover the same types.
            switch (viewType) {
                case ListItem.TYPE_HEADER:
                    return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_translator_header, parent, false));
                case ListItem.TYPE_ACTIVITY:
                    return new CursorViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_translator_cursor, parent, false));
                case ListItem.TYPE_MINI:
                    return new ContentViewHolderMini(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.sub_mini_item, parent, false));
                case ListItem.TYPE_COURSE:
                    return new ContentViewHolderCourse(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.sub_course_item, parent, false));
                case ListItem.TYPE_SECTION:
                    return new SectionViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_section_left_8_top_16_dp, parent, false));
                case ListItem.TYPE_LOAD_ALL:
                    return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_load_all, parent, false));
            }

            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Binds by row type taken from getItem(position); position counts the two fixed rows,
            // so position 2 is the first entry of items.
            final ListItem item = getItem(position);
            switch (getItemViewType(position)) {
                case ListItem.TYPE_MINI:
                    final ShortVideo shortVideo = (ShortVideo) item.data;

                    ContentViewHolderMini miniHolder = (ContentViewHolderMini) holder;
                    miniHolder.miniTextName.setText(shortVideo.getVideoName());
                    miniHolder.miniVideoTime.setText(TimeFormatter.formatDuration(shortVideo.getDurationHour()));
                    // Play count, subtitle count and duration are formatted into the card's text;
                    // a subtitle count of zero or less shows a placeholder text instead of a
                    // number.
                    miniHolder.miniTextPlayNum.setText(shortVideo.getPersonNumbers() + "次");
                    if (shortVideo.getSubtitleNumber() > 0) {
                        miniHolder.miniTextCommentNum.setText(shortVideo.getSubtitleNumber() + "条");
                    } else {
                        miniHolder.miniTextCommentNum.setText("无");
                    }

                    // Requests a cover resized to 70% of half the screen width, with integer
                    // halving first: a 1080 pixel screen gives 540, then 378.
                    Picasso.with(context.getApplicationContext()).load(
                            ImageUrlUtil.getResizedUrl(
                                    shortVideo.getCover(), (int) ((screenWidth / 2) * 0.7f)))
                            .a(R.drawable.place_holder_market_cover).into(miniHolder.imageCover);
                    // A non-null subtitle state shows the badge with that text; holders are
                    // reused, so the badge must be hidden again for videos that have none.
                    if (shortVideo.getSrtState() != null) {
                        miniHolder.tvBadge.setText(shortVideo.getSrtState());
                        miniHolder.layoutBadge.setVisibility(View.VISIBLE);
                        // A badge color of -1 means no tint, so the background filter is cleared
                        // and a color set for an earlier video does not remain.
                        if (shortVideo.getBadgeColor() != -1) {
                            miniHolder.layoutBadge.getBackground().setColorFilter(shortVideo.getBadgeColor(), PorterDuff.Mode.SRC_ATOP);
                        } else {
                            miniHolder.layoutBadge.getBackground().clearColorFilter();
                        }
                    } else {
                        miniHolder.layoutBadge.setVisibility(View.GONE);

                    }

                    break;
                case ListItem.TYPE_HEADER:
                    final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    final List<Banner> banners = (List<Banner>) item.data;
                    // Null until the banner request succeeds; the header row then binds nothing
                    // and keeps whatever its views already showed.
                    if (banners != null) {
                        BannerAdapter repeatBannerAdapter = new BannerAdapter(context);

                        repeatBannerAdapter.setData(banners);
                        headerViewHolder.viewPager.a(banners).b();
                        headerViewHolder.viewPagerIndicator.a(true)
                                .a(com.flyco.pageindicator.a.b.a_2.class).a(headerViewHolder.viewPager.getViewPager(), banners.size());
                        headerViewHolder.viewPager.setOnItemClickL(new com.flyco.a.a.a.a.a_2.b_2() {
                            @Override
                            public void a(int position) {
                                // The click position indexes the banners list captured at this
                                // bind, and that banner's content is opened as a link.
                                Banner banner = banners.get(position);
                                LinkUtil.openLink(holder.itemView.getContext(), banner.getContent());
                            }
                        });
                    }
                    break;
                case ListItem.TYPE_ACTIVITY:
                    final CursorViewHolder cursorViewHolder = (CursorViewHolder) holder;
                    // The unread dot follows a stored preference that is read again on each bind.
                    if (PreferenceUtil.hasUnreadActivity(context)) {
                        cursorViewHolder.unreadActivity.setVisibility(View.VISIBLE);
                    } else {
                        cursorViewHolder.unreadActivity.setVisibility(View.GONE);
                    }
                    // Each bind of this row starts a fresh request for the activity state, so
                    // every full rebind, such as from the refresh broadcast or a red point event,
                    // queries it again; the result is delivered on the main thread before the view
                    // is touched.
                    ActivityModule.getInstance().getActivityState()
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ActivityState>() {
                                @Override
                                public void call(ActivityState activityState) {
                                    onActivityStateLoaded(activityState);
                                }

                                public void onActivityStateLoaded(ActivityState activityState) {
                                    if (activityState.isActivityState()) {
                                        cursorViewHolder.activityRunning.setVisibility(View.VISIBLE);
                                    } else {
                                        cursorViewHolder.activityRunning.setVisibility(View.GONE);
                                    }

                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    onLoadError(throwable);
                                }

                                public void onLoadError(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                    break;
                case ListItem.TYPE_LOAD_ALL:
                    final LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
                    loadMoreViewHolder.textTitle.setText((String) item.data);
                    // A click on load-all shows every video of its section and rebuilds all rows
                    // from sections, so the other sections keep their current state.
                    loadMoreViewHolder.root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.debug("onLoadAllClick:" + new Gson().a(item));
                            if (item.type == ListItem.TYPE_LOAD_ALL) {
                                // After this, hasMore is false for the section, so the rebuilt
                                // list has no load-all row for it.
                                item.section.setShowCount(item.section.getVideoCount());
                                Logger.debug("onLoadAllClick:" + item.section.getVisibleCount() + "," + sections.size());
                                if (sections != null && !sections.isEmpty()) {
                                    MyAdapter.this.setItems(flattenSections(sections));
                                    // Rows after this one shift, so the decoration's per-position
                                    // column cache is cleared before the full rebind.
                                    spacingDecoration.clear();
                                    MyAdapter.this.notifyDataSetChanged();

                                }

                            }

                        }
                    });
                    break;
                case ListItem.TYPE_COURSE:
                    final ShortVideo course = (ShortVideo) item.data;

                    final ContentViewHolderCourse courseHolder = (ContentViewHolderCourse) holder;
                    courseHolder.courseTextName.setText(course.getVideoName());
                    courseHolder.courseTextVideoNum.setText(course.getVideoNumber() + "节");

                    courseHolder.courseTextJoinNum.setText(course.getPersonNumbers() + "人");
                    courseHolder.courseTextUniversity.setText(course.getOrgTitle());

                    Picasso.with(context.getApplicationContext()).load(
                            ImageUrlUtil.getResizedUrl(
                                    course.getCover(), (int) ((screenWidth / 2) * 0.7f)))
                            .a(R.drawable.place_holder_market_cover).into(courseHolder.imageCover);
                    // A non-null subtitle state shows the badge with that text, tinted when the
                    // badge color is not -1; a null state hides the badge.
                    if (course.getSrtState() != null) {
                        courseHolder.tvBadge.setText(course.getSrtState());
                        courseHolder.layoutBadge.setVisibility(View.VISIBLE);
                        if (course.getBadgeColor() != -1) {
                            courseHolder.layoutBadge.getBackground().setColorFilter(course.getBadgeColor(), PorterDuff.Mode.SRC_ATOP);
                        }
                    } else {
                        courseHolder.layoutBadge.setVisibility(View.GONE);
                    }
                    break;

                case ListItem.TYPE_SECTION:
                    SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                    sectionViewHolder.textTitle.setText((String) item.data);
                    break;
            }
        }

        public ListItem getItem(int position) {
            // Position 0 is the header, 1 the shortcut row, and any other position p maps to
            // items[p - 2]; for example, position 5 is items[3].
            if (position == 0) {
                return headerItem;
            } else if (position == 1) {
                return cursorItem;
            }

            return items.get(position - 2);
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public int getItemCount() {
            // Two more than items, for the header and shortcut rows, so the grid shows both even
            // before categories load.
            return items.size() + 2;
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.viewPager)
            SimpleImageBanner viewPager;
            @BindView(R.id.viewPagerIndicator)
            FlycoPageIndicaor viewPagerIndicator;
            Handler handler = new Handler(context.getMainLooper());

            HeaderViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        public class CursorViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.unread_msg_activity)
            View unreadActivity;
            @BindView(R.id.activity_running)
            View activityRunning;

            CursorViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            @OnClick(R.id.layout_translation_training_camp)
            public void onTranslationTrainingClick() {
                Config config = ConfigManager.getConfig();
                // With no config loaded the click does nothing and shows no message; the rank and
                // rule links below behave the same way.
                if (config == null) {
                    return;
                }

                // Opens the in-app web page with the configured URL passed as the web_url extra.
                Intent intent = new Intent(itemView.getContext(), NewWebActivity.class);
                intent.putExtra("web_url", config.getTranslatePractise());
                itemView.getContext().startActivity(intent);
            }

            @OnClick(R.id.layout_translate_rank)
            public void onTranslateRankClick() {
                Config config = ConfigManager.getConfig();
                if (config == null) {
                    return;
                }

                Intent intent = new Intent(itemView.getContext(), NewWebActivity.class);
                intent.putExtra("web_url", config.getTranslateRankUrl());
                itemView.getContext().startActivity(intent);
            }

            @OnClick(R.id.layout_subtitle_rule)
            public void onTextSubtitleRule() {
                Config config = ConfigManager.getConfig();
                if (config == null) {
                    return;
                }

                Intent intent = new Intent(getContext(), NewWebActivity.class);
                intent.putExtra("web_url", config.getTranslateStandard());
                startActivity(intent);
            }

            @OnClick(R.id.layout_activity)
            public void onActivityClick() {
                Config config = ConfigManager.getConfig();
                // Unlike the other links, a missing config or a missing activity URL gives the
                // user a short toast.
                if (config == null || config.getActivityUrl() == null) {
                    Toast.makeText(context, "目前没有活动", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(itemView.getContext(), NewWebActivity.class);
                intent.putExtra("web_url", config.getActivityUrl());
                itemView.getContext().startActivity(intent);
                // Opening the activity page hides the unread dot, stores that no activity is
                // pending and increments a stored click count, so the dot stays hidden on the next
                // bind.
                unreadActivity.setVisibility(View.GONE);
                PreferenceUtil.setHasActivity(MyAdapter.this.context, false);
                PreferenceUtil.setActivityClickCount(MyAdapter.this.context, PreferenceUtil.getActivityClickCount(MyAdapter.this.context) + 1);
            }
        }

        class ContentViewHolderMini extends RecyclerView.ViewHolder {
            @BindView(R.id.image_cover)
            ImageView imageCover;
            @BindView(R.id.mini_video_time)
            TextView miniVideoTime;
            @BindView(R.id.layout_mini_clock)
            LinearLayout layoutMiniClock;
            @BindView(R.id.mini_text_comment_num)
            TextView miniTextCommentNum;
            @BindView(R.id.mini_text_play_num)
            TextView miniTextPlayNum;
            @BindView(R.id.mini_text_name)
            TextView miniTextName;

            @BindView(R.id.layout_badge)
            View layoutBadge;
            @BindView(R.id.tv_badge)
            TextView tvBadge;

            ContentViewHolderMini(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // The listener is set once per holder and looks up the row at click time through
                // getAdapterPosition, because the holder is rebound to other rows as the list
                // scrolls.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final ShortVideo video = ((ShortVideo) MyAdapter.this.getItem(getAdapterPosition()).data);

                        // Builds the player intent off the main thread and starts it on the main
                        // thread; a null intent opens nothing, and errors are only logged.
                        IntentHelper.createPlayerIntent(v.getContext(), itemView, video.getId())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
                            @Override
                            public void call(Intent intent) {
                                onIntentReady(intent);
                            }

                            public void onIntentReady(Intent intent) {
                                if (intent == null) {
                                    return;
                                }
                                // Passes both the raw cover URL and the same resized URL the card
                                // loaded.
                                intent.putExtra("videoCover", video.getCover());
                                intent.putExtra("videoCoverOrigin", ImageUrlUtil.getResizedUrl(video.getCover(), (int) ((screenWidth / 2) * 0.7f)));
                                v.getContext().startActivity(intent);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onLoadError(throwable);
                            }

                            public void onLoadError(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                    }
                });
            }
        }

        class ContentViewHolderCourse extends RecyclerView.ViewHolder {
            @BindView(R.id.image_cover)
            ImageView imageCover;

            @BindView(R.id.layout_badge)
            FrameLayout layoutBadge;
            @BindView(R.id.tv_badge)
            TextView tvBadge;

            @BindView(R.id.course_text_name)
            TextView courseTextName;
            @BindView(R.id.course_text_university)
            TextView courseTextUniversity;
            @BindView(R.id.course_text_video_num)
            TextView courseTextVideoNum;
            @BindView(R.id.course_text_join_num)
            TextView courseTextJoinNum;

            ContentViewHolderCourse(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final ShortVideo video = ((ShortVideo) MyAdapter.this.getItem(getAdapterPosition()).data);

                        // Course cards first load the video detail by videoId, then open
                        // SubtitleOverviewPlayerActivity with it, while the intent itself is keyed
                        // by getId as on mini cards; a null detail opens nothing.
                        VideoModule.getInstance().getVideo(video.getVideoId())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Video>() {
                            @Override
                            public void call(Video videoDetail) {
                                onVideoLoaded(videoDetail);
                            }

                            public void onVideoLoaded(Video videoDetail) {
                                if (videoDetail == null) {
                                    return;
                                }

                                Intent intent = IntentHelper.createPlayerIntent(v.getContext(), SubtitleOverviewPlayerActivity.class, video.getId(), videoDetail);
                                intent.putExtra("videoCover", video.getCover());
                                intent.putExtra("videoCoverOrigin", ImageUrlUtil.getResizedUrl(video.getCover(), (int) ((screenWidth / 2) * 0.7f)));
                                v.getContext().startActivity(intent);

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onLoadError(throwable);
                            }

                            public void onLoadError(Throwable throwable) {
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

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (recyclerView != null) {
            // Detaching the adapter lets the grid release its holders; onViewCreated creates a
            // fresh adapter and layout manager for the next view.
            recyclerView.setAdapter(null);
        }
    }

    /* 更新小红点 */
    public void onEventMainThread(RedPointUpdateEvent event) {
        // Rebinds every row, which re-reads the unread flag and activity state for the shortcut
        // row.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page event on each resume; the page name passed to MobclickAgent here is the
        // same string passed in onPause.
        FeedbackManager.getInstance().recordEvent("首页-译完");
        MobclickAgent.a("首页译完页");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("首页译完页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stays active while the view is
        // destroyed and recreated.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    /**
     * Adds side gaps to the card columns and gaps above and below rows, while full-width rows get
     * no side or top gaps. The first time a half-width position is measured, its column is stored
     * in spanPositions, and later layout passes reuse it instead of relying on itemIndex.
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int spanCount;

        GridSpacingDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        /**
         * Must be called whenever rows are replaced or shift, since the cached columns are keyed
         * by adapter position.
         */
        public void clear() {
            spanPositions.clear();
        }

        /**
         * Counts the half-width items measured since the last full-width row, and so gives the
         * column of the next new position.
         */
        private int itemIndex = 0;
        /**
         * Maps an adapter position to its column class: 0 for the left column, 2 for the right
         * column, 1 for a middle one.
         */
        private HashMap<Integer, Integer> spanPositions = new HashMap<>();

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A view with no adapter position, such as one being removed, gets no offsets.
            if (position < 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(position);
                // A full-width row restarts the column count, because the grid puts the next card
                // in the left column.
                if (spanCount == spanSize) {
                    itemIndex = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                } else {
                    // A position measured before reuses its stored column, so repeated layout
                    // passes give the same offsets even though itemIndex has moved on.
                    if (spanPositions.containsKey(position)) {
                        switch (spanPositions.get(position)) {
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
                        // With spanCount 2, itemIndex 0 gives the left column and itemIndex 1 the
                        // right, and the middle branch is reached only with more than two spans.
                        // With spacing 16, the left card gets 16 left and 8 right and the right
                        // card gets 8 and 16, so the outer edges and the gap between cards are
                        // both 16.
                        if (itemIndex % spanCount == 0) {
                            spanPositions.put(position, 0);
                            outRect.left = spacing;
                            outRect.right = spacing / 2;
                        } else if (itemIndex % spanCount == spanCount - 1) {
                            spanPositions.put(position, 2);
                            outRect.left = spacing / 2;
                            outRect.right = spacing;
                        } else {
                            spanPositions.put(position, 1);
                            outRect.left = spacing / 2;
                            outRect.right = spacing / 2;
                        }
                    }
                    itemIndex++;

                    // Every half-width item except the one at position 0 gets a top gap.
                    if (position > 0) {
                        outRect.top = spacing;
                    }

                }

                // The last row, counted by the state's item count, gets a bottom gap of spacing
                // whatever its width.
                if (position == state.getItemCount() - 1) {
                    outRect.bottom = spacing;
                }
            }
        }
    }
}
