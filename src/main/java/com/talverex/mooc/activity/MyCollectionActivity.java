/*
 * Shows the user's collection in two swipeable tabs, videos first and articles second, under a
 * toolbar with an up arrow. onCreate binds the views and installs the toolbar as the action bar.
 * It then gives the pager an adapter that maps position 0 to the video list and any other position
 * to the article list. Last, it links the tab strip to the pager, so the tab labels come from
 * getPageTitle.
 */
package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.fragment.MyArticleListFragment;
import com.talverex.mooc.fragment.MyCollectionVideoListFragment;

/**
 * 我的收藏: the user's collected videos and articles, a tab each.
 */
public class MyCollectionActivity extends BaseActivity {
    @BindView(com.midero.usermodule.ui.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("我的收藏");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // FragmentPagerAdapter calls getItem only for a page that has no fragment yet; after that
        // the fragment manager reuses the fragment it kept, so building a new one per call is
        // expected.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new MyCollectionVideoListFragment() : new MyArticleListFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "视频" : "文章";
            }
        });
        // Must come after setAdapter, because setupWithViewPager reads the adapter's count and
        // page titles to build the tabs.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home; it acts as back and the event is
        // reported handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
