/*
 * Home screen: a RecyclerView under a fading toolbar that shows a welcome header, an
 * unread-message tip and three course sections. topItems holds the joined courses, joinedItems the
 * opened courses and recommendItems the recommendations. onCreate builds the views and the
 * adapter, requests the welcome info and course lists, and registers three broadcast receivers.
 * The numbered callback classes fill these lists and the adapter reads them along with welcomeItem
 * and tipItem. A shared Handler runs the delayed scroll to the top, the action tip animation and
 * the double back press exit.
 */
package com.talverex.mooc.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.goyourfly.helper.AnimationHelper;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.business.core.BusinessService;
import com.talverex.mooc.business.core.HomeRepository;
import com.talverex.mooc.business.core.MessageRepository;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.obj.OpenCourseEvent;
import com.talverex.mooc.obj.PushUpdateEvent;
import com.talverex.mooc.service.RefreshService;
import com.talverex.mooc.util.AppUtils;
import com.talverex.mooc.util.DisplayUtils;
import com.talverex.mooc.util.StatusBarUtils;
import com.talverex.mooc.view.anim.ActionTipAnimator;
import com.midero.library.feedback.FeedbackAgent;
import com.midero.usermodule.business.UserModule;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomepageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * View type ids stored in ListItem.type; onCreateViewHolder maps each one to a layout and
     * holder, so the values must stay distinct.
     */
    static final int TYPE_WELCOME = 3;
    static final int TYPE_NOTIFICATION = 5;

    static final int TYPE_PLACEHOLDER = 4;

    static final int TYPE_OPEN_HEADER = 1;

    static final int TYPE_JOINED_HEADER = 10;
    static final int TYPE_JOINED_EMPTY = 12;
    static final int TYPE_JOINED_ITEM = 11;

    static final int TYPE_OPEN_ITEM = 2;
    static final int TYPE_RECOMMEND_HEADER = 13;
    static final int TYPE_RECOMMEND_ITEM = 14;

    private RecyclerView recyclerView;
    @InjectView(R.id.action_e)
    ImageView actionE;
    SwipeRefreshLayout swipeRefresh;
    LinearLayoutManager layoutManager;
    HomepageActivity$MyAdapter adapter;
    ImageView avatarView;
    Toolbar toolbar;
    private View loginTip;
    /**
     * Whichever header bind first starts the entrance animation sets this to false, so the
     * animation plays once per activity instance.
     */
    boolean firstAnimate = true;
    Typeface thinTypeface;
    private Typeface regularTypeface;
    /**
     * Toolbar background whose alpha the scroll listener sets from 0 to 255 as the header scrolls
     * away.
     */
    ColorDrawable actionBarBackground;
    /**
     * Read from the launching intent and cleared by the first loadData, so only that first load
     * takes the sync path.
     */
    private boolean firstLogin;

    /**
     * Fixed rows at positions 0 and 1. The welcome and unread-count callbacks set their data, and
     * getItem sets their types.
     */
    ListItem welcomeItem = new ListItem(this);
    ListItem tipItem = new ListItem(this);

    /**
     * Marks the market as visited, which stops the repeating action tip from being scheduled
     * again. It then opens the market cover screen with custom transitions.
     */
    @OnClick(R.id.action_e)
    public void onEClick() {
        AppUtils.setMarketVisited(this);
        Intent intent = new Intent(this, MarketCoverActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.action_activity_enter, R.anim.action_activity_exit);
    }

    AnimationHelper loader;
    /**
     * The sections shown after the tip row, in this order: topItems for the joined header and
     * courses, joinedItems for the opened courses and recommendItems for the recommendations.
     */
    List<ListItem> topItems = new ArrayList<>();
    List<ListItem> joinedItems = new ArrayList<>();
    List<ListItem> recommendItems = new ArrayList<>();

    /**
     * Vertical scroll offset summed from onScrolled deltas; initList and pull-to-refresh reset it
     * to 0.
     */
    int scrollY;

    /**
     * True for three seconds after a first back press; a second press in that time finishes the
     * activity.
     */
    boolean exitPending = false;
    /**
     * Created with the activity; every delayed task in this class is posted on it.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat on, the layout extends under the status bar, and initViews pads the toolbar
        // by the status bar height to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // Read before loadData, which checks and clears it.
        firstLogin = getIntent().getBooleanExtra("firstLogin", false);
        setContentView(R.layout.activity_homepage);

        actionBarBackground = new ColorDrawable(getResources().getColor(R.color.theme_base1));
        // ButterKnife binds actionE and its click handler; this must run after setContentView so
        // the view exists.
        ButterKnife.inject(this);

        thinTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/robotothin.ttf");
        regularTypeface = Typeface
                .createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        // initViews must run before initList, which uses recyclerView, and both must run before
        // loadData, which uses the loader and the adapter.
        initViews();
        initList();
        // Welcome info is fetched on a new thread and delivered on the main thread to
        // HomepageActivity$14, or to $15 on error.
        HomeRepository.getInstance().getWelcomeInfo().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomepageActivity$14(this), new HomepageActivity$15(this));

        refreshAvatar();
        loadData();
        FeedbackAgent agent = FeedbackAgent.getInstance();
        agent.sync();

        StatusBarUtils.setup(this, true, 1);

        // Three receivers, each unregistered in onDestroy: the user info and feedback broadcasts
        // refresh the avatar, and the refresh broadcast reruns loadData.
        registerReceiver(userInfoReceiver, new IntentFilter("com.aigo.usermodule.user_info_update"));
        registerReceiver(feedbackReceiver, new IntentFilter("com.talverex.mooc.new_feedback"));
        registerReceiver(refreshReceiver, new IntentFilter("com.talverex.mooc.refresh"));

        swipeRefresh.setOnRefreshListener(new HomepageActivity$16(this));

        // Schedules the action tip only while the market screen has not been opened.
        showActionTip();

        EventBus.getDefault().a(this);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recylerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        avatarView = (ImageView) findViewById(R.id.homepage_avatar);
        loginTip = findViewById(R.id.homepage_tip_login);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toolbar.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        }

        // Loading and error overlays over list_root; retry on the error layout reruns loadData.
        loader = AnimationHelper.with(this, ((ViewGroup) findViewById(R.id.list_root))).prepare()
                .setLoadingLayout(R.layout.progress).setErrorLayout(R.layout.network_error)
                .setOnRetryListener(new HomepageActivity$17(this));
    }

    private void initList() {
        adapter = new HomepageActivity$MyAdapter(this);
        recyclerView.setAdapter(adapter);
        scrollY = 0;
        // Returns the list to its first position 500 ms later.
        handler.postDelayed(new HomepageActivity$18(this), 500);
        recyclerView.addOnScrollListener(new HomepageActivity$19(this));
        // The avatar area uses the activity itself as its listener; onClick checks the view id.
        findViewById(R.id.homepage_avatar_layout).setOnClickListener(this);
    }

    /**
     * Shows the user's avatar. Without an avatar URL, it picks a bundled image by sex; otherwise
     * Glide loads the URL and delivers the image through HomepageActivity$2. It also shows the
     * login tip unless the tip was dismissed. It is called from onCreate, onResume and both user
     * broadcasts.
     */
    final void refreshAvatar() {
        if (UserModule.getInstance().getUser().getAvatarUrl() == null) {
            // Sex 0 gets one bundled avatar, and any other value gets the other.
            if (UserModule.getInstance().getUser().getSex() == 0) {
                avatarView.setImageResource(R.drawable.avatar);
            } else {
                avatarView.setImageResource(R.drawable.avatar2);
            }
        } else {
            Glide.with(this).load(UserModule.getInstance().getUser().getAvatarUrl()).a().c()
                    .a(R.drawable.default_avatar).into(new HomepageActivity$2(this));
        }

        loginTip.setVisibility(AppUtils.isTipDismissed(this) ? View.GONE : View.VISIBLE);
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    // Scales a size given for a 1080px wide screen to the current screen width
    int scaleToScreen(int size) {
        // Example: size 50 on a 1440 px wide screen gives (int)(50 / 1080 * 1440) = 66.
        return (int) (size / 1080.0f * getScreenWidth());
    }

    private BroadcastReceiver userInfoReceiver = new HomepageActivity$1(this);

    private BroadcastReceiver refreshReceiver = new HomepageActivity$13(this);

    /**
     * Rebuilds joinedItems, the opened course section, from the given list as a header followed by
     * the courses. In the collapsed state it keeps at most five courses and adds a placeholder row
     * when there are more. A null or empty list returns early and keeps the current items. The
     * adapter is not notified here.
     */
    void updateJoinedList(List<CourseDetail> joinedList) {
        if (joinedList == null || joinedList.isEmpty()) return;
        if (!joinedExpanded) {
            joinedItems.clear();

            ListItem joinedHeaderItem = new ListItem(this);
            joinedHeaderItem.type = TYPE_OPEN_HEADER;

            joinedItems.add(joinedHeaderItem);

            // Collapsed: show at most five courses
            int i = 0;
            for (CourseDetail course : joinedList) {
                ListItem item = new ListItem(this);
                item.type = TYPE_OPEN_ITEM;
                item.data = course;
                joinedItems.add(item);

                // Example: with 8 courses, indexes 0 to 4 are added before the break, and since 8
                // > 5 a placeholder row follows; exactly 5 courses add all five and no
                // placeholder.
                if (i == 4) break;
                i++;
            }

            if (joinedList.size() > 5) {
                ListItem moreItem = new ListItem(this);
                moreItem.type = TYPE_PLACEHOLDER;
                joinedItems.add(moreItem);
            }
        } else {
            joinedItems.clear();

            ListItem joinedHeaderItem = new ListItem(this);
            joinedHeaderItem.type = TYPE_OPEN_HEADER;

            joinedItems.add(joinedHeaderItem);

            for (CourseDetail course : joinedList) {
                ListItem item = new ListItem(this);
                item.type = TYPE_OPEN_ITEM;
                item.data = course;
                joinedItems.add(item);
            }
        }
    }

    /**
     * Starts false; while it is false, updateJoinedList takes the collapsed branch.
     */
    boolean joinedExpanded = false;

    /**
     * Starts the course loads. On the first call after a launch with firstLogin set, it shows the
     * loading overlay, clears the flag and syncs both joined and opened courses. On later calls it
     * reads the joined courses and starts RefreshService with the boolean extra false.
     */
    final void loadData() {
        Logger.debug(">>>mFirstLogin:" + firstLogin);
        if (firstLogin) {
            firstLogin = false;
            loader.showLoading();

            // Joined courses: results go to courseLoadAction, failures to courseErrorAction and
            // completion to courseDoneAction, which also rebuilds the opened courses and loads
            // recommendations.
            rx.a.a.a_2.a(this, BusinessService.getInstance().syncJoinedCourses()).subscribeOn(Schedulers.newThread())
                    .subscribe(courseLoadAction, courseErrorAction, courseDoneAction);

            // Opened courses sync separately, and HomepageActivity$6 passes the result to
            // updateJoinedList.
            rx.a.a.a_2.a(HomepageActivity.this, BusinessService.getInstance()
                    .syncOpenedCourses())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new HomepageActivity$6(this), new HomepageActivity$7(this));
        } else {
            rx.a.a.a_2.a(this, BusinessService.getInstance().getJoinedCourses())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(courseLoadAction, courseErrorAction, courseDoneAction);

            // Pull-to-refresh starts the same service with this extra set to true.
            Intent intent = new Intent(this, RefreshService.class);
            intent.putExtra("noitfy", false);
            startService(intent);
        }
    }

    /**
     * Fetches recommended courses on a new thread and delivers them on the main thread to
     * HomepageActivity$8, which rebuilds recommendItems and notifies the adapter.
     */
    final void loadRecommend() {
        rx.a.a.a_2.a(this, BusinessService.getInstance().getRecommendCourses()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomepageActivity$8(this), new HomepageActivity$9(this));
    }

    /**
     * Handlers shared by both branches of loadData for the joined courses request.
     */
    private Action1 courseLoadAction = new HomepageActivity$3(this);

    private Action1 courseErrorAction = new HomepageActivity$4(this);

    private Action0 courseDoneAction = new HomepageActivity$5(this);

    /**
     * Refreshes the avatar and login tip each time the activity resumes, in addition to the
     * broadcast updates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(">>>>>>>>onResume");
        refreshAvatar();

        com.d.a.b_2.a("首页");
        com.d.a.b_2.b(this);
    }

    /**
     * Prepares a one-second tip animation on the action view, pivoted at 50, 50, and posts
     * HomepageActivity$10 to start it after three seconds. It returns at once if the market was
     * already visited.
     */
    public void showActionTip() {
        if (AppUtils.isMarketVisited(this)) return;

        final ActionTipAnimator popup = new ActionTipAnimator();
        popup.setDuration(1000L);
        popup.setTarget(actionE);
        actionE.setPivotX(50);
        actionE.setPivotY(50);
        handler.postDelayed(new HomepageActivity$10(this, popup), 3000);
    }

    /**
     * Only the avatar area is handled: it opens the user center for the current username with
     * custom transitions.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.homepage_avatar_layout) {
            Intent intent = new Intent(this, UserCenterActivity.class);
            intent.putExtra(UserCenterActivity.TYPE, UserModule.getInstance().getUser().getUsername());
            startActivity(intent);
            overridePendingTransition(R.anim.user_activity_enter, R.anim.user_activity_exit);
        }
    }

    /**
     * Builds the header's date label from the current time in the default calendar: the English
     * three-letter month, a space and the day of the month, so 7 March gives Mar 7.
     */
    final String getDateLabel() {
        long timestamp = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Calendar months start at 0, so 1 is added to match cases 1 to 12; the default case gives
        // null.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        String result;
        switch (month) {
            case 1:
                result = "Jan " + date;
                break;
            case 2:
                result = "Feb " + date;
                break;
            case 3:
                result = "Mar " + date;
                break;
            case 4:
                result = "Apr " + date;
                break;
            case 5:
                result = "May " + date;
                break;
            case 6:
                result = "Jun " + date;
                break;
            case 7:
                result = "Jul " + date;
                break;
            case 8:
                result = "Aug " + date;
                break;
            case 9:
                result = "Sep " + date;
                break;
            case 10:
                result = "Oct " + date;
                break;
            case 11:
                result = "Nov " + date;
                break;
            case 12:
                result = "Dec " + date;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * The adapter sets this when it binds the welcome header; until then it is null, which the
     * scroll listener checks.
     */
    HomepageActivity$MyAdapter$HeaderViewHolder headerHolder;

    private BroadcastReceiver feedbackReceiver = new HomepageActivity$12(this);

    /**
     * Exit needs two back presses. The first sets exitPending, shows a toast and schedules
     * resetExitRunnable for three seconds later. A second press while exitPending is true finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (!exitPending) {
            exitPending = true;
            // Removing any earlier reset first keeps at most one reset pending.
            handler.removeCallbacks(resetExitRunnable);
            handler.postDelayed(resetExitRunnable, 3000);
            Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    private Runnable resetExitRunnable = new HomepageActivity$11(this);

    /**
     * Unregisters the three receivers registered in onCreate; unregistering a receiver that is not
     * registered throws, so the two sets must match.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(userInfoReceiver);
        unregisterReceiver(feedbackReceiver);
        unregisterReceiver(refreshReceiver);
        EventBus.getDefault().b(this);
    }

    /**
     * On an opened course event, rebuilds the opened section from getOpenedCourses(0, 10) and
     * refreshes the whole list.
     */
    public void onEventMainThread(OpenCourseEvent event) {
        updateJoinedList(BusinessService.getInstance().getOpenedCourses(0, 10));
        adapter.notifyDataSetChanged();
    }

    /**
     * On a push update, recomputes the tip from the unread count (2 unread gives a tip with 2 in
     * it, and 0 clears it), then redraws only position 1, the tip row.
     */
    public void onEventMainThread(PushUpdateEvent event) {
        int count = MessageRepository.getInstance().getUnreadCount();
        if (count > 0) {
            tipItem.data = "您有" + count + "条新的课程信息";
        } else {
            tipItem.data = null;
        }
        adapter.notifyItemChanged(1);
    }

    /**
     * Handles the course screen's result: it finds the returned course id among the joined course
     * items in topItems and moves that item to index 1, right after the joined header.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            final String id = data.getStringExtra("courseId");
            // pos stays 0 when the id is not found; 0 and 1 both mean no move. Example: with the
            // header at 0 and courses A, B, C at 1–3, returning C gives header, C, A, B.
            int pos = 0;
            for (int i = 0; i < topItems.size(); i++) {
                ListItem item = topItems.get(i);
                // Skips the header and empty-state rows; only joined items carry a CourseDetail.
                if (item.type != TYPE_JOINED_ITEM) continue;
                CourseDetail course = (CourseDetail) item.data;
                if (course.getCourseId().equals(id)) {
                    pos = i;
                    break;
                }
            }

            // Move the course just opened right below the header
            if (pos > 1) {
                ListItem item = topItems.get(pos);
                topItems.remove(pos);
                topItems.add(1, item);
                adapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        com.d.a.b_2.b("首页");
        com.d.a.b_2.a(this);
    }


}
