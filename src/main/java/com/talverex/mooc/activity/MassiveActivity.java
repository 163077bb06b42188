/*
 * Shows a course's crowd-translation list. onCreate finds the views, fetches the first page from
 * DiscussModule behind a loading overlay, and then attaches a scroll listener that asks for
 * further pages once the list is scrolled to its last row. The first response fills in the course
 * name and the subtitle and participant counts, and either shows the list or, when it is empty,
 * hides the content and shows a tip. offset, noMoreData and loadingMore are shared between the
 * scroll listener and the load callbacks to control paging. Tapping the participant row opens
 * JoinPeopleListActivity for the same course.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goyourfly.loading.LoadingView;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.adapter.MassiveTranslateAdapter;
import com.talverex.mooc.discussbusiness.core.DiscussModule;
import com.talverex.mooc.discussbusiness.core.native_obj.MassiveDetailObj;
import com.talverex.mooc.discussbusiness.core.native_obj.MassiveTranslateObj;
import com.talverex.mooc.discussbusiness.listener.OnGetMassiveTranslateListener;
import com.midero.library.feedback_module.FeedbackManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MassiveActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private MassiveTranslateAdapter adapter;
    private LinearLayoutManager layoutManager;

    private TextView tipView;

    private LinearLayout contentLayout;

    private TextView courseNameView;
    private TextView subtitleCountView;
    private TextView studentCountView;

    private DiscussModule discussModule;

    //加载分页
    private final int pageSize = 30;
    /**
     * Offset for the next page request: it starts at 0 and grows by pageSize after each page that
     * returns rows, e.g. 0, then 30, then 60.
     */
    private int offset = 0;


    /**
     * Rows from the first load; loadMore appends later pages to this same list.
     */
    private List<MassiveTranslateObj> translateObjs;
    /**
     * Set once a later page comes back empty; after that the scroll listener no longer calls
     * loadMore.
     */
    private boolean noMoreData;

    /**
     * True while a loadMore request is running, so repeated idle events at the bottom do not send
     * a second request for the same offset.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_massive);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initViews();
        loadData();
        // This must run after initViews, because the listener reads the recyclerView, adapter and
        // layoutManager created there.
        setupScrollListener();
    }

    /**
     * The adapter is created here but is attached to the list only once the first page has rows.
     */
    private void initViews(){
        recyclerView = (RecyclerView) findViewById(com.talverex.mooc.R.id.rcl_massive);
        adapter = new MassiveTranslateAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        tipView = (TextView) findViewById(R.id.tv_activity_massive_tip);
        contentLayout = (LinearLayout) findViewById(R.id.ll_activity_view);

        courseNameView = (TextView) findViewById(R.id.tv_massive_course_name);
        subtitleCountView = (TextView) findViewById(R.id.tv_massive_subtitle_count);
        studentCountView = (TextView) findViewById(R.id.tv_massive_student_count);

        findViewById(R.id.layout_student_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MassiveActivity.this, JoinPeopleListActivity.class);
                // The join list gets the same courseId extra this activity received, plus whatever
                // course name the name view shows at the moment of the tap.
                intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                intent.putExtra("name", courseNameView.getText().toString());
                startActivity(intent);
            }
        });
    }

    private void loadData(){

        // The overlay covers the screen until the first response; on failure it switches to the
        // error layout.
        final LoadingView loading = LoadingView.with(this)
                .asOverlay().loadingLayout(R.layout.layout_loading_transparent_white)
                .errorLayout(R.layout.layout_loading_error);
        loading.show();

        discussModule = DiscussModule.getInstance();
        // The first page uses offset 0 and 30 rows, the same size as pageSize, so after success
        // offset becomes 30.
        discussModule.getMassiveTranslate(getIntent().getStringExtra("courseId"), 0, 30,
                new OnGetMassiveTranslateListener() {
            @Override
            public void onGetSuccess(MassiveDetailObj massiveObj) {

                //停止成功加载效果
                loading.dismiss();

                translateObjs = massiveObj.getMassiveTranslateObjList();
                courseNameView.setText(massiveObj.getCourseName());
                // Each count is shown as text with a unit suffix appended.
                subtitleCountView.setText(massiveObj.getSubtitleNumber()+"句");
                studentCountView.setText(massiveObj.getJoinNumber()+"人");


                // With no rows the adapter is not attached, and the content area is made invisible
                // so the tip text shows instead.
                if (translateObjs != null && !translateObjs.isEmpty()) {
                    adapter.setData(translateObjs);
                    recyclerView.setAdapter(adapter);
                }else{
                    //如果没数据的话..显示说明
                    contentLayout.setVisibility(View.INVISIBLE);
                    tipView.setVisibility(View.VISIBLE);
                }

                //设置下offset
                offset = offset+pageSize;
            }

            @Override
            public void onFailed(String errorMsg) {
                // Only the overlay changes; offset stays 0 and no retry is made here.
                loading.showError();
            }
        });
    }


    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Guards against the listener firing before these fields are set.
                if (adapter == null || layoutManager == null) {
                    return;
                }
                // Scrolling has stopped
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0 && !noMoreData) {

                    // Whether the bottom is reached
                    int lastVisibleItemId = layoutManager.findLastVisibleItemPosition();
                    // Loads more only when the last visible position is the final index; e.g. with
                    // 30 rows, position 29 being visible triggers loadMore.
                    if (lastVisibleItemId + 1 == adapter.getItemCount()) {
                        loadMore();
                    }
                }
            }
        });
    }

    private void loadMore() {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        Logger.debug("MainActivity_loadMore OFFSET : " + offset);
        discussModule.getMassiveTranslate(getIntent().getStringExtra("courseId"), offset, pageSize,
                new OnGetMassiveTranslateListener() {
            @Override
            public void onGetSuccess(MassiveDetailObj massiveObj) {
                loadingMore = false;

                // New rows are appended to translateObjs in the order they arrive.
                for (MassiveTranslateObj obj:massiveObj.getMassiveTranslateObjList()) {
                    translateObjs.add(obj);
                }
                // The offset advances only on a non-empty page; an empty page marks the end, so no
                // further requests are sent.
                if (massiveObj.getMassiveTranslateObjList().size() > 0){
                    offset = offset + pageSize;
                }else{
                    noMoreData = true;
                }

                //更新adapter
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(String errorMsg) {
                // Clearing the flag on failure lets the next idle scroll at the bottom retry the
                // same offset, since offset was not advanced.
                loadingMore = false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_massive, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // action_settings is consumed and does nothing else.
            return true;
        }

        // The action-bar up arrow acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The same page name goes to FeedbackManager and to the analytics page start; onPause ends
        // the page with that same name, so the two strings must match.
        FeedbackManager.getInstance().setCurrentPage("众译鸣谢");
        MobclickAgent.onPageStart("众译鸣谢");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("众译鸣谢");
        MobclickAgent.onPause(this);
    }
}
