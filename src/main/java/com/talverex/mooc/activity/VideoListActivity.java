/*
 * Shows one course in two tabs, its video list and its introduction, with the course name as the
 * toolbar title. The courseId, name and courseType extras are read once in onCreate and captured
 * by the pager adapter. The adapter builds the list fragment for page 0 and the intro fragment for
 * any other page. Both the tab count and the labels come from the titles array, so the two stay in
 * step.
 */
package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.talverex.mooc.R;
import com.talverex.mooc.fragment.CourseVideoIntroFragment;
import com.talverex.mooc.fragment.CourseVideoListFragment;

/**
 * A course's own screen, opened with the "courseId", "name" and "courseType" extras: its videos by
 * unit (CourseVideoListFragment) and its introduction (CourseVideoIntroFragment) in two tabs.
 */
public class VideoListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        final String courseId = getIntent().getStringExtra("courseId");
        final String name = getIntent().getStringExtra("name");
        // courseType defaults to 0 when the extra is missing, and only the list fragment receives
        // it.
        final int courseType = getIntent().getIntExtra("courseType", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(name);
        }
        // getCount returns titles.length, so adding a title adds a page; getItem treats every
        // position after 0 as the introduction.
        final String[] titles = {getString(R.string.course_videos), getString(R.string.course_intro)};
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return CourseVideoListFragment.newInstance(courseId, name, courseType);
                }
                return CourseVideoIntroFragment.newInstance(courseId, name);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts as back and consumes the event.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
