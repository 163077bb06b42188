/*
 * Hosts the course section: a toolbar with search, and a ViewPager whose tabs are built from the
 * app config. Work is deferred to onLazyLoad, which must call initToolbar before loadConfig
 * because loadConfig uses the LoadingLayout created there. loadConfig uses ConfigManager's config
 * if it already has one, otherwise fetches it, builds the tabs on success and offers retry on
 * failure. setupTabs turns the config into a list of typed items that the pager adapter maps to
 * child fragments and titles. configSubscription holds the one pending fetch; it is cancelled
 * before a new one starts and when the view is destroyed.
 */
package com.talverex.mooc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.goyourfly.loading.LoadingLayout;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.SearchActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.network.NetworkUtils;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.CourseType;
import com.talverex.mooc.business.ui.obj.ShortVideoCategory;
import com.talverex.mooc.obj.Item;
import com.talverex.mooc.util.PicassoScrollController;
import com.midero.library.feedback_module.FeedbackManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseContainerFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(com.midero.usermodule.ui.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    private LoadingLayout loadingLayout;
    private Subscription configSubscription;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_container, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        initToolbar();
        loadConfig();
    }

    private void initToolbar() {
        toolbar.setTitle("课程");
        toolbar.inflateMenu(R.menu.menu_fragment_with_search);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.search) {
                    startActivity(new Intent(getContext(), SearchActivity.class));
                }
                // Returning false reports the click as unhandled; the search item has already
                // opened SearchActivity by then.
                return false;
            }
        });
        // This LoadingLayout is created from the activity instead of wrapping a view; loadConfig
        // decides when it shows loading, content or error.
        loadingLayout = LoadingLayout.with(getActivity())
                .create()
                .loadingView(R.layout.layout_loading_realy_white)
                .errorView(R.layout.layout_loading_error)
                .onRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadConfig();
                    }
                });
        // Keeps one page on each side of the current tab alive.
        pager.setOffscreenPageLimit(1);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Image loading pauses while the pager is dragged or settling and resumes only
                // once it comes to rest.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    PicassoScrollController.getInstance(getActivity()).resume();
                } else {
                    PicassoScrollController.getInstance(getActivity()).pause();
                }
            }
        });
    }


    private void loadConfig() {
        Config config = ConfigManager.getConfig();
        if (config == null) {
            loadingLayout.showLoading();
            // 加载
            if (configSubscription != null) configSubscription.unsubscribe();
            configSubscription = ConfigManager.loadConfig(getActivity())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Config>() {
                        @Override
                        public void call(Config config) {
                            loadingLayout.showContent();
                            setupTabs(config);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            loadingLayout.showError();
                        }
                    });
        } else {
            // 设置
            setupTabs(config);
        }
    }

    private void setupTabs(Config config) {
        // Tab order is fixed: the joined-courses tab first, then one tab per short video category,
        // then each course type whose state in ConfigManager is 1.
        final List<Item> items = new ArrayList<>();
        // 已加入课程
        items.add(new Item(-1, "已加入"));
        // 短视频
        if (config.getShortVideoCategory() != null) {
            // A null short video category list just adds no such tabs.
            for (ShortVideoCategory category : config.getShortVideoCategory())
                items.add(new Item(2, category));
        }
        for (CourseType type : config.getCourseTypes()) {
            if (ConfigManager.getCourseTypeState(type.getType()) == 1)
                items.add(new Item(1, type));
        }

        // More than three tabs scroll: joined, one category and two enabled course types make four
        // tabs and scrollable mode, while three or fewer share the width.
        if (items.size() > 3)
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        else
            tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Each position maps through items: type 1 gives a CourseDataFragment, type 2 a
        // ShortVideoListAllFragment, type -1 a MyCourseFragment, and any other type an empty
        // Fragment; the state adapter may destroy and re-create these as pages leave and return.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Item item = items.get(position);
                if (item.type == 1)
                    return CourseDataFragment.newInstance(((CourseType) item.obj).getType());
                else if (item.type == 2) {
                    ShortVideoCategory category = (ShortVideoCategory) item.obj;
                    return ShortVideoListAllFragment.newInstance(category.getName(), category.getId(), category.getPageType());
                } else if (item.type == -1) {
                    return MyCourseFragment.newInstance(null);
                }
                return new Fragment();
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                Item item = items.get(position);
                if (item.type == 1)
                    return ((CourseType) item.obj).getName();
                if (item.type == 2)
                    return ((ShortVideoCategory) item.obj).getName();
                // The type -1 item was built with a String, so its obj is returned as the title.
                if (item.type == -1)
                    return (CharSequence) item.obj;
                return "--";
            }
        });
        tabLayout.setupWithViewPager(pager);
        // On Wi-Fi the second tab, the first after joined courses, is selected; with only the
        // joined tab, getTabAt(1) is null and the first tab stays selected.
        if (tabLayout.getTabAt(1) != null && NetworkUtils.isWifi(getContext())) {
            tabLayout.getTabAt(1).select();
        }
    }

    @Override
    public void onResume() {
        // onPageStart here and onPageEnd in onPause bracket the time the page is shown for
        // analytics; the feedback page name is set again on each resume.
        super.onResume();
        Logger.debug("onResume");
        FeedbackManager.getInstance().setCurrentPage("课程页");
        MobclickAgent.onPageStart("课程页");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("onPause");
        MobclickAgent.onPageEnd("课程页");
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending config fetch before the views go away, since its callbacks touch
        // loadingLayout, tabLayout and pager.
        if (configSubscription != null) configSubscription.unsubscribe();
        super.onDestroyView();
    }
}
