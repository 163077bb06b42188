/*
 * Shows course lists in two tabs, newest and hottest, for filters passed in the launching intent.
 * onCreate reads type, courseType, action, title, categoryId and orgId from the extras, derives
 * the category from courseType, and puts the title on the action bar. Each tab gets a
 * MarketNewOrHotFragment built with the same filters plus a sort value for its page.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.fragment.MarketNewOrHotFragment;

public class MarketNewOrHotListActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private int type;
    private int courseType;
    private int action = -1;
    private String title;
    private String categoryId;
    private String orgId;

    private int category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_category);
        ButterKnife.bind(this);
        // Missing extras fall back to -1 for type and action and to 1 for courseType; the string
        // extras are null when absent.
        type = getIntent().getIntExtra("type", -1);
        courseType = getIntent().getIntExtra("courseType", 1);
        action = getIntent().getIntExtra("action", -1);
        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("categoryId");
        orgId = getIntent().getStringExtra("orgId");
        // category is derived from courseType through ConfigManager rather than read from the
        // intent.
        category = ConfigManager.getCourseCategory(courseType);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The page index plus one is the sort value: 1 for the newest tab and 2 for the
                // hottest.
                return MarketNewOrHotFragment.newInstance(type, courseType, categoryId, orgId, position + 1, category, action);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return "最新";
                } else if (position == 1) {
                    return "最热";
                }
                // Titles exist only for the two pages, so any other position would fall back to
                // the default title.
                return super.getPageTitle(position);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves as back, and the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
