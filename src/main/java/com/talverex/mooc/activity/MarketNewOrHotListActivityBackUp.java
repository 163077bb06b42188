/*
 * Shows a paged, vertically scrolling list of courses for one category or one organization, with
 * four tabs that set the sort order. onCreate reads the filter values from the intent, builds the
 * list and tabs in setupViews, then posts the first loadData. loadData fetches the first page of
 * ten and replaces the adapter's data, while the scroll listener fetches later pages at the
 * current item count and appends them. Both requests go through fetchCourses, run on a new thread,
 * report on the main thread and share the subscription field, so a refresh cancels whatever
 * request is still pending. On tap, each row opens MarketDetailActivity or the intent built by
 * IntentHelper.createPlayIntent, depending on the open mode.
 */
package com.talverex.mooc.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.module.BannerRepository;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.util.ErrorMessages;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.TimeFormatter;
import com.midero.feedbacklib.CreateFeedbackActivity;
import com.midero.library.feedback_module.FeedbackManager;
import com.midero.usermodule.business.UserModule;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MarketNewOrHotListActivityBackUp extends AppCompatActivity {
    private RecyclerView recyclerView;
    private MarketRecyclerViewAdapter adapter = null;
    private int courseType;
    private String categoryId;
    private String orgId;
    private String title;
    /**
     * Holds the latest request, whether first page or next page, so loadData can cancel it before
     * starting another.
     */
    private Subscription subscription;
    private boolean reachedEnd = false;
    /**
     * Sort order sent with every request: 0 until a tab is chosen, then the tab position plus one,
     * so 1 to 4.
     */
    private int sortType;
    private int action;
    /**
     * Row layout selector from ConfigManager for the course type; bindItem treats 2 as the
     * duration and play-count layout and any other value as the lesson and learner layout.
     */
    private int displayMode;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.load_text)
    TextView loadText;
    @BindView(R.id.load_more)
    ProgressBar loadMore;
    @BindView(R.id.load)
    FrameLayout load;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Hides the reload panel at once and, 100 ms later on the main thread, shows the refresh
     * indicator and requests the first page again; if that fails, loadData's error handler shows
     * the panel again.
     */
    @OnClick(R.id.tv_act_1_market_reload)
    void onReloadClick() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                loadData();
            }
        }, 100);
        findViewById(R.id.ll_act_1_market_reload).setVisibility(View.INVISIBLE);
    }

    // Intent type 2 lists the courses of an organization, anything else the market by category.
    private rx.a_2<List<CourseDetail>> fetchCourses(int type, String categoryId, String orgId,
                                                     int sortType, int offset, int limit) {
        // The branch is chosen from the intent's "type" extra read at each call, independent of
        // the displayMode field that bindItem uses.
        int displayMode = getIntent().getIntExtra("type", -1);
        if (displayMode == 2) {
            // The organization query also passes the intent's action extra, which defaults to -1;
            // categoryId is not used on this path.
            return VideoModule.getInstance().loadOrgCourses(orgId, type,
                    sortType, action, offset, limit);
        }
        // The category query ignores orgId and action.
        return BannerRepository.getInstance().loadCourses(type, categoryId, sortType,
                offset, limit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_new_or_hot_list);
        ButterKnife.bind(this);
        // courseType defaults to 1 when the extra is absent; it picks the display mode here and
        // the open mode on tap, and it is sent with each request.
        courseType = getIntent().getIntExtra("courseType", 1);
        action = getIntent().getIntExtra("action", -1);
        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("categoryId");
        orgId = getIntent().getStringExtra("orgId");
        displayMode = ConfigManager.getDisplayMode(courseType);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_act_1_market);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(title);
        setupViews();
        // The first load is posted 100 ms ahead rather than run inline, so it starts after
        // onCreate has returned; by then setupViews has created the adapter that the result is
        // written into.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                loadData();
            }
        }, 100);
        // Loads the next page once the list is scrolled to its last item.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // loading keeps page requests from overlapping. reachedEnd stops paging once an
            // empty page arrives, until loadData (pull-to-refresh or a tab change) resets it.
            boolean loading = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (reachedEnd) return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !loading) {
                    // An empty list never triggers paging; the first page always comes from
                    // loadData, which also keeps appendData away from a null list.
                    if (adapter.getItemCount() > 0) {
                        // The cast holds because setupViews installs a LinearLayoutManager.
                        // Example: with 10 rows and row 9 the last visible, last is 10, equal to
                        // the count, so the next page is requested; with row 7 last visible, last
                        // is 8 and nothing happens.
                        int last = ((LinearLayoutManager) MarketNewOrHotListActivityBackUp.this.recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition() + 1;
                        if (last != adapter.getItemCount()) return;
                        loading = true;
                        // The footer stays visible until the request succeeds, fails or returns an
                        // empty page.
                        load.setVisibility(View.VISIBLE);
                        // The offset is the current item count, so full pages request offsets 10,
                        // 20 and so on. The request shares the subscription field with loadData,
                        // so a refresh unsubscribes a page load still in flight, which clears
                        // loading so that paging goes on.
                        subscription = fetchCourses(courseType, categoryId, orgId, sortType,
                                MarketNewOrHotListActivityBackUp.this.recyclerView.getAdapter().getItemCount(), 10)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnUnsubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        loading = false;
                                    }
                                })
                                .subscribe(new Action1<List<CourseDetail>>() {
                                    @Override
                                    public void call(List<CourseDetail> courses) {
                                        // A null or empty page is treated as the end of the list.
                                        if (courses != null && !courses.isEmpty()) {
                                            loading = false;
                                            load.setVisibility(View.GONE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            adapter.appendData(courses);
                                        } else {
                                            loading = false;
                                            reachedEnd = true;
                                            load.setVisibility(View.GONE);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            // The footer's progress bar is hidden and its text
                                            // replaced with an end-of-list message.
                                            loadMore.setVisibility(View.GONE);
                                            loadText.setText("到底了");
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // A failed page leaves reachedEnd unchanged, so the next
                                        // idle scroll at the bottom retries the same offset.
                                        loading = false;
                                        load.setVisibility(View.GONE);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        throwable.printStackTrace();
                                    }
                                });

                    }
                }


            }
        });
        // Pull-to-refresh calls loadData directly, because the layout has already turned its own
        // indicator on.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

    }


    /**
     * Starts over from offset 0 with a page of ten: it cancels the pending request, re-enables
     * paging and on success replaces the adapter's list, so rows from earlier pages or another
     * sort order disappear. Every success or failure turns the refresh indicator off; a failure
     * also shows the reload panel, whose button calls back into loadData through onReloadClick.
     */
    private void loadData() {
        if (subscription != null) subscription.unsubscribe();
        reachedEnd = false;
        subscription = fetchCourses(courseType, categoryId, orgId, sortType, 0, 10)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseDetail>>() {
                    @Override
                    public void call(List<CourseDetail> courses) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A null result is allowed; getItemCount then reports 0.
                        adapter.setData(courses);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        findViewById(R.id.ll_act_1_market_reload).setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Must run before any load: it creates the adapter that loadData and the scroll listener write
     * into, and the tab listener is attached after the four tabs are added.
     */
    private void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_act_1_market_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MarketRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        tabLayout.addTab(tabLayout.newTab().setText("最新"));
        tabLayout.addTab(tabLayout.newTab().setText("最热"));
        tabLayout.addTab(tabLayout.newTab().setText("翻译最快"));
        tabLayout.addTab(tabLayout.newTab().setText("翻译最多"));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.talverex_app_main_color));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText() == null) {
                    return;
                }
                // Example: choosing the second tab gives position 1 and sortType 2; if sortType is
                // already 2 nothing is reloaded. The first tab maps to 1, which differs from the
                // initial 0, so returning to it triggers a load.
                if (tab.getPosition() + 1 == sortType) {
                    return;
                }
                sortType = tab.getPosition() + 1;
                // The indicator is turned on here because, unlike pull-to-refresh, a tab change
                // does not show it.
                mSwipeRefreshLayout.setRefreshing(true);
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_only_feedback, menu);

        // The feedback item is hidden for users who are not logged in; the menu itself is still
        // shown.
        if (!UserModule.getInstance().isLogin()) {
            MenuItem menuItem = menu.findItem(R.id.action_feedback);
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        // Home and feedback both fall through to the superclass call after they are handled.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_feedback) {
            Intent intent = new Intent(this, CreateFeedbackActivity.class);
            // The feedback screen receives the current toolbar title in its "addi" extra, after a
            // fixed label.
            intent.putExtra("addi", "课程列表：" + getSupportActionBar().getTitle());
            startActivity(intent);

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the two listed animations replace the closing
        // transition.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause pass the same page label to the feedback library and the analytics
        // calls, so each resume is matched by a pause for that page.
        FeedbackManager.getInstance().setCurrentPage("课程市场列表");
        MobclickAgent.a("课程市场列表");
        MobclickAgent.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.b("课程市场列表");
        MobclickAgent.a(this);
    }
    /**
     * Holds the course list and turns each entry into a row; the list starts null, is replaced by
     * setData and grown in place by appendData.
     */
    public class MarketRecyclerViewAdapter extends RecyclerView.Adapter {

        private List<CourseDetail> courses;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        /**
         * Keeps the caller's list object itself and redraws all rows.
         */
        public void setData(List<CourseDetail> courses) {
            this.courses = courses;
            adapter.notifyDataSetChanged();
        }

        public void appendData(List<CourseDetail> courses) {
            // Example: with 10 rows and 10 new courses, position is 10 and rows 10 to 19 are
            // announced as inserted, so existing rows are not rebound.
            int position = getItemCount();
            this.courses.addAll(courses);
            notifyItemRangeInserted(position, courses.size());
        }

        public ViewHolder createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MarketNewOrHotListActivityBackUp.this)
                    .inflate(R.layout.item_recycleview_market_new_or_hot, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Every text and visibility is written on each bind, in both branches of every condition,
         * because holders are reused for other positions.
         */
        public void bindItem(final ViewHolder viewHolder, final int position) {
            final View view = viewHolder.itemView;
            final CourseDetail course = courses.get(position);
            // The listener is replaced on each bind, so a tap opens the course bound last to this
            // holder.
            view.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View v) {
                    // Open mode 1 opens MarketDetailActivity with the course id. Any other mode
                    // builds the play intent on a new thread and starts it on the main thread,
                    // showing a toast with the error message if building fails.
                    if (ConfigManager.getOpenMode(courseType) == 1) {
                        Intent intent = new Intent(MarketNewOrHotListActivityBackUp.this,
                                MarketDetailActivity.class);
                        intent.putExtra("_courseId",
                                course.getCourseId());
                        startActivity(intent);
                    } else {
                        // This path reads the id through courses.get(position) at tap time, while
                        // the detail path uses the course captured at bind time.
                        IntentHelper.createPlayIntent(MarketNewOrHotListActivityBackUp.this, view,
                                courses.get(position).getCourseId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(new Action1<Intent>() {
                                    @Override
                                    public void call(Intent intent) {
                                        startActivity(intent);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                        Toast.makeText(MarketNewOrHotListActivityBackUp.this,
                                                "打开视频失败" +
                                                        ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });
                    }

                }
            });
            viewHolder.tvAct1MarketCourseName.setText(course.getName());


            // The cover is reset to a placeholder first so a reused row does not keep the previous
            // course's cover while the new one loads; the row height in pixels is passed to
            // ImageUrlUtil.getResizedUrl.
            int size = getResources().getDimensionPixelSize(R.dimen.new_or_hot_item_height);
            viewHolder.ivAct1MarketCourseFrontCover.setImageResource(R.drawable.place_holder_course_intro);
            Picasso.with(MarketNewOrHotListActivityBackUp.this)
                    .load(ImageUrlUtil.getResizedUrl(course.getCoverUrl(), size))
                    .a(R.drawable.place_holder_market_cover)
                    .into(viewHolder.ivAct1MarketCourseFrontCover);
            if (displayMode == 2) {
                viewHolder.ivAct1MarketJoinState.setVisibility(View.INVISIBLE);
                viewHolder.icon0.setImageResource(R.drawable.icon_time);
                // The duration is divided by 1000 before formatting, so a value of 90000 is passed
                // as 90.
                viewHolder.text0.setText(TimeFormatter.formatSeconds(course.getVideoDuration() / 1000));
                viewHolder.icon1.setImageResource(R.drawable.icon_play_new);
                viewHolder.text1.setText(course.getJoinNum() + "次");
                if (course.getSubtitleState() != null) {
                    viewHolder.tvBadge.setText(course.getSubtitleState());
                    // Only the state text 译完 gets the main app color; any other state text uses
                    // the second color.
                    if ("译完".equals(course.getSubtitleState())) {
                        viewHolder.layoutBadge.getBackground().setColorFilter(getResources().getColor(R.color.talverex_app_main_color),
                                PorterDuff.Mode.SRC_ATOP);
                    } else {
                        viewHolder.layoutBadge.getBackground().setColorFilter(getResources().getColor(R.color.color_16651b),
                                PorterDuff.Mode.SRC_ATOP);

                    }
                    viewHolder.layoutBadge.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutBadge.setVisibility(View.GONE);
                }

            } else {
                // The joined marker is looked up per course in VideoModule at bind time.
                boolean isJoined = VideoModule.getInstance().isCourseJoined(course.getCourseId());
                if (isJoined) {
                    viewHolder.ivAct1MarketJoinState.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivAct1MarketJoinState.setVisibility(View.INVISIBLE);
                }
                viewHolder.icon0.setImageResource(R.drawable.icon_learn);
                viewHolder.text0.setText("共" + course.getVideoNum() + "节");
                viewHolder.icon1.setImageResource(R.drawable.icon_people);
                viewHolder.text1.setText(course.getJoinNum() + "");
                // This layout shows the badge only for completed courses, always with the main
                // color.
                if (course.isComplete()) {
                    viewHolder.tvBadge.setText("译完");
                    viewHolder.layoutBadge.setVisibility(View.VISIBLE);
                    viewHolder.layoutBadge.getBackground().setColorFilter(getResources().getColor(R.color.talverex_app_main_color),
                            PorterDuff.Mode.SRC_ATOP);
                } else {
                    viewHolder.layoutBadge.setVisibility(View.GONE);
                }
            }
            viewHolder.icon2.setImageResource(R.drawable.icon_comment);
            viewHolder.text2.setText(course.getReplyNum() + "条");
            // Reply count, organization icon and organization name are set the same way for both
            // layouts; getUniversity() is dereferenced twice, so each course needs one.
            int orgIconSize = getResources().getDimensionPixelSize(R.dimen.new_or_hot_university_size);
            Picasso.with(MarketNewOrHotListActivityBackUp.this)
                    .load(ImageUrlUtil.getResizedUrl(course.getUniversity().getIconUrl(),
                            orgIconSize))
                    .a(R.drawable.place_holder_university)
                    .into(viewHolder.ivAct1MarketUniversityIcon);
            viewHolder.tvAct1MarketUniversityName.setText(course.getUniversity().getName());

        }

        @Override
        public int getItemCount() {
            // Returns 0 until the first successful load, and after a null result.
            return courses == null ? 0 : courses.size();
        }

        /**
         * Its fields are filled by ButterKnife.bind in the constructor, so they are ready before
         * the first onBindViewHolder.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_act_1_market_course_front_cover)
            ImageView ivAct1MarketCourseFrontCover;
            @BindView(R.id.tv_badge)
            TextView tvBadge;
            @BindView(R.id.icon_0)
            ImageView icon0;
            @BindView(R.id.text_0)
            TextView text0;
            @BindView(R.id.tv_act_1_market_course_name)
            TextView tvAct1MarketCourseName;
            @BindView(R.id.iv_org_icon)
            ImageView ivAct1MarketUniversityIcon;
            @BindView(R.id.tv_org)
            TextView tvAct1MarketUniversityName;
            @BindView(R.id.icon_1)
            ImageView icon1;
            @BindView(R.id.text_1)
            TextView text1;
            @BindView(R.id.icon_2)
            ImageView icon2;
            @BindView(R.id.text_2)
            TextView text2;
            @BindView(R.id.iv_join_state)
            ImageView ivAct1MarketJoinState;
            @BindView(R.id.layout_badge)
            View layoutBadge;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
