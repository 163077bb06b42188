/*
 * Shows one tab of course markets as a vertical list. Row 0 is a header with a banner and two
 * shortcut buttons, and each later row is one market holding a horizontal strip of course cards.
 * loadCourses fetches the markets for courseType on a new thread; on the main thread it passes
 * them to MyAdapter, dismisses the loading layout and stops pull-to-refresh, and retry, pull and
 * refresh() all call it. Each bound market row gets its own SubItemAdapter, which shows at most
 * three cards until the user scrolls right. The static screenWidth, set in onCreateView, sizes
 * every card.
 */
package com.talverex.mooc.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.goyourfly.loading.LoadingLayout;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.MarketClassificationActivity;
import com.talverex.mooc.activity.MarketDetailActivity;
import com.talverex.mooc.activity.MarketNewOrHotListActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.BannerRepository;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.CourseMarket;
import com.talverex.mooc.business.ui.obj.PlatformBanner;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.PicassoScrollController;
import com.talverex.mooc.util.ScreenUtil;
import com.talverex.mooc.util.TimeFormatter;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseDataFragment extends BaseFragment {
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Loading and error overlay over root; it is built in onCreateView, so loadCourses must not
     * complete before that.
     */
    private LoadingLayout loadingManager;

    private MyAdapter adapter;
    /**
     * Market category taken from the "type" argument; it selects the data loaded, the theme colour
     * and the header banner, and it is passed on to the screens opened from the header and the
     * "more" label.
     */
    private int courseType;
    /**
     * A market's "more" label shows only when its course count is above this value; for example, 6
     * shows it and 5 hides it.
     */
    private static int moreThreshold = 5;
    /**
     * Cards per screen width: each card is screenWidth / 2.2 wide, and ceil(2.2) = 3 cards are
     * listed before a strip expands.
     */
    private static float columnRatio = 2.2f;
    /**
     * Static so the static SubItemAdapter can read it; it is written in onCreateView and read
     * whenever a card view is created.
     */
    private static int screenWidth;

    /**
     * Create the fragment through this method, because onCreate reads the "type" argument and
     * getArguments() returns null for a fragment given no arguments.
     */
    public static CourseDataFragment newInstance(int type) {
        CourseDataFragment fragment = new CourseDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when the key is absent.
        courseType = bundle.getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_course_data, container, false);
        ButterKnife.bind(this, rootView);

        // Must be set before any strip creates card views, because card width is derived from it.
        screenWidth = ScreenUtil.getScreenWidth(getActivity());
        // The listener given here reloads the course list. onError below calls
        // loadingManager.showError() when a request fails.
        loadingManager = LoadingLayout.with(getContext().getApplicationContext(), root)
                .loadingLayout(R.layout.layout_loading_realy_white)
                .errorLayout(R.layout.layout_loading_error)
                .onRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shows the spinner again before the reload, replacing the error layout
                        // that holds the retry action.
                        loadingManager.showLoading();
                        loadCourses();
                    }
                }).build();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the application context, so its image loads and resource lookups do not
        // hold the Activity.
        adapter = new MyAdapter(getContext().getApplicationContext(), courseType);
        recyclerView.setAdapter(adapter);

        // Pauses image requests while the outer list scrolls and resumes them once it settles.
        recyclerView.addOnScrollListener(new ImageLoadScrollListener(getContext().getApplicationContext()));
        // Spinner colour follows the theme colour for this courseType.
        swipeRefreshLayout.setColorSchemeColors(ConfigManager.getThemeColor(courseType));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull-to-refresh spinner is stopped again in both loadCourses callbacks, on
                // success or failure.
                loadCourses();
            }
        });


        return rootView;

    }

    @Override
    public void refresh() {
        // BaseFragment's refresh hook reloads directly, without showing the loading layout first.
        loadCourses();
    }

    /**
     * 加载课程数据
     */
    private void loadCourses() {
        // Fade used to dismiss the loading layout once data arrives: from full to zero opacity
        // over 500 ms.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        // 请求课程信息
        BannerRepository.getInstance()
                .loadCourseMarkets(courseType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1() {
                               @Override
                               public void call(Object obj) {
                                   // The raw Action1 receives an Object, so the value is cast to
                                   // the market list; any other emission type would throw
                                   // ClassCastException here.
                                   onCoursesLoaded((List<CourseMarket>) obj);
                               }

                               // Runs on the main thread because of observeOn; it replaces the
                               // adapter's data wholesale and redraws every row, header included.
                               public void onCoursesLoaded(List<CourseMarket> courses) {
                                   loadingManager.dismiss(alphaAnimation);
                                   adapter.setCourses(courses);
                                   recyclerView.getAdapter().notifyDataSetChanged();
                                   if (swipeRefreshLayout != null) {
                                       swipeRefreshLayout.setRefreshing(false);
                                   }
                               }
                           },
                        new Action1() {
                            @Override
                            public void call(Object obj) {
                                onError((Throwable) obj);
                            }

                            // On failure the error layout, with its retry action, takes over the
                            // content, and the spinner is stopped so the user can pull again.
                            public void onError(Throwable throwable) {
                                loadingManager.showError();
                                throwable.printStackTrace();
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        });
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing: this start and the matching end in onPause must use the same page
        // name.
        MobclickAgent.onPageStart("课程Tab页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课程Tab页");
    }





    /**
     * 图片加载滚动监听器
     */
    static class ImageLoadScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Used to look up the shared PicassoScrollController on each state change.
         */
        private Context context;

        public ImageLoadScrollListener(Context context) {
            this.context = context;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Any non-idle state, dragging or settling, pauses loads; only the idle state resumes
            // them.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                PicassoScrollController.getInstance(context).resume();
            } else {
                PicassoScrollController.getInstance(context).pause();
            }
        }
    }

    /**
     * Outer list adapter: position 0 is the header (view type -1), and position n shows courses[n
     * - 1] (view type 1).
     */
    public static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // 适配器的数据源
        private List<CourseMarket> courses = new ArrayList<>();
        /**
         * Used for image loading and resource lookups, including by the inner header and row
         * holders.
         */
        private Context context;
        private int courseType;

        public MyAdapter(Context context, int courseType) {
            this.context = context;
            this.courseType = courseType;
        }

        /**
         * Only empties the list; callers must notify the RecyclerView themselves, as loadCourses
         * does.
         */
        public void clearCourses() {
            this.courses.clear();
        }

        public void addCourses(List<CourseMarket> courses) {
            this.courses.addAll(courses);
        }

        /**
         * Copies the given markets into the adapter's own list, so later changes to the caller's
         * list are not seen; a null list makes addAll throw.
         */
        public void setCourses(List<CourseMarket> courses) {
            clearCourses();
            addCourses(courses);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // -1 is the header type from getItemViewType; any other value builds a market row.
            if (viewType == -1) {
                // 返回课程顶部的View以做占位
                return new CourseHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_head_place_holder, parent, false));
            } else {
                return new CourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_recommend, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType > 0) { // 位置0为顶部,故课程下标为position - 1
                CourseViewHolder courseHolder = (CourseViewHolder) holder;
                // Position 3, for example, reads courses[2], because row 0 is the header.
                final CourseMarket course = courses.get(position - 1);
                // 设置课程名称
                courseHolder.courseName.setText(course.getName());
                // 加载平台图标
                if (course.getIconUrl() != null && !course.getIconUrl().isEmpty()) {
                    // Set to visible explicitly because a recycled holder may have been hidden by
                    // a market without an icon.
                    courseHolder.platformIcon.setVisibility(View.VISIBLE);
                    Picasso.with(context)
                            .load(ImageUrlUtil.getResizedUrl(course.getIconUrl(), context.getResources().getDimensionPixelSize(R.dimen.course_data_platform_size)))
                            .placeholder(R.drawable.place_holder_platform).into(courseHolder.platformIcon);
                } else {
                    courseHolder.platformIcon.setVisibility(View.GONE);
                }
                // 创建适配器并设置
                courseHolder.recycler.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                // A fresh sub-adapter on each bind means a recycled row starts collapsed again,
                // with expanded back to false.
                final SubItemAdapter subAdapter = new SubItemAdapter(context);
                subAdapter.setDetails(course.getData());
                courseHolder.recycler.setAdapter(subAdapter);
                // Cleared first because holders are recycled; without this, listeners from earlier
                // binds would pile up and keep expanding adapters no longer shown.
                courseHolder.recycler.clearOnScrollListeners();
                // The subclass keeps the inherited pause and resume of image loads and adds
                // expansion on horizontal scroll.
                courseHolder.recycler.addOnScrollListener(new ImageLoadScrollListener(context) {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // dx > 0 is a scroll toward later cards; the first such scroll reveals the
                        // rest of the strip, and later calls return early.
                        if (dx > 0) {
                            subAdapter.expandItems();
                        }
                    }
                });
                // more的显示与隐藏
                if (course.getCourseNumber() > moreThreshold) {
                    // INVISIBLE rather than GONE, so the label keeps its space in the row either
                    // way.
                    courseHolder.more.setVisibility(View.VISIBLE);
                } else {
                    courseHolder.more.setVisibility(View.INVISIBLE);
                }
            } else {
                // Header row: the banner for this courseType is loaded only if ConfigManager has
                // one, while the shortcut buttons are styled once in the holder's constructor.
                CourseHeaderViewHolder headerHolder = (CourseHeaderViewHolder) holder;

                // 设置顶部的广告
                final PlatformBanner banner = ConfigManager.getPlatformBanner(courseType);
                if (banner != null) {
                    Picasso.with(holder.itemView.getContext())
                            .load(ImageUrlUtil.getResizedUrl(banner.getImgUrl(), holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.course_banner_height)))
                            .placeholder(R.drawable.place_holder_market_cover)
                            .into(headerHolder.banner);
                    headerHolder.banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A banner without a link URL is still shown but does nothing on tap.
                            if (banner.getBannerUrl() != null) {
                                // 跳转到web页
                                Intent intent = new Intent(view.getContext(), NewWebActivity.class);
                                intent.putExtra("web_url", banner.getBannerUrl());
                                view.getContext().startActivity(intent);
                            }
                        }
                    });
                }
            }
        }


        @Override
        public int getItemCount() {
            // The extra row is the header, so an empty market list still shows it.
            return courses.size() + 1;
        }

        /**
         * 根据position返回不同的类型
         */
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? -1 : 1;
        }

        // ----------------------------- 以下为ViewHolder的定义------------------------------------------------------

        /**
         * 顶部的ViewHolder
         */
        public class CourseHeaderViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.layout_border_1)
            View border1;
            @BindView(R.id.layout_border_2)
            View border2;
            @BindView(R.id.banner)
            ImageView banner;
            @BindView(R.id.image_1)
            ImageView image1;
            @BindView(R.id.image_2)
            ImageView image2;
            @BindView(R.id.text_1)
            TextView text1;
            @BindView(R.id.text_2)
            TextView text2;

            /**
             * As an inner class it reads the adapter's context and courseType, tinting the header
             * in the theme colour once at creation; rebinding does not repeat this.
             */
            public CourseHeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                int themeColor = ConfigManager.getThemeColor(courseType);

                // mutate() gives this drawable its own state, so the stroke change leaves other
                // users of the same resource untouched; this single mutated instance backs both
                // borders.
                GradientDrawable normalDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.shape_rect_round_c7c7c7).mutate();
                // 1-pixel stroke in the theme colour.
                normalDrawable.setStroke(1, themeColor);
                border1.setBackground(normalDrawable);
                border2.setBackground(normalDrawable);

                text1.setTextColor(themeColor);
                text2.setTextColor(themeColor);

                // SRC_ATOP paints the theme colour over the icons' opaque pixels and keeps their
                // transparent ones.
                image1.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
                image2.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            }

            @OnClick(R.id.layout_border_1)
            public void onBorder1Click() {
                // Opens the list screen in mode 1 for this course type, with a fixed title.
                Intent intent = new Intent(itemView.getContext(), MarketNewOrHotListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("courseType", courseType);
                intent.putExtra("title", "全部");
                itemView.getContext().startActivity(intent);
            }

            @OnClick(R.id.layout_border_2)
            public void onBorder2Click() {
                // Here the "type" extra carries courseType itself, unlike border 1, where "type"
                // is a list mode and courseType travels separately.
                Intent intent = new Intent(itemView.getContext(), MarketClassificationActivity.class);
                intent.putExtra("type", courseType);
                itemView.getContext().startActivity(intent);
            }

        }

        /**
         * 每个一级分类下的容器ViewHolder
         */
       public class CourseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.platform_icon)
            ImageView platformIcon;
            @BindView(R.id.courseName)
            TextView courseName;
            @BindView(R.id.more)
            TextView more;
            @BindView(R.id.sub_recycler)
            RecyclerView recycler;

            /**
             * Listeners and the decoration are added once per holder here, not per bind, so the
             * "more" handler reads the row's market when clicked.
             */
            CourseViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the market at click time from the current adapter position, minus
                        // one for the header.
                        CourseMarket course = courses.get(getAdapterPosition() - 1);
                        Intent intent = new Intent(view.getContext(), MarketNewOrHotListActivity.class);
                        // Mode 2 opens the list for this market's id, titled with its name.
                        intent.putExtra("type", 2);
                        intent.putExtra("courseType", courseType);
                        intent.putExtra("orgId", course.getId());
                        intent.putExtra("title", course.getName());
                        intent.putExtra("action", -1);
                        view.getContext().startActivity(intent);
                    }
                });

                // Card spacing: inner sides get round / 2 and the outer ends a full round. With
                // round = 16 px, for example, the first card gets left 16 and right 8, and a
                // middle card 8 and 8.
                recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int adapterPosition = parent.getChildAdapterPosition(view);
                        int round = context.getResources().getDimensionPixelSize(R.dimen.padding_8_dp);
                        outRect.top = round;
                        outRect.bottom = round;
                        // A view with no adapter position gets no spacing on any side.
                        if (adapterPosition < 0) {
                            outRect.left = 0;
                            outRect.right = 0;
                            outRect.top = 0;
                            outRect.bottom = 0;
                        } else if (adapterPosition == 0) {
                            outRect.left = round;
                            outRect.right = round / 2;
                        } else if (adapterPosition == ((SubItemAdapter) parent.getAdapter()).getDetailCount() - 1) {
                            outRect.left = round / 2;
                            outRect.right = round;
                        } else {
                            outRect.right = round / 2;
                            outRect.left = round / 2;
                        }
                    }
                });

            }

        }

        /**
         * 可以横向滑动的RecyclerView的适配器
         */
         static class SubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private Context context;
            /**
             * Shared with the holders, whose click handlers read it by adapter position.
             */
            List<CourseDetail> details = new ArrayList<>();
            /**
             * Set once and never reset; a new adapter is built on each bind instead.
             */
            boolean expanded = false;

            public SubItemAdapter(Context context) {
                this.context = context;
            }

            /**
             * Acts on the first call only. With 10 details, ceil(2.2) = 3 are listed, so items 3
             * to 9 are announced as a 7-item insertion; with 3 or fewer details nothing is
             * notified.
             */
            void expandItems() {
                if (expanded) return;
                // Set before notifying, so getItemCount already reports the full size when
                // RecyclerView asks.
                expanded = true;
                if (details.size() > Math.ceil(columnRatio))
                    notifyItemRangeInserted((int) Math.ceil(columnRatio), details.size() - (int) Math.ceil(columnRatio));
            }

            /**
             * Keeps the given list itself; onBindViewHolder sets it before attaching the adapter.
             */
            public void setDetails(List<CourseDetail> details) {
                this.details = details;
            }

            @Override
            public int getItemViewType(int position) {
                // The detail's type doubles as the view type, which onCreateViewHolder maps to a
                // card layout through ConfigManager.
                return details.get(position).getType();
            }


            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // A 1080 px screen, for example, gives 1080 / 2.2 = 490.9, truncated to 490 px per
                // card.
                int itemWidth = (int) (((float) screenWidth) / columnRatio);
                // Category 1 uses the course-card layout; any other category uses the mini layout.
                if (ConfigManager.getCourseCategory(viewType) == 1) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = itemWidth;
                    view.setLayoutParams(params);
                    return new SubCourseViewHolder(view, itemWidth);
                } else {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_mini_item, parent, false);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = itemWidth;
                    view.setLayoutParams(params);
                    return new SubMiniViewHolder(view, itemWidth);
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final CourseDetail detail = details.get(position);
                // Picks the binding by holder class, so it always matches whatever
                // onCreateViewHolder built for this view type.
                if (holder instanceof SubCourseViewHolder) {
                    SubCourseViewHolder courseHolder = (SubCourseViewHolder) holder;
                    courseHolder.textName.setText(detail.getName());
                    // The university line is hidden when a detail has none.
                    if (detail.getUniversity() != null) {
                        courseHolder.textUniversity.setVisibility(View.VISIBLE);
                        courseHolder.textUniversity.setText(detail.getUniversity().getName());
                    } else {
                        courseHolder.textUniversity.setVisibility(View.GONE);
                    }
                    // Video count plus a unit suffix; the cover below is requested at 80% of card
                    // width (490 px gives 392) and tagged with PicassoScrollController.TAG.
                    courseHolder.textVideoNum.setText(detail.getVideoNum() + "节");
                    // 载入图片
                    Picasso.with(context.getApplicationContext())
                            .load(ImageUrlUtil.getResizedUrl(detail.getCoverUrl(), (int) (courseHolder.itemWidth * 0.8f)))
                            .placeholder(R.drawable.place_holder_market_cover)
                            .tag(PicassoScrollController.TAG)
                            .into(courseHolder.imageCover);

                    // Completed courses get a badge with fixed text tinted in the app's main
                    // colour; otherwise the badge is hidden, which also clears one left on a
                    // recycled card.
                    if (detail.isComplete()) {
                        courseHolder.tvBadge.setText("译完");
                        courseHolder.layoutBadge.setVisibility(View.VISIBLE);
                        courseHolder.layoutBadge.getBackground().setColorFilter(context.getResources().getColor(R.color.talverex_app_main_color), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        courseHolder.layoutBadge.setVisibility(View.GONE);
                    }
                } else if (holder instanceof SubMiniViewHolder) {
                    SubMiniViewHolder miniHolder = (SubMiniViewHolder) holder;
                    miniHolder.miniTextName.setText(detail.getName());
                    // Duration is divided by 1000 before formatting; 125000, for example, becomes
                    // 125.
                    miniHolder.miniVideoTime.setText(TimeFormatter.formatDuration(detail.getVideoDuration() / 1000));
                    miniHolder.miniTextPlayNum.setText(detail.getJoinNum() + "次");
                    miniHolder.miniTextCommentNum.setText(detail.getReplyNum() + "条");

                    // 加载图片
                    Picasso.with(context.getApplicationContext())
                            .load(ImageUrlUtil.getResizedUrl(detail.getCoverUrl(), (int) (miniHolder.itemWidth * 0.8f)))
                            .placeholder(R.drawable.place_holder_market_cover)
                            .tag(PicassoScrollController.TAG)
                            .into(miniHolder.imageCover);
                    // The badge shows the subtitle state text, tinted in the main colour when it
                    // equals the course card's completion literal and in the second colour
                    // otherwise; a null state hides it.
                    if (detail.getSubtitleState() != null) {
                        miniHolder.tvBadge.setText(detail.getSubtitleState());
                        miniHolder.layoutBadge.setVisibility(View.VISIBLE);
                        if ("译完".equals(detail.getSubtitleState())) {
                            miniHolder.layoutBadge.getBackground().setColorFilter(context.getResources().getColor(R.color.talverex_app_main_color), PorterDuff.Mode.SRC_ATOP);
                        } else {
                            miniHolder.layoutBadge.getBackground().setColorFilter(context.getResources().getColor(R.color.color_16651b), PorterDuff.Mode.SRC_ATOP);
                        }
                    } else {
                        miniHolder.layoutBadge.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public int getItemCount() {
                // Collapsed, it lists at most ceil(2.2) = 3 items, so 10 details give 3 and 2 give
                // 2; expanded, it lists every detail.
                if (expanded) {
                    return details.size();
                } else {
                    if (details.size() > Math.ceil(columnRatio))
                        return (int) Math.ceil(columnRatio);
                    else
                        return details.size();
                }
            }

            /**
             * Full list size whatever the expanded state; the outer row's item decoration uses it
             * to find the last card.
             */
            public int getDetailCount() {
                return details.size();
            }

            /**
             * 可滑动的RecyclerView的ViewHolder
             */


           class SubMiniViewHolder extends RecyclerView.ViewHolder {
                /**
                 * Card width from onCreateViewHolder, reused to size the cover request.
                 */
                int itemWidth;
                /**
                 * Item view, passed to IntentHelper when it builds a player intent.
                 */
                View rootView;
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

                /**
                 * As an inner class of SubItemAdapter, the click handler reads that adapter's
                 * details at the clicked position.
                 */
                SubMiniViewHolder(View itemView, int itemWidth) {
                    super(itemView);
                    this.itemWidth = itemWidth;
                    this.rootView = itemView;
                    ButterKnife.bind(this, itemView);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            final CourseDetail item = details.get(getAdapterPosition());
                            // Join mode 2 builds a player intent on a new thread and starts it on
                            // the main thread, and errors are only printed; other modes open
                            // MarketDetailActivity with the course id.
                            if (ConfigManager.getCourseJoinMode(item.getType()) == 2) {
                                IntentHelper
                                        .createPlayerIntent(view.getContext(), rootView, item.getCourseId())
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1() {
                                            @Override
                                            public void call(Object obj) {
                                                onIntent((Intent) obj);
                                            }

                                            public void onIntent(Intent intent) {
                                                view.getContext().startActivity(intent);
                                            }

                                        }, new Action1() {
                                            @Override
                                            public void call(Object obj) {
                                                onError((Throwable) obj);
                                            }

                                            public void onError(Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        });

                            } else {
                                Intent intent = new Intent(view.getContext(), MarketDetailActivity.class);
                                intent.putExtra("_courseId", item.getCourseId());
                                view.getContext().startActivity(intent);
                            }
                        }
                    });
                }
            }

           class SubCourseViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.image_cover)
                ImageView imageCover;
                @BindView(R.id.text_name)
                TextView textName;
                @BindView(R.id.text_video_num)
                TextView textVideoNum;
                @BindView(R.id.text_university)
                TextView textUniversity;
                @BindView(R.id.tv_badge)
                TextView tvBadge;
                @BindView(R.id.layout_badge)
                FrameLayout layoutBadge;
                /**
                 * Card width from onCreateViewHolder, used for the cover request size.
                 */
                int itemWidth;
                View rootView;

                /**
                 * Click handling mirrors SubMiniViewHolder: mode 2 starts a player intent built
                 * off the main thread, and any other mode opens the detail screen.
                 */
                SubCourseViewHolder(View itemView, int itemWidth) {
                    super(itemView);
                    this.itemWidth = itemWidth;
                    this.rootView = itemView;
                    ButterKnife.bind(this, itemView);
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            final CourseDetail item = details.get(getAdapterPosition());
                            if (ConfigManager.getCourseJoinMode(item.getType()) == 2) {
                                IntentHelper
                                        .createPlayerIntent(view.getContext(), rootView, item.getCourseId())
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1() {
                                            @Override
                                            public void call(Object obj) {
                                                onIntent((Intent) obj);
                                            }

                                            public void onIntent(Intent intent) {
                                                view.getContext().startActivity(intent);
                                                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                                                alphaAnimation.setDuration(500);
                                            }

                                        }, new Action1() {
                                            @Override
                                            public void call(Object obj) {
                                                onError((Throwable) obj);
                                            }

                                            public void onError(Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        });

                            } else {
                                Intent intent = new Intent(view.getContext(), MarketDetailActivity.class);
                                intent.putExtra("_courseId", item.getCourseId());
                                view.getContext().startActivity(intent);
                            }

                        }
                    });

                }
            }

        }
    }
}
