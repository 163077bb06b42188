/*
 * Hosts a MyCourseFragment for the username passed in the intent, uses an optional title extra for
 * the action bar and enables the up arrow, which goes back through onBackPressed; onResume and
 * onPause report the page to the feedback and analytics trackers.
 */
package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.talverex.mooc.R;
import com.talverex.mooc.fragment.MyCourseFragment;
import com.midero.library.feedback_module.FeedbackManager;
import com.umeng.analytics.MobclickAgent;

public class MyCourseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);

        String title = getIntent().getStringExtra("title");


        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Without a title extra, the action bar keeps its default title.
            if (title != null){
                getSupportActionBar().setTitle(title);
            }
        }
        String username = getIntent().getStringExtra("username");

        // The fragment replaces whatever is in R.id.container; username is passed on as is, so it
        // is null if the extra is absent.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, MyCourseFragment.newInstance(username)).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        FeedbackManager.getInstance().setCurrentPage("我的课程");
        MobclickAgent.onPageStart("我的课程");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This page end uses the same name as the page start in onResume, so the two must be kept
        // in step.
        MobclickAgent.onPageEnd("我的课程");
        MobclickAgent.onPause(this);
    }
}
