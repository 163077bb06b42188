/*
 * Hosts the discovery screen: a toolbar titled "发现" above a TabLayout linked to a three-page
 * ViewPager. The pages are an article list, a channel rank list and a recommendation list; the
 * first two take their tab title as an argument. Selecting a tab notifies selectionCallback when
 * it is set. Reselecting a tab posts a TabReselectedEvent with that tab's title, and a
 * BottomTabChangedEvent selects the first tab again.
 */
package com.talverex.mooc.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.obj.BottomTabChangedEvent;
import com.talverex.mooc.obj.TabReselectedEvent;

import de.greenrobot.event.EventBus;

public class ChannelContainerFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_container, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitle("发现");
        // A limit of 3 with only 3 pages keeps every page alive, so switching tabs does not
        // rebuild them.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {

                    case 0:
                        // Positions here must stay in step with getPageTitle, because the title
                        // passed in comes from it.
                        return ArticleListFragment.newInstance(getPageTitle(position).toString());
                    case 1:
                        return ChannelListRankFragment.newInstance(getPageTitle(position).toString());
                    case 2:
                        return new ChannelListRecommendFragment();
                    default:
                        return null;
                }
            }

            @Override
            public int getCount() {
                // Must equal the number of cases handled in getItem and getPageTitle.
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "译者好文";
                    case 1:
                        return "频道排行";
                    case 2:
                        return "分门别类";
                    default:
                        return "";
                }
            }
        });
        tabLayout.setupWithViewPager(pager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (selectionCallback != null)
                    selectionCallback.onSelectionChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The title is the event's only payload; for example, reselecting position 1 posts
                // "频道排行".
                EventBus.getDefault()
                        .post(new TabReselectedEvent(pager.getAdapter().getPageTitle(tab.getPosition()).toString()));
            }
        });
    }

    public void onEventMainThread(BottomTabChangedEvent event) {
        // The checks keep this from failing when it runs before the view is bound or while the tab
        // list is empty.
        if (tabLayout != null && tabLayout.getTabAt(0) != null) {
            tabLayout.getTabAt(0).select();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
