/*
 * Shows one market course, named by the _courseId extra, and lets the user open or join it.
 * onCreate requests the course detail in the background; when it arrives, the activity keeps it in
 * courseDetail, sets the header image and title, and fills a two-tab pager with an intro fragment
 * and a detail fragment. The bottom buttons go through onClick: opening needs the loaded detail,
 * and joining needs a login and goes through the static joinCourse. joinCourse records the course
 * locally, posts a CourseUpdateEvent and opens the video list, while updateActionButtons rereads
 * the joined state on every resume so the buttons follow it. A login broadcast that arrives after
 * the page was opened logged out starts the join automatically.
 */
package com.talverex.mooc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goyourfly.loading.LoadingDialog;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.business.module.BannerRepository;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.db.entity.CourseRecord;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.fragment.CourseIntroFragment;
import com.talverex.mooc.fragment.MarketDetailFragment;
import com.talverex.mooc.obj.CourseUpdateEvent;
import com.talverex.mooc.util.ImageUrlUtil;
import com.midero.feedbacklib.CreateFeedbackActivity;
import com.midero.library.feedback_module.FeedbackManager;
import com.midero.usermodule.business.UserModule;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import rx.android.app.AppObservable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程详情
 */
public class MarketDetailActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.btn_act_1_detail_open_course)
    Button btnAct1DetailOpenCourse;
    @BindView(R.id.btn_act_1_detail_add_course)
    Button btnAct1DetailAddCourse;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.coordinatorLayout)
    CollapsingToolbarLayout coordinatorLayout;
    private MarketDetailPagerAdapter pagerAdapter;
    private CourseDetail courseDetail;
    private String courseId;
    /**
     * Cached result of VideoModule.isJoined, refreshed by updateActionButtons; it decides whether
     * the add button opens the course or joins it.
     */
    private boolean joined = false;
    /**
     * Login state seen at creation; loginReceiver sets it to true so a later broadcast cannot
     * start a second join.
     */
    private boolean loggedIn = false;
    boolean dialogShown = false;
    boolean dialogChecked = false;

    /**
     * Static so any activity can join a course: a progress dialog covers the request, which runs
     * on a new thread while bindActivity hands the result back on the main thread for the dialog,
     * toast and navigation.
     */
    public static void joinCourse(final Activity activity, final String courseId, final boolean loggedIn) {
        final ProgressDialog dia = new ProgressDialog(activity);
        dia.setMessage("加入课程中...");
        // The window animation is set on the dialog's attributes before show, so it applies when
        // the dialog appears.
        WindowManager.LayoutParams params = dia.getWindow().getAttributes();
        params.windowAnimations = R.style.DialogAnimation;
        dia.show();
        AppObservable.bindActivity(activity, VideoModule.getInstance().joinCourse(courseId))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object obj) {
                        CourseDetail course = (CourseDetail) obj;
                        Logger.info("加入成功");
                        dia.dismiss();
                        Toast.makeText(activity, "加入成功", Toast.LENGTH_SHORT).show();
                        // Stores the course id in the local course store and posts
                        // CourseUpdateEvent so EventBus subscribers learn the course list changed,
                        // then opens the video list for the course the server returned.
                        CourseRecord.CourseStoreEditor
                                .from(activity)
                                .add(courseId);
                        EventBus.getDefault().post(new CourseUpdateEvent());
                        Intent intent = new Intent(activity, VideoListActivity.class);
                        intent.putExtra("name", course.getName());
                        intent.putExtra("courseId", course.getCourseId());
                        intent.putExtra("courseType", course.getType());
                        activity.startActivity(intent);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object obj) {
                        Throwable throwable = (Throwable) obj;
                        Logger.error("加入失败:" + throwable.getMessage());
                        String message = throwable.getMessage();
                        // Messages are shortened for the toast: one containing the five-course
                        // limit sentence inside a longer error text is cut to that sentence alone,
                        // one mentioning UnknownHostException becomes a short network error
                        // notice, and any other message is shown as it is.
                        if (message != null && message.contains("抱歉，您最多可加入5门课程")) {
                            message = "抱歉，您最多可加入5门课程";
                        } else if (message != null && message.contains("java.net.UnknownHostException")) {
                            message = "网络异常";
                        }
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        throwable.printStackTrace();

                        dia.dismiss();

                    }


                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate; the receiver holds this activity, so
        // it must be released here.
        unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FeedbackManager.getInstance().setCurrentPage("课程市场详情");
        // Rechecked on every resume so that after a join started from this page, coming back shows
        // the add button as open course.
        updateActionButtons();
        MobclickAgent.onPageStart("课程市场详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课程市场详情");
        MobclickAgent.onPause(this);
    }

    private String courseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured first so loginReceiver can tell a new login from one that already existed when
        // the page opened.
        loggedIn = UserModule.getInstance().isLogin();
        setContentView(R.layout.act_1_detail);
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // This id drives both the joined check and the detail request below.
        courseId = getIntent().getStringExtra("_courseId");

        // The buttons are set from the local joined state at once, without waiting for the network
        // detail.
        updateActionButtons();


        // A dark loading layout covers the page until the detail request succeeds, or is swapped
        // for the error layout if it fails.
        final LoadingDialog loading = LoadingDialog.with(this)
                .init()
                .loadingLayout(R.layout.layout_loading_dark)
                .errorLayout(R.layout.layout_loading_error)
                .show();
        // Same threading as joinCourse: the detail is fetched on a new thread and the callbacks
        // run on the main thread, where they can touch views.
        AppObservable
                .bindActivity(this, VideoModule.getInstance().getCourseDetail(courseId))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object obj) {
                        CourseDetail coursePage = (CourseDetail) obj;
                        // Storing the detail is what lets openCourse proceed; until then it
                        // returns without doing anything.
                        courseDetail = coursePage;
                        courseName = coursePage.getName();
                        if (coordinatorLayout != null) {
                            coordinatorLayout.setTitle(courseName);
                        }
                        // The loading overlay fades from fully opaque to transparent over 500 ms
                        // instead of vanishing at once.
                        AlphaAnimation animation = new AlphaAnimation(1F, 0F);
                        animation.setDuration(500);
                        loading.dismiss(animation);
                        showCourseDetail(coursePage);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object obj) {
                        Throwable throwable = (Throwable) obj;
                        throwable.printStackTrace();
                        loading.showError();
                        Toast.makeText(MarketDetailActivity.this, "获取课程详情出错", Toast.LENGTH_SHORT).show();
                    }
                });
        // Registered last; the receiver stays active until onDestroy.
        registerReceiver(loginReceiver, new IntentFilter("com.aigo.usermodule.login"));
    }


    /**
     * Only moves the buttons toward the joined look by hiding open and relabelling add; a false
     * result leaves them as they were.
     */
    private void updateActionButtons() {
        btnAct1DetailOpenCourse.setOnClickListener(MarketDetailActivity.this);
        btnAct1DetailAddCourse.setOnClickListener(MarketDetailActivity.this);
        joined = VideoModule.getInstance().isJoined(courseId);
        if (joined) {
            btnAct1DetailOpenCourse.setVisibility(View.GONE);
            btnAct1DetailAddCourse.setText("打开课程");
        }
    }

    // Joins the course once a login broadcast arrives
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the broadcast if the page already saw a login or the user is still logged
            // out, so only the first login after opening the page logged out triggers a join.
            if (loggedIn || !UserModule.getInstance().isLogin()) {
                return;
            }
            loggedIn = true;
            joinCourse(MarketDetailActivity.this, courseId, loggedIn);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_feedback) {
            Intent intent = new Intent(MarketDetailActivity.this, CreateFeedbackActivity.class);
            // The feedback form gets the course name as extra text; before the detail arrives,
            // courseName is null and string concatenation inserts the word null.
            intent.putExtra("addi", "课程详情："+courseName);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    private void showCourseDetail(CourseDetail courseDetail) {
        // A course with a preview video shows the preview's cover image, and any other course
        // shows its plain cover; both are resized to the header height and show a placeholder
        // while loading.
        if (courseDetail.getPreviewVideoUrl() != null) {
            Picasso
                    .with(this)
                    .load(ImageUrlUtil.getResizedUrl(courseDetail.getPreviewVideoCoverUrl(), getResources().getDimensionPixelSize(R.dimen.market_header_height)))
                    .placeholder(R.drawable.place_holder_course_intro)
                    .into(cover);
        } else {
            Picasso
                    .with(this)
                    .load(ImageUrlUtil.getResizedUrl(courseDetail.getCoverUrl(), getResources().getDimensionPixelSize(R.dimen.market_header_height)))
                    .placeholder(R.drawable.place_holder_course_intro)
                    .into(cover);
        }
        toolbar.setTitle(courseDetail.getName());
        // A new adapter is built from the loaded detail, and the tabs are rebuilt from its page
        // titles.
        pagerAdapter = new MarketDetailPagerAdapter(getSupportFragmentManager(), courseDetail);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
    }


    /** Opens the course's video list, once its detail has arrived. */
    private void openCourse() {
        if (courseDetail == null) return;
        Intent intent = new Intent(MarketDetailActivity.this, VideoListActivity.class);
        intent.putExtra("name", courseDetail.getName());
        intent.putExtra("courseId", courseDetail.getCourseId());
        intent.putExtra("courseType", courseDetail.getType());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_act_1_detail_open_course:
                openCourse();
                break;
            // The add button has three outcomes: a login prompt when logged out, opening the
            // course when already joined, and otherwise a join request.
            case R.id.btn_act_1_detail_add_course:
                if (!UserModule.getInstance().isLogin()) {
                    Toast.makeText(MarketDetailActivity.this, "只有登录才能加入课程", Toast.LENGTH_SHORT).show();
                } else if (joined) {
                    openCourse();
                } else {
                    joinCourse(MarketDetailActivity.this, courseId, loggedIn);
                }
                break;
        }
    }

    /**
     * Its page count and titles both come from the titles array, and every page receives the same
     * CourseDetail.
     */
    public class MarketDetailPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = new String[]{
                "简介",
                "详情",
        };

        private CourseDetail course;

        public MarketDetailPagerAdapter(FragmentManager fm, CourseDetail course) {
            super(fm);
            this.course = course;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the intro fragment; every other position, here only 1, shows the HTML
            // detail along with the course name and id.
            if (position == 0) {
                CourseIntroFragment fragment = new CourseIntroFragment();
                fragment.setCourseDetail(course);
                return fragment;
            } else {
                return MarketDetailFragment.newInstance(course.getName(), course.getDetailHtml(), course.getCourseId());
            }
        }
    }

    /**
     * Holds a dialog's text and checkbox, filled in by its view binding.
     */
    static class DialogViewHolder {
        @BindView(R.id.text_content)
        TextView textContent;
        @BindView(R.id.text_select)
        CheckBox textSelect;
    }


}
