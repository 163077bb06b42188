/*
 * Shows a paged list of MassiveTranslateObj entries for the course given by the "courseId" intent
 * extra, fetched from DiscussModule. onCreate binds the views, requests the first 30 entries
 * behind a loading overlay and then installs a scroll listener. The first page fills in the course
 * name, the subtitle count and the list, or shows a tip when it is empty. When scrolling stops
 * with the last item visible, loadMore fetches the page at OFFSET and appends it to the list given
 * to the adapter. OFFSET, LOADING and END_REACHED are shared by the callbacks and the scroll
 * listener to keep requests from repeating or running on forever.
 */
package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goyourfly.loading.LoadingLayout;
import com.talverex.mooc.R;
import com.talverex.mooc.adapter.MassiveTranslateAdapter;
import com.talverex.mooc.discussbusiness.core.DiscussModule;
import com.talverex.mooc.discussbusiness.core.native_obj.MassiveDetailObj;
import com.talverex.mooc.discussbusiness.core.native_obj.MassiveTranslateObj;
import com.talverex.mooc.discussbusiness.listener.OnGetMassiveTranslateListener;
import com.midero.library.feedback_module.FeedbackManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ShortVideoMassiveActivity extends AppCompatActivity {

    /**
     * Created in initViews but attached to the RecyclerView only when the first page has items.
     */
    private MassiveTranslateAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView tipView;
    private LinearLayout contentLayout;
    /**
     * Null until the first page succeeds; loadMore appends later pages into this same list.
     */
    private List<MassiveTranslateObj> mMassiveTranslateObjList;
    private DiscussModule discussModule;

    private TextView courseNameView, subtitleCountView;

    private final int PAGE_SIZE = 30;
    /**
     * Offset for the next loadMore request: 0 before the first page, 30 after it, and each
     * non-empty later page adds 30.
     */
    private int OFFSET = 0;
    /**
     * Set when a later page comes back empty, which stops all further loading for this activity
     * instance.
     */
    private boolean END_REACHED;
    /**
     * True while a loadMore request is outstanding, so idle scroll events during it do not start a
     * second request for the same offset.
     */
    private boolean LOADING;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_massive);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Views must exist before loadTranslates, whose callback writes to them.
        initViews();

        loadTranslates();
        initScrollListener();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rcl_massive);
        adapter = new MassiveTranslateAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        tipView = (TextView) findViewById(R.id.tv_activity_massive_tip);
        contentLayout = (LinearLayout) findViewById(R.id.ll_activity_view);
        courseNameView = (TextView) findViewById(R.id.tv_massive_course_name);
        subtitleCountView = (TextView) findViewById(R.id.tv_massive_subtitle_count);
    }

    private void loadTranslates() {
        final LoadingLayout loader = LoadingLayout.with(this)
                .create()
                .loadingLayout(R.layout.layout_loading_transparent_white)
                .errorLayout(R.layout.layout_loading_error);
        loader.showLoading();
        discussModule = DiscussModule.getInstance();
        // The first page is always requested at offset 0, whatever OFFSET holds.
        discussModule.getMassiveTranslate(getIntent().getStringExtra("courseId"), 0, PAGE_SIZE, new OnGetMassiveTranslateListener() {
            @Override
            public void onGetSuccess(MassiveDetailObj massiveDetailObj) {
                loader.showContent();
                mMassiveTranslateObjList = massiveDetailObj.getMassiveTranslateObjList();
                courseNameView.setText(massiveDetailObj.getCourseName());
                // For example, a subtitle number of 120 is shown as "120句".
                subtitleCountView.setText(massiveDetailObj.getSubtitleNumber() + "句");
                // A null or empty first page hides the content layout and shows the tip; the
                // adapter is then never attached.
                if (mMassiveTranslateObjList == null || mMassiveTranslateObjList.isEmpty()) {
                    contentLayout.setVisibility(View.INVISIBLE);
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setData(mMassiveTranslateObjList);
                    recyclerView.setAdapter(adapter);
                }
                // This runs even for an empty first page. It takes OFFSET to PAGE_SIZE = 30,
                // and later pages add 30, so requests go 0, 30, 60, 90.
                OFFSET += PAGE_SIZE;
            }

            @Override
            public void onFailed(String res) {
                // After a failure OFFSET stays 0 and the list stays null; nothing here retries the
                // first page.
                loader.showError();
            }
        });
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (adapter == null || layoutManager == null) {
                    return;
                }
                // Acts only when scrolling settles, not on every scroll frame, and only once the
                // adapter has items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount()>0) {
                    // Load the next page once the last item is visible
                    if (!END_REACHED && !LOADING && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                        // With 30 items the check passes when position 29 is the last visible one,
                        // since 29 + 1 == 30.
                        loadMore();
                    }
                }
            }
        });
    }

    private void loadMore() {
        com.goyourfly.log.Logger.d("MainActivity_loadMore OFFSET : " + OFFSET);
        // Set before the request so scroll events while it runs skip loadMore.
        LOADING = true;
        discussModule.getMassiveTranslate(getIntent().getStringExtra("courseId"), OFFSET, PAGE_SIZE, new OnGetMassiveTranslateListener() {
            @Override
            public void onGetSuccess(MassiveDetailObj massiveDetailObj) {
                LOADING = false;
                for (MassiveTranslateObj massiveTranslateObj : massiveDetailObj.getMassiveTranslateObjList()) {
                    mMassiveTranslateObjList.add(massiveTranslateObj);
                }
                // A short page still advances OFFSET; only an empty one ends paging. For example,
                // if the page at 30 returns 12 items, OFFSET becomes 60, and when the request at
                // 60 returns none, END_REACHED is set.
                if (massiveDetailObj.getMassiveTranslateObjList().size() > 0) {
                    OFFSET += PAGE_SIZE;
                } else {
                    END_REACHED = true;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String res) {
                // A failure leaves OFFSET unchanged, so the next idle scroll at the end retries
                // the same offset.
                LOADING = false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_massive, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }else if (id == android.R.id.home) {
            // Home acts as back, and the call still falls through to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used for the feedback page, the analytics page start here and the
        // page end in onPause, so the three strings must stay identical.
        FeedbackManager.getInstance().setCurrentPage("短视频众译鸣谢");
        MobclickAgent.onPageStart("短视频众译鸣谢");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("短视频众译鸣谢");
        MobclickAgent.onPause(this);
    }
}
