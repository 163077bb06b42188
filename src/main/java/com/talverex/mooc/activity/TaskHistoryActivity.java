package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.talverex.mooc.R;
import com.talverex.mooc.fragment.SubtitleTaskHistoryFragment;

public class TaskHistoryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_history);
        // No toolbar is set here, so the action bar may be absent depending on the theme, and the
        // null check covers that.
        if(getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment gets the "courseId" and "videoId" extras as passed; either is null if the
        // caller omitted it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_task_history,SubtitleTaskHistoryFragment.newInstance(
                        getIntent().getStringExtra("courseId"),
                        getIntent().getStringExtra("videoId")))
                .commitAllowingStateLoss();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
