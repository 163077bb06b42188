package com.talverex.mooc.fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.goyourfly.status.StatusView;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.AskTranslateTopicActivity;
import com.talverex.mooc.activity.MarketDetailActivity;
import com.talverex.mooc.activity.WaterTopicActivity;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.api.ActivityStateApi;
import com.talverex.mooc.business.api.CategoryApi;
import com.talverex.mooc.business.api.VideoApi;
import com.talverex.mooc.business.config.ConfigHolder;
import com.talverex.mooc.business.ui.obj.ActivityState;
import com.talverex.mooc.business.ui.obj.Banner;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.NoCompleteVideoCategory;
import com.talverex.mooc.business.ui.obj.ShortVideo;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.RedPointUpdateEvent;
import com.talverex.mooc.service.RedPointService;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.util.NotificationUtil;
import com.talverex.mooc.util.ScreenUtil;
import com.talverex.mooc.util.TaskTimeUtil;
import com.talverex.mooc.util.VideoIntentLoader;
import com.talverex.mooc.view.SimpleImageBanner;
import com.midero.library.feedback_module.FeedbackAgent;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Translator home tab. Rows are a banner header at position 0, a shortcut row at position 1, then,
 * for each category, a title row followed by that category's videos in a two-column grid.
 */
public class TranslatorFragment extends Fragment {

    MyAdapter adapter;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.root)
    ViewGroup root;
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * Static because MyAdapter is a static nested class and can only read static members of this
     * fragment. Set in onViewCreated before any row binds and used to size cover thumbnails.
     */
    static int screenWidth;
    ColorDrawable toolbarBackground;
    /**
     * Running sum of vertical scroll deltas since the view was created. It drives the toolbar
     * alpha and goes back down when scrolling up.
     */
    int scrollY;

    GridLayoutManager layoutManager;
    GridSpacingDecoration itemDecoration;
    private Handler handler = new Handler();

    /**
     * True from the start of a category or banner request until its success or error callback
     * runs.
     */
    boolean loading = false;

    private int pageIndex = 0;
    StatusView statusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onEventMainThread receives RedPointUpdateEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_translator, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenWidth = ScreenUtil.getScreenWidth(getActivity());
        // The same drawable instance is mutated by the scroll listener. The toolbar starts fully
        // transparent over the banner.
        toolbarBackground = new ColorDrawable(getResources().getColor(R.color.appTheme));
        toolbarBackground.setAlpha(0);
        toolbar.setBackground(toolbarBackground);
        toolbar.setTitle("译者");
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);

        // Shows the loading view over root until the first category load finishes. Retry shows
        // loading again and reruns both requests in loadData.
        statusView = StatusView.init(getContext().getApplicationContext(), root)
                .setErrorView(2130968797).setRetryId(2130968798)
                .setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statusView.showLoading();
                        loadData();
                    }
                }).showLoading();

        layoutManager = new GridLayoutManager(getContext(), 2);
        // reset() is called at the start of every pull-to-refresh. The span count of 2 must match
        // the layout manager's.
        itemDecoration = new GridSpacingDecoration(this, getResources().getDimensionPixelSize(R.dimen.decoration_space), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        // The application context is used for binding and preferences. The activity is kept only
        // to start shared-element transitions.
        adapter = new MyAdapter(getContext().getApplicationContext(), getActivity());
        recyclerView.setAdapter(adapter);


        // Video items take one of the two columns, every other row spans the full width
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header (1) and shortcut row (2) fall through to the default of 2, so only video
                // rows (3 and 4) share a row.
                switch (adapter.getItemViewType(position)) {
                    case 6:
                        return 2;
                    case 3:
                        return 1;
                    case 4:
                        return 1;

                }
                return 2;
            }
        });


        // A second tap on the toolbar within one second scrolls back to the top
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to 0 means a third quick tap starts a new pair instead of scrolling
                // again. elapsedRealtime is unaffected by wall-clock changes.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    recyclerView.smoothScrollToPosition(0);
                    lastClickTime = 0L;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                }
            }
        });

        // Fades the toolbar background in over three toolbar heights of scrolling
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                // With a 56px toolbar, maxY is 168. A scrollY of 84 gives alpha (84 / 168) * 255 =
                // 127, and anything past 168 stays at 255.
                int maxY = toolbar.getHeight() * 3;
                if (scrollY <= maxY) {
                    // The float cast is required: integer division would give 0 for every scrollY
                    // below maxY.
                    int alpha = (int) ((float) scrollY / maxY * 255.0f);
                    toolbarBackground.setAlpha(alpha);
                    toolbar.setBackground(toolbarBackground);
                } else {
                    toolbarBackground.setAlpha(255);
                    toolbar.setBackground(toolbarBackground);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads only the categories, not the banners, and restarts
                // RedPointService so the unread flags can update.
                itemDecoration.reset();
                loading = true;
                getActivity().startService(new Intent(getActivity(), RedPointService.class));
                // This success path never calls showContent, so an error view shown by a failed
                // refresh stays until the retry button runs loadData.
                rx.android.a.a_2.a(TranslatorFragment.this, VideoApi.getInstance().getNoCompleteCategories())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(
                                new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        applyCategories((List<NoCompleteVideoCategory>) o);
                                    }

                                    public void applyCategories(List<NoCompleteVideoCategory> list) {
                                        loading = false;
                                        swipeRefreshLayout.setRefreshing(false);
                                        // setItems replaces the whole list, so a full
                                        // notifyDataSetChanged is needed. The header and shortcut
                                        // rows are not in the list and survive.
                                        adapter.setItems(buildItems(list));
                                        recyclerView.getAdapter().notifyDataSetChanged();
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        onRefreshError(throwable);
                                    }

                                    public void onRefreshError(Throwable th) {
                                        th.printStackTrace();
                                        statusView.showError();
                                        loading = false;
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                });


            }
        });

        loadData();

    }

    /**
     * Starts two independent requests. A banner failure is only logged and the page still shows. A
     * category failure switches to the error view with retry.
     */
    public void loadData() {
        loading = true;
        rx.android.a.a_2.a(getActivity(), CategoryApi.getInstance().getBanners())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                setBanners((List<Banner>) o);
                            }

                            public void setBanners(List<Banner> list) {
                                // headerItem is always the object at position 0, so replacing its
                                // data and notifying position 0 rebinds just the banner.
                                adapter.getHeaderItem().data = list;
                                recyclerView.getAdapter().notifyItemChanged(0);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onBannerError(throwable);
                            }

                            public void onBannerError(Throwable th) {
                                th.printStackTrace();
                            }
                        });


        //重新拉去数据
        rx.android.a.a_2.a(this, VideoApi.getInstance().getNoCompleteCategories())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new Action1() {
                            public void call(Object obj) {
                                onCategoriesLoaded((List<NoCompleteVideoCategory>) obj);
                            }

                            public void onCategoriesLoaded(List<NoCompleteVideoCategory> list) {
                                statusView.showContent();
                                loading = false;
                                adapter.setItems(buildItems(list));
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        },
                        new Action1<Throwable>() {
                            public void call(Throwable th) {
                                onLoadError(th);
                            }

                            public void onLoadError(Throwable th) {
                                loading = false;
                                statusView.showError();
                                th.printStackTrace();
                            }
                        });


    }

    /**
     * Flattens categories into rows. Each category yields one title item (type 6) and then each
     * video as type 4 when its kind is 1, otherwise type 3. Example: A with videos [kind 1, kind
     * 0] and B with none gives [6 "A", 4, 3, 6 "B"]. An empty category still gets a title, and an
     * empty input leaves only the header and shortcut rows. The input list must not be null.
     */
    final List<AdapterItem> buildItems(List<NoCompleteVideoCategory> categories) {
        List<AdapterItem> items = new ArrayList<AdapterItem>();
        for (NoCompleteVideoCategory category : categories) {
            items.add(new AdapterItem(6, category.getName()));
            for (ShortVideo item : category.getVideoList()) {
                int kind = ConfigHolder.getItemKind(item.getType().getType());
                if (kind == 1) {
                    items.add(new AdapterItem(4, item));
                } else {
                    items.add(new AdapterItem(3, item));
                }
            }
        }

        return items;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (recyclerView != null) {
            // Detaching the adapter lets the RecyclerView release its bound holders. This must
            // happen before reset() below nulls the field.
            recyclerView.setAdapter(null);
        }

        // After this, every injected view field of the fragment is null until the next
        // onCreateView.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A full rebind makes the shortcut row re-read every unread flag from NotificationUtil.
     */
    public void onEventMainThread(RedPointUpdateEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Keeps two fixed rows ahead of the loaded items: headerItem (banners) and cursorItem
     * (shortcuts).
     */
    static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Activity activity;

        /**
         * data stays null until the banner request succeeds. The header then binds with no
         * banners.
         */
        private AdapterItem headerItem = new AdapterItem(1);
        private AdapterItem cursorItem = new AdapterItem(2, 1);


        public MyAdapter(Context context, Activity activity) {
            this.context = context;
            this.activity = activity;
        }

        private List<AdapterItem> items = new ArrayList<AdapterItem>();

        public AdapterItem getHeaderItem() {
            return headerItem;
        }

        public void clearItems() {
            items.clear();
        }

        public void addItems(List<AdapterItem> itemList) {
            items.addAll(itemList);
        }

        /**
         * Replaces, not appends. The caller must notify the RecyclerView afterwards.
         */
        public void setItems(List<AdapterItem> itemList) {
            clearItems();
            addItems(itemList);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View types here must match those produced by getItem and buildItems: 1 header, 2
            // shortcuts, 6 section title, 3 mini video, 4 course.
            switch (viewType) {
                case 1: {
                    HeaderViewHolder viewHolder = new HeaderViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.include_header_viewpager, parent, false));
                    return viewHolder;
                }
                case 2: {
                    CursorViewHolder viewHolder = new CursorViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cursor, parent, false));
                    return viewHolder;
                }
                case 6: {
                    SectionViewHolder viewHolder = new SectionViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videolist_section, parent, false));
                    return viewHolder;
                }
                case 3: {
                    ContentViewHolderMini viewHolder = new ContentViewHolderMini(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videolist_content_mini, parent, false));
                    return viewHolder;
                }
                case 4: {
                    ContentViewHolderCourse viewHolder = new ContentViewHolderCourse(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videolist_content_course, parent, false));
                    return viewHolder;
                }
            }

            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            final AdapterItem item = getItem(position);
            switch (getItemViewType(position)) {
                case 1:
                    HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                    final List<Banner> banners = (List<Banner>) item.data;
                    // The click listener captures this list, so a tapped position indexes the
                    // banners that were bound. Type 1 opens course details with the content as
                    // course id. Type 2 opens the content as a web URL. Other types do nothing.
                    if (banners != null) {
                        new BannerLoader(context).load(banners);
                        viewHolder.viewPager.setData(banners).start();
                        viewHolder.viewPagerIndicator.a(true)
                                .a(
                                        com.flyco.pageindicator.a.b.a_2.class)
                                .a(viewHolder.viewPager.getViewPager(), banners.size());
                        viewHolder.viewPager.setOnItemClickL(new com.flyco.a.a.a.a.c() {
                            @Override
                            public void a(int position) {
                                Banner banner = banners.get(position);
                                if (banner.getBannerType() == 1) {
                                    Intent intent = new Intent(holder.itemView.getContext(), MarketDetailActivity.class);
                                    intent.putExtra("_courseId", banner.getContent());
                                    holder.itemView.getContext().startActivity(intent);

                                } else if (banner.getBannerType() == 2) {
                                    Intent intent = new Intent(holder.itemView.getContext(), NewWebActivity.class);
                                    intent.putExtra("web_url", banner.getContent());
                                    holder.itemView.getContext().startActivity(intent);
                                }
                            }
                        });
                    }
                    break;
                case 2:
                    final CursorViewHolder cursorViewHolder = (CursorViewHolder) holder;
                    // Every flag is read again on each bind, which is what makes a
                    // RedPointUpdateEvent refresh these dots.
                    if (!NotificationUtil.isTranslateRuleRead(context)) {
                        cursorViewHolder.unreadTranslateRule.setVisibility(View.VISIBLE);
                    } else {
                        cursorViewHolder.unreadTranslateRule.setVisibility(View.GONE);
                    }
                    if (NotificationUtil.hasUnreadWater(context)) {
                        cursorViewHolder.unreadWater.setVisibility(View.VISIBLE);
                    } else {
                        cursorViewHolder.unreadWater.setVisibility(View.GONE);
                    }
                    if (NotificationUtil.hasUnreadRequest(context)) {
                        cursorViewHolder.unreadRequest.setVisibility(View.VISIBLE);
                    } else {
                        cursorViewHolder.unreadRequest.setVisibility(View.GONE);
                    }
                    boolean hasUnreadActivity = NotificationUtil.hasUnreadActivity(context);
                    if (hasUnreadActivity) {
                        cursorViewHolder.unreadActivity.setVisibility(View.VISIBLE);
                    } else {
                        cursorViewHolder.unreadActivity.setVisibility(View.GONE);
                    }

                    // Fetches the activity state again on every bind of this row and shows the
                    // running marker from the main thread. A failure leaves the marker as it was.
                    ActivityStateApi.getInstance().getActivityState().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ActivityState>() {
                                @Override
                                public void call(ActivityState activityState) {
                                    updateActivityState(activityState);
                                }

                                void updateActivityState(ActivityState activityState) {
                                    if (activityState.isActivityState()) {
                                        cursorViewHolder.activityRunning.setVisibility(View.VISIBLE);
                                    } else {
                                        cursorViewHolder.activityRunning.setVisibility(View.GONE);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    onStateError(throwable);
                                }

                                void onStateError(Throwable t) {
                                    t.printStackTrace();
                                }
                            });

                    break;
                case 6:
                    SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                    String title = (String) item.data;
                    sectionViewHolder.textTitle.setText(title);
                    break;
                case 3:
                    final ShortVideo video = (ShortVideo) item.data;
                    final ContentViewHolderMini contentViewHolderMini = (ContentViewHolderMini) holder;
                    contentViewHolderMini.miniTextName.setText(video.getVideoName());
                    contentViewHolderMini.miniVideoTime.setText(TaskTimeUtil.formatDuration(video.getDurationHour()));
                    // Counts carry a unit suffix. A subtitle count of zero or below shows "无"
                    // instead of a number.
                    contentViewHolderMini.miniTextPlayNum.setText(video.getPersonNumbers() + "次");
                    if (video.getSubtitleNumber() > 0) {
                        contentViewHolderMini.miniTextCommentNum.setText(video.getSubtitleNumber() + "条");
                    } else {
                        contentViewHolderMini.miniTextCommentNum.setText("无");
                    }
                    Picasso.with(context.getApplicationContext())
                            .load(ImageUrlUtil.getThumbUrl(video.getCover(), (int) (screenWidth / 2 * 0.7f)))
                            .a(R.drawable.placeholder_banner)
                            .into(contentViewHolderMini.imageCover);

                    // Both branches must set visibility and tint because recycled holders keep the
                    // previous row's badge. "译完" is tinted with the theme color and any other
                    // state orange.
                    if (video.getSrtState() != null) {
                        contentViewHolderMini.tvBadge.setText(video.getSrtState());
                        contentViewHolderMini.layoutBadge.setVisibility(View.VISIBLE);
                        if ("译完".equals(video.getSrtState())) {
                            contentViewHolderMini.layoutBadge.getBackground().setColorFilter(context.getResources().getColor(R.color.appTheme), PorterDuff.Mode.SRC_ATOP);
                        } else {
                            contentViewHolderMini.layoutBadge.getBackground().setColorFilter(context.getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_ATOP);
                        }
                    } else {
                        contentViewHolderMini.layoutBadge.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    final ShortVideo course = (ShortVideo) item.data;
                    ContentViewHolderCourse contentViewHolderCourse = (ContentViewHolderCourse) holder;

                    contentViewHolderCourse.courseTextName.setText(course.getVideoName());
                    // Video count and join count carry their unit suffixes.
                    contentViewHolderCourse.courseTextVideoNum.setText(course.getVideoNumber() + "节");
                    contentViewHolderCourse.courseTextJoinNum.setText(course.getPersonNumbers() + "人");
                    contentViewHolderCourse.courseTextUniversity.setText(course.getOrgTitle());

                    Picasso.with(context.getApplicationContext())
                            .load(ImageUrlUtil.getThumbUrl(course.getCover(), (int) (screenWidth / 2 * 0.7f)))
                            .a(R.drawable.placeholder_banner)
                            .into(contentViewHolderCourse.imageCover);

                    // Same badge rules as the mini rows: hidden when the state is null, theme tint
                    // for "译完", orange otherwise.
                    if (course.getSrtState() != null) {
                        contentViewHolderCourse.tvBadge.setText(course.getSrtState());
                        contentViewHolderCourse.layoutBadge.setVisibility(View.VISIBLE);
                        if ("译完".equals(course.getSrtState())) {
                            contentViewHolderCourse.layoutBadge.getBackground().setColorFilter(context.getResources().getColor(R.color.appTheme), PorterDuff.Mode.SRC_ATOP);
                        } else {
                            contentViewHolderCourse.layoutBadge.getBackground().setColorFilter(context.getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_ATOP);
                        }
                    } else {
                        contentViewHolderCourse.layoutBadge.setVisibility(View.GONE);
                    }
                    break;
            }
        }


        /**
         * Title row for one category. It spans both columns.
         */
        public class SectionViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.text_title)
            TextView textTitle;

            SectionViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.view_pager)
            SimpleImageBanner viewPager;

            @InjectView(R.id.view_pager_indicator)
            FlycoPageIndicaor viewPagerIndicator;
            Handler handler;

            HeaderViewHolder(View itemView) {
                super(itemView);
                handler = new Handler(context.getMainLooper());
                ButterKnife.inject(this, itemView);
            }
        }

        /**
         * Shortcut row. The web entries need ConfigHolder to hold a config; without one, a tap
         * does nothing.
         */
        public class CursorViewHolder extends RecyclerView.ViewHolder {

            CursorViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }

            @OnClick(R.id.layout_translate_rule)
            public void onTranslateRuleClick() {
                Config config = ConfigHolder.getConfig();
                if (config != null) {
                    Intent intent = new Intent(itemView.getContext(), NewWebActivity.class);
                    intent.putExtra("web_url", config.getTranslateStandard());
                    itemView.getContext().startActivity(intent);

                    // The dot is hidden at once rather than waiting for the next rebind, and the
                    // read state is stored so later binds keep it hidden.
                    unreadTranslateRule.setVisibility(View.GONE);
                    NotificationUtil.markTranslateRuleRead(MyAdapter.this.context);
                }
            }

            @OnClick(R.id.layout_translation_training)
            public void onTranslationTrainingClick() {
                Config config = ConfigHolder.getConfig();
                if (config != null) {
                    Intent intent = new Intent(itemView.getContext(), NewWebActivity.class);
                    intent.putExtra("web_url", config.getTranslatePractise());
                    itemView.getContext().startActivity(intent);
                }
            }

            @OnClick(R.id.layout_translate_rank)
            public void onTranslateRankClick() {
                Config config = ConfigHolder.getConfig();
                if (config != null) {
                    Intent intent = new Intent(itemView.getContext(), NewWebActivity.class);
                    intent.putExtra("web_url", config.getTranslateRankUrl());
                    itemView.getContext().startActivity(intent);
                }
            }

            @OnClick(R.id.layout_request)
            public void onRequestClick() {
                itemView.getContext().startActivity(new Intent(itemView.getContext(), AskTranslateTopicActivity.class));
                NotificationUtil.setRequestRead(MyAdapter.this.context, false);
                // The dot is hidden at once, without waiting for a rebind.
                unreadRequest.setVisibility(View.GONE);
            }

            @OnClick(R.id.layout_water)
            public void onWaterClick() {
                itemView.getContext().startActivity(new Intent(itemView.getContext(), WaterTopicActivity.class));
                NotificationUtil.setWaterRead(MyAdapter.this.context, false);
                unreadWater.setVisibility(View.GONE);
            }

            @OnClick(R.id.layout_activity)
            public void onActivityClick() {
                // Needs both a config and an activity URL, otherwise a toast is shown. Each open
                // adds one to the stored activity count, for example 3 becomes 4.
                Config config = ConfigHolder.getConfig();
                if (config != null && config.getActivityUrl() != null) {
                    final Intent intent = new Intent(itemView.getContext(), NewWebActivity.class);
                    intent.putExtra("web_url", config.getActivityUrl());
                    itemView.getContext().startActivity(intent);
                    unreadActivity.setVisibility(View.GONE);
                    NotificationUtil.setActivityRead(MyAdapter.this.context, false);
                    long newActivityCount = NotificationUtil.getActivityCount(MyAdapter.this.context) + 1;
                    NotificationUtil.setActivityCount(MyAdapter.this.context, newActivityCount);
                } else {
                    Toast.makeText(MyAdapter.this.context, "目前没有活动", Toast.LENGTH_SHORT).show();
                }
            }

            @InjectView(R.id.view_ur)
            View unreadTranslateRule;

            @InjectView(R.id.view_uw)
            View unreadWater;

            @InjectView(R.id.view_ua)
            View unreadRequest;

            @InjectView(R.id.view_ucu)
            View unreadActivity;

            @InjectView(R.id.avr)
            View activityRunning;
        }

        class ContentViewHolderMini extends RecyclerView.ViewHolder {
            @InjectView(R.id.clock)
            TextView miniVideoTime;
            @InjectView(R.id.image_cover)
            ImageView imageCover;
            @InjectView(R.id.text_play_num)
            TextView miniTextPlayNum;
            @InjectView(R.id.text_publish_num)
            TextView miniTextCommentNum;
            @InjectView(R.id.text_name)
            TextView miniTextName;
            @InjectView(R.id.layout_mini_clock)
            LinearLayout layoutMiniClock;

            @InjectView(R.id.layout_badge)
            View layoutBadge;
            @InjectView(R.id.text_badge)
            TextView tvBadge;

            /**
             * Mini video row. A tap reads the item at the holder's current adapter position, so it
             * follows data replaced since the bind.
             */
            ContentViewHolderMini(final View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        AdapterItem item = MyAdapter.this.getItem(getAdapterPosition());
                        final ShortVideo shortVideo = (ShortVideo) item.data;
                        Observable<Intent> intentObservable = VideoIntentLoader.loadIntent(v.getContext(), itemView, shortVideo.getId());
                        intentObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Intent>() {
                                    @Override
                                    public void call(Intent intent) {
                                        openMiniPlayer(intent);
                                    }

                                    void openMiniPlayer(final Intent intent) {
                                        // A null intent means there is nothing to open, and the
                                        // tap ends silently.
                                        if (intent != null) {
                                            intent.putExtra("videoCover", shortVideo.getCover());
                                            // Uses the same width formula as the list so the URL
                                            // matches the thumbnail already loaded in this row.
                                            intent.putExtra("videoCoverOrigin", ImageUrlUtil.getThumbUrl(shortVideo.getCover(), (int) (screenWidth / 2 * 0.7f)));
                                            // Shared-element transitions need API 21. The cover
                                            // URL serves as the transition name, and older
                                            // versions start the activity without the animation.
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                imageCover.setTransitionName(shortVideo.getCover());
                                                v.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, imageCover, imageCover.getTransitionName()).toBundle());
                                            } else {
                                                v.getContext().startActivity(intent);
                                            }
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        onError(throwable);
                                    }

                                    void onError(Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                        );

                    }
                });

            }
        }

        /**
         * Course row. A tap loads the video details before opening the player.
         */
        class ContentViewHolderCourse extends RecyclerView.ViewHolder {

            @InjectView(R.id.image_cover)
            ImageView imageCover;

            @InjectView(R.id.layout_badge)
            FrameLayout layoutBadge;
            @InjectView(R.id.text_badge)
            TextView tvBadge;

            @InjectView(R.id.text_course_name)
            TextView courseTextName;

            @InjectView(2131624766)
            TextView courseTextUniversity;

            @InjectView(R.id.text_video_num)
            TextView courseTextVideoNum;

            @InjectView(R.id.text_join_num)
            TextView courseTextJoinNum;

            ContentViewHolderCourse(final View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        final ShortVideo shortVideo = (ShortVideo) MyAdapter.this.getItem(getAdapterPosition()).data;

                        // Details are fetched by getVideoId, while the intent is built with getId.
                        // A null detail result opens nothing.
                        VideoApi.getInstance().getVideoDetail(shortVideo.getVideoId())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Video>() {
                                               @Override
                                               public void call(Video video) {
                                                   openCoursePlayer(video);
                                               }

                                               void openCoursePlayer(final Video video) {
                                                   if (video == null) {
                                                       return;
                                                   }

                                                   Intent intent = VideoIntentLoader.buildIntent(view.getContext(), SubtitleOverviewPlayerActivity.class, shortVideo.getId(), video);
                                                   intent.putExtra("videoCover", shortVideo.getCover());
                                                   intent.putExtra("videoCoverOrigin", ImageUrlUtil.getThumbUrl(shortVideo.getCover(), (int) (screenWidth / 2 * 0.7f)));
                                                   if (Build.VERSION.SDK_INT >= 21) {
                                                       imageCover.setTransitionName(shortVideo.getCover());
                                                       view.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, imageCover, imageCover.getTransitionName()).toBundle());
                                                   } else {
                                                       view.getContext().startActivity(intent);
                                                   }
                                               }
                                           }, new Action1<Throwable>() {
                                               @Override
                                               public void call(Throwable throwable) {
                                                   onError(throwable);
                                               }

                                               void onError(Throwable t) {
                                                   t.printStackTrace();
                                               }
                                           }
                                );

                    }
                });
            }
        }

        // Position 0 is the banner header and position 1 the cursor row; the content items follow
        public AdapterItem getItem(int position) {
            // Content index is position - 2, so position 5 reads items.get(3).
            return position == 0 ? headerItem : position == 1 ? cursorItem : items.get(position - 2);
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public int getItemCount() {
            // Never fewer than 2, so the header and shortcut rows show before any category loads.
            return items.size() + 2;
        }

        Context context;
    }

    /**
     * 0 means no first tap is pending.
     */
    long lastClickTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Sets the feedback table name and opens the analytics page span. onPause closes it with
        // the same page name.
        FeedbackAgent.getInstance().setTableName("首页-译完");
        MobclickAgent.onPageStart("首页译完页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页译完页");
    }
}
