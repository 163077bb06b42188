/*
 * Shows one category's course list with pull-to-refresh and paging. onCreate reads the course type
 * and category from the intent, derives the list style, sets up the toolbar and the RecyclerView,
 * and schedules a first-page load. A scroll listener requests further pages of 10, passing the
 * current item count. loadCourses replaces the list and resets paging state, while a page request
 * appends to it. Both kinds of request run on a new thread, deliver on the main thread, and are
 * kept as subscriptions so they can be cancelled.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.d.a.b_2;
import com.talverex.mooc.R;
import com.talverex.mooc.business.service.MarketService;
import com.talverex.mooc.business.ui.obj.CourseItem;
import com.talverex.mooc.config.CourseTypeConfig;
import com.midero.feedbacklib.CreateFeedbackActivity;
import com.midero.usermodule.business.UserModule;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MarketListActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    /**
     * This category is sent with every course request. It comes from the intent extra "gategory"
     * and is null when that extra is absent.
     */
    String category;

    /**
     * The course type defaults to 1 when the intent has no "courseType". It picks the list style
     * here and the open mode in the adapter.
     */
    int courseType;

    boolean loading = false;
    boolean reachedEnd = false;
    /**
     * This is the initial text of loadText. A successful first-page load restores it after the
     * end-of-list text has been shown.
     */
    CharSequence loadTextDefault;
    /**
     * pageSubscription is cancelled when a first-page load succeeds and on destroy.
     * courseSubscription is cancelled before each new first-page load and on destroy.
     */
    Subscription pageSubscription;
    Subscription courseSubscription;

    @InjectView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.loadText)
    TextView loadText;
    @InjectView(R.id.loadMore)
    ProgressBar loadMore;
    @InjectView(R.id.load)
    FrameLayout load;

    /**
     * This is the list style that CourseTypeConfig gives for courseType. The adapter treats 2 as
     * the short-video layout and any other value as the course layout.
     */
    int displayMode;

    @OnClick(R.id.reload)
    void onReloadClick() {
        // The load runs 100 ms later: it shows the refresh spinner and fetches page one. The
        // reload panel below is hidden at once, before that request starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                loadCourses();
            }
        }, 100L);
        findViewById(R.id.reloadView).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_list);
        ButterKnife.inject(this);
        // This is read after injection, because loadText is only set by ButterKnife.inject.
        loadTextDefault = loadText.getText();
        courseType = getIntent().getIntExtra("courseType", 1);
        category = getIntent().getStringExtra("gategory");
        displayMode = CourseTypeConfig.getListStyle(this, courseType);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getIntent().getStringExtra("gategoryName"));
        // setupRecyclerView must run before the scroll listener is added and before any load,
        // since both use recyclerView and adapter.
        setupRecyclerView();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                loadCourses();
            }
        }, 100L);
        // The loading flag keeps at most one page request in flight. reachedEnd, once set, stops
        // paging until a first-page load succeeds.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load the next page once the last item is visible and scrolling has stopped
                if (!reachedEnd && newState == RecyclerView.SCROLL_STATE_IDLE && !loading && adapter.getItemCount() > 0
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // loading is set before the request, so further idle events skip this block.
                    // The offset is the current count: with 20 rows shown, the request passes 20
                    // and 10.
                    loading = true;
                    load.setVisibility(View.VISIBLE);
                    pageSubscription = MarketService.getInstance().getCourseList(category, courseType, adapter.getItemCount(), 10)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<CourseItem>>() {
                                @Override
                                public void call(List<CourseItem> items) {
                                    loading = false;
                                    load.setVisibility(View.GONE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    // A null or empty page ends paging. The spinner is hidden and
                                    // loadText shows the end-of-list text until the next
                                    // successful first-page load.
                                    if (items == null || items.isEmpty()) {
                                        reachedEnd = true;
                                        loadMore.setVisibility(View.GONE);
                                        loadText.setText("到底了");
                                    } else {
                                        adapter.addItems(items);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On failure only the in-flight state is cleared. reachedEnd
                                    // stays false, so the next idle scroll at the bottom tries
                                    // again.
                                    loading = false;
                                    load.setVisibility(View.GONE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    throwable.printStackTrace();
                                }
                            });
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh goes straight to loadCourses, because the SwipeRefreshLayout
                // already shows its own spinner.
                loadCourses();
            }
        });
    }

    void loadCourses() {
        // The earlier first-page request is cancelled so that only the latest result reaches
        // showCourses.
        if (courseSubscription != null) {
            courseSubscription.unsubscribe();
        }
        courseSubscription = MarketService.getInstance().getCourseList(category, courseType, 0, 10).
                subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseItem>>() {
                    @Override
                    public void call(List<CourseItem> courseItems) {
                        showCourses(courseItems);
                    }

                    void showCourses(List<CourseItem> courseItems) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A pending next-page request is cancelled because its offset was taken
                        // from the list being replaced. loading is then cleared so paging can
                        // start over on the new list.
                        if (pageSubscription != null) {
                            pageSubscription.unsubscribe();
                        }
                        loading = false;
                        reachedEnd = false;
                        load.setVisibility(View.GONE);
                        loadMore.setVisibility(View.VISIBLE);
                        loadText.setText(loadTextDefault);
                        adapter.setItems(courseItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadError(throwable);
                    }

                    void showLoadError(Throwable throwable) {
                        // On failure the current list stays in place and the reload panel appears.
                        // onReloadClick hides the panel again.
                        findViewById(R.id.reloadView).setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * This field is set in setupRecyclerView, and the adapter reaches back through it in setItems.
     */
    MarketListActivity$MarketRecyclerViewAdapter adapter;

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MarketListActivity$MarketRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_menu, menu);
        // The feedback item is hidden for users who are not logged in. The check reflects the
        // login state at the time the menu is built.
        if (!UserModule.getInstance().isLogin()) {
            menu.findItem(R.id.menu_suggest).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // menu_search is consumed with no action. The home and feedback items are handled and then
        // also passed to the superclass.
        if (id == R.id.menu_search) {
            return true;
        } else if (android.R.id.home == id) {
            onBackPressed();
        } else if (id == R.id.menu_suggest) {
            Intent intent = new Intent(this, CreateFeedbackActivity.class);
            // The feedback screen receives a fixed label followed by the current action bar title,
            // under "addi".
            intent.putExtra("addi", "课程列表：" + getSupportActionBar().getTitle());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is called after super.onBackPressed, so the transition applies to the activity as
        // it finishes.
        overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        b_2.a("课程市场列表");
        b_2.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        b_2.b("课程市场列表");
        b_2.a(this);
    }

    @Override
    protected void onDestroy() {
        // Both requests are cancelled before super.onDestroy, so their callbacks stop reaching
        // this activity's views.
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
        }
        if (courseSubscription != null) {
            courseSubscription.unsubscribe();
        }
        super.onDestroy();
    }


}
