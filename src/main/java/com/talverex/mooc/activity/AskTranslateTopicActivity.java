/*
 * Shows a topic list screen: it inflates activity_water_topic, turns on the action bar's up arrow
 * when the theme provides an action bar, and passes a TopicListFragment, built from a null first
 * argument and a fixed label string, into a fragment transaction on the container view. The up
 * arrow is turned into a back press. Resume and pause bracket one analytics page span under a
 * single page name, which is also handed to the feedback manager on resume.
 */
package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.talverex.mooc.R;
import com.talverex.mooc.fragment.TopicListFragment;
import com.midero.library.feedback_module.FeedbackManager;
import com.umeng.analytics.MobclickAgent;

public class AskTranslateTopicActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_topic);
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // set only when one exists.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .b(R.id.container,TopicListFragment.newInstance(null,"求助"))
                .c();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item gets extra handling; the call still falls through to super, whose
        // return value decides whether the event counts as consumed.
        if (item.getItemId() == android.R.id.home)
          onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page end is logged before the session pause, the mirror of onResume, so each page
        // span sits inside a session span.
        MobclickAgent.onPageEnd("求译话题");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("求译话题");
        FeedbackManager.getInstance().setCurrentPage("求译话题");
        MobclickAgent.onResume(this);
    }
}
