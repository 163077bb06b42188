/*
 * Shows course types as tabs over a pager of course-data fragments and tints the app bar and
 * status bar with each type's color. onCreate binds the views, prepares a loading overlay whose
 * retry button calls loadCourseTypes again, and starts that load. loadCourseTypes uses the cached
 * config if there is one; otherwise it fetches the config first. Either way it ends in setupTabs,
 * which keeps the enabled types, builds the pager and tabs, and blends the colors while paging.
 * The fetch subscription is kept so onDestroy can cancel it.
 */
package com.talverex.mooc.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goyourfly.loading.LoadingHelper;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.CourseType;
import com.talverex.mooc.fragment.CourseDataFragment;
import com.talverex.mooc.util.PicassoScrollController;
import com.midero.library.feedback_module.FeedbackManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程市场页面
 */
public class MarketCourseActivity extends AppCompatActivity {
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(com.midero.usermodule.ui.R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.pager) ViewPager pager;
    @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;

    /**
     * Created in onCreate before loadCourseTypes runs, because that method shows it.
     */
    private LoadingHelper loadingView;
    /**
     * Set only when the config has to be fetched. Each retry replaces it with the new
     * subscription.
     */
    private Subscription configSubscription;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("onCreate");
        setContentView(R.layout.activity_market_course);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loadingView = LoadingHelper.with(this).init().setLoadingLayout(R.layout.layout_loading_realy_white)
                .setErrorLayout(R.layout.layout_loading_error)
                .setOnRetryClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        loadCourseTypes();
                    }
                });
        pager.setOffscreenPageLimit(1);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Image loading is paused while the pages are moving
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    PicassoScrollController.getInstance(MarketCourseActivity.this).resume();
                } else {
                    PicassoScrollController.getInstance(MarketCourseActivity.this).pause();
                }
            }
        });
        loadCourseTypes();
    }

    /**
     * Treats the up arrow as a back press, then still passes the item to the default handling and
     * returns that result.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadCourseTypes() {
        // A non-null config was loaded earlier, so the tabs are built at once and no overlay is
        // shown.
        Config config = ConfigManager.getConfig();
        if (config == null) {
            loadingView.showLoading();
            // The fetch runs on a new thread, and results are observed on the main thread, where
            // the overlay and tabs are changed.
            configSubscription = ConfigManager.loadConfig(MarketCourseActivity.this).subscribeOn(Schedulers.newThread())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<Object>() {
                  @Override public void call(Object o) {
                      onConfigLoaded((Config) o);
                  }

                  public void onConfigLoaded(Config config) {
                      loadingView.showContent();
                      setupTabs(config.getCourseTypes());
                  }
              }, new Action1<Throwable>() {
                  @Override public void call(Throwable throwable) {
                      onError(throwable);
                  }

                  // Shows the error layout, whose retry button starts loadCourseTypes over.
                  public void onError(Throwable throwable) {
                      throwable.printStackTrace();
                      loadingView.showError();
                  }
              });
        } else {
            setupTabs(config.getCourseTypes());
        }
    }

    private void setupTabs(List<CourseType> courseTypes) {
        // Keeps, in config order, only the types whose ConfigManager state equals 1. courses must
        // hold at least one entry, because the first entry's color is read below.
        final List<CourseType> courses = new ArrayList<>();
        for (CourseType courseType : courseTypes) {
            if (ConfigManager.getCourseTypeState(courseType.getType()) == 1) {
                courses.add(courseType);
            }
        }
        // More than three tabs scroll. For example, four types give a scrollable strip, while
        // three share the width in fixed mode.
        if (courses.size() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Both bars start in the first type's color, which matches page 0, the page the pager
        // shows first.
        appBarLayout.setBackgroundDrawable(new ColorDrawable(courses.get(0).getColor()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) getWindow().setStatusBarColor(courses.get(0).getColor());

        // Each page is a new CourseDataFragment for its type. The state pager adapter may drop
        // off-screen fragments and create them again later.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) {
                return CourseDataFragment.newInstance(courses.get(position).getType());
            }

            @Override public int getCount() {
                return courses.size();
            }

            @Override public CharSequence getPageTitle(int position) {
                return courses.get(position).getName();
            }
        });
        tabLayout.setupWithViewPager(pager);

        // Blends the bar color between the current and the next page while scrolling
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // position is the left page, and positionOffset is its fraction toward the next page.
            // Each channel is mixed linearly: with old red 200, next red 100 and offset 0.25, red
            // becomes 200*0.75+100*0.25 = 175. On the last page the next index is clamped to
            // position, so the color stays that page's own.
            @Override public void onPageScrolled(int position, final float positionOffset, int positionOffsetPixels) {
                int oldColor, nextColor;
                int newRed, newGreen, newBlue;
                oldColor = courses.get(position).getColor();
                nextColor = courses.get(position + 1 < courses.size() ? position + 1 : position).getColor();
                int[] oldColors = splitColor(oldColor);
                int[] newColors = splitColor(nextColor);
                newRed = (int) (oldColors[0] * (1f - positionOffset) + newColors[0] * positionOffset);
                newGreen = (int) (oldColors[1] * (1f - positionOffset) + newColors[1] * positionOffset);
                newBlue = (int) (oldColors[2] * (1f - positionOffset) + newColors[2] * positionOffset);
                // Color.rgb builds an opaque color, so any alpha in the type colors is lost during
                // blending.
                int color = Color.rgb(newRed, newGreen, newBlue);
                appBarLayout.setBackgroundColor(color);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(color);
                }
            }

            @Override public void onPageSelected(int position) {
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the red, green and blue parts as values from 0 to 255. Alpha is left out.
     */
    public int[] splitColor(int color) {
        return new int[] { Color.red(color), Color.green(color), Color.blue(color) };
    }

    @Override public void onResume() {
        super.onResume();
        Logger.debug("onResume");
        // This page name matches the one ended in onPause, so analytics can pair the two calls.
        FeedbackManager.getInstance().setCurrentPage("课程市场页");
        MobclickAgent.onPageStart("课程市场页");
    }

    @Override public void onPause() {
        super.onPause();
        Logger.debug("onPause");
        MobclickAgent.onPageEnd("课程市场页");
    }

    @Override protected void onDestroy() {
        // Cancels a config fetch that is still running, so its callbacks do not touch the overlay
        // or tabs after destruction.
        if (configSubscription != null) configSubscription.unsubscribe();
        super.onDestroy();
        Logger.debug("onDestroy");
    }

    @Override protected void onStop() {
        super.onStop();
        Logger.debug("onStop");
    }

    @Override protected void onRestart() {
        super.onRestart();
        Logger.debug("onRestart");
    }

}
