/*
 * Screen that shows course search results for the keyword passed in the "word" extra. onCreate
 * sets up the toolbar with the keyword as its title, creates the list and its adapter, and only
 * then starts the search. The search runs on a new thread with results delivered on the main
 * thread to CourseListCallback or ErrorCallback, and both close the loading dialog shown just
 * before. The menu, back navigation and lifecycle hooks handle feedback, a custom exit transition
 * and page analytics.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.goyourfly.loading.AnimationHelper;
import com.talverex.mooc.R;
import com.talverex.mooc.business.service.BusinessService;
import com.midero.feedbacklib.CreateFeedbackActivity;
import com.midero.usermodule.business.UserModule;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketSearchResultActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    MarketRecyclerViewAdapter adapter;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968621);
        ButterKnife.inject(this);
        // getStringExtra gives null when the extra is absent. The keyword is used as the title,
        // the search term and part of the feedback text.
        keyword = getIntent().getStringExtra("word");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is configured only when setSupportActionBar produced one, and the up
        // arrow routes through the home item handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(keyword);
        // The list must be set up before the search starts, because CourseListCallback writes into
        // activity.adapter when the results arrive.
        setupRecyclerView();
        loadSearchResults();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(2131689488, menu);
        // The feedback item is hidden for users who are not logged in and stays visible otherwise.
        if (!UserModule.getInstance().isLogin()) {
            menu.findItem(R.id.menu_feedbackMenu_newFeedbackBtn).setVisible(false);
        }
        return true;
    }


    private void loadSearchResults() {
        // Loading dialog, closed by the result or error callback
        final AnimationHelper dialog = AnimationHelper.with(this).init()
                .setContentLayout(2130968749)
                .setFrameLayout(2130968746)
                .show();

        // The search runs off the main thread, and both callbacks are moved back to the main
        // thread because they update the dialog and the views.
        BusinessService.getInstance().searchCourses(keyword)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CourseListCallback(this, dialog), new ErrorCallback(this, dialog));
    }

    private void setupRecyclerView() {

        recyclerView = (RecyclerView) findViewById(R.id.activity_market_search_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MarketRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        } else if (id == android.R.id.home) {
            // The home arrow goes through onBackPressed, so it gets the same exit transition as
            // the back key.
            onBackPressed();
        } else if (id == R.id.menu_feedbackMenu_newFeedbackBtn) {
            //反馈
            Intent intent = new Intent(this, CreateFeedbackActivity.class);
            // The "addi" extra holds the prefix 搜索结果: followed by the keyword.
            intent.putExtra("addi", "搜索结果:" + keyword);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is applied right after super.onBackPressed starts closing the screen, so
        // that close uses these two animations.
        overridePendingTransition(2131034128, 2131034131);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one passed to onPageEnd in onPause, so each resume and pause
        // pair brackets one page view.
        MobclickAgent.onPageStart("课程市场搜索");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课程市场搜索");
        MobclickAgent.onPause(this);
    }


}
