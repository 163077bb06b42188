package com.talverex.mooc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.module.TaskModule;
import com.talverex.mooc.business.ui.obj.SubGroup;
import com.talverex.mooc.fragment.EntryListFragment;
import com.talverex.mooc.fragment.ShortVideoNoCompleteListForTeamFragment;
import com.talverex.mooc.fragment.TeamGroupCommentFragment;
import com.talverex.mooc.fragment.TranslatorTeamMemberFragment;
import com.talverex.mooc.obj.RedPointUpdateEvent;
import com.midero.library.feedback_module.FeedbackManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Team page with four tabs: tasks, discussion, vocabulary and members. Tab 1 carries an unread
 * badge.
 */
public class TeamDetailActivity extends AppCompatActivity {
    @BindView(com.midero.usermodule.ui.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    private String groupId;
    SubGroup subGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);
        ButterKnife.bind(this);
        // Paired with the call in onDestroy. The activity stays registered while it can receive
        // RedPointUpdateEvent.
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);

        // When the extras are missing, action defaults to -1 and entryId to 0.
        int action = getIntent().getIntExtra("arg_action",-1);
        int entryId = getIntent().getIntExtra("arg_entryid",0);
        String originalData = getIntent().getStringExtra("originalData");
        String name = getIntent().getStringExtra("arg_name");
        groupId = getIntent().getStringExtra("arg_groupId");
        String groupName = getIntent().getStringExtra("arg_groupName");

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The group name wins over arg_name. With neither, the action bar keeps its default
            // title.
            if(groupName != null)
                getSupportActionBar().setTitle(groupName);
            else if(name != null)
                getSupportActionBar().setTitle(name);
        }

        // With four pages, a limit of 3 keeps every page alive, so switching tabs never recreates
        // a fragment.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions here must line up with the titles in getPageTitle() and with tab index 1
                // used for the unread badge.
                switch (position){
                    case 0:
                        return ShortVideoNoCompleteListForTeamFragment.newInstance(groupId,action,entryId,originalData);
                    case 1:
                        return TeamGroupCommentFragment.newInstance(groupId, "灌水");
                    case 2:
                        return EntryListFragment.newInstance(null,groupId,groupName);
                    case 3:
                        return TranslatorTeamMemberFragment.newInstance(groupId);
                    // Not reached, since getCount() returns 4.
                    default:
                        return null;
                }
            }

            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position){
                    case 0:
                        return "任务";
                    case 1:
                        return "讨论";
                    case 2:
                        return "词汇";
                    case 3:
                        return "成员";
                    default:
                        return "";
                }
            }
        });

        // Tabs are built from getCount() and getPageTitle(). Each uses tab_with_badge, which must
        // contain R.id.unread.
        for(int i=0;i<pager.getAdapter().getCount();i++){
            tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.tab_with_badge).setText(pager.getAdapter().getPageTitle(i)));
        }
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
                // Opening the discussion tab clears its unread state for this group, before the
                // red points read it again.
                if(tab.getPosition() == 1) {
                    TaskModule.getInstance().clearUnread(groupId);
                    EventBus.getDefault().post(new RedPointUpdateEvent());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // subGroup stays null until this returns. On failure it stays null and the intro item does
        // nothing.
        SubtitleModule.getInstance().getSubGroup(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        updateSubGroup((SubGroup)o);
                    }

                    private void updateSubGroup(SubGroup subGroup) {
                        TeamDetailActivity.this.subGroup = subGroup;
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        logError((Throwable)o);
                    }

                    private void logError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        // Sets the badge once at start, without waiting for an event.
        onEventMainThread(new RedPointUpdateEvent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_team_detail, menu);
        return true;
    }

    /**
     * greenrobot EventBus finds this handler by its name and runs it on the main thread, so it
     * must stay public with this exact name.
     */
    public void onEventMainThread(RedPointUpdateEvent redPointUpdateEvent){
        // Skips the lookup if the badge tab does not exist.
        if(tabLayout.getTabAt(1) != null ) {
            TaskModule.getInstance().hasUnread(groupId).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            updateUnreadBadge((Boolean)o);
                        }

                        private void updateUnreadBadge(Boolean unread) {
                            if (unread)
                                tabLayout.getTabAt(1).getCustomView().findViewById(R.id.unread).setVisibility(View.VISIBLE);
                            else
                                tabLayout.getTabAt(1).getCustomView().findViewById(R.id.unread).setVisibility(View.GONE);
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            logError((Throwable)o);
                        }

                        private void logError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== android.R.id.home)
            onBackPressed();
        else if(item.getItemId() == R.id.action_intro){
            // The intro page needs the link from subGroup, so the item is ignored until the group
            // has loaded.
            if(subGroup != null) {
                Intent intent = new Intent(this, NewWebActivity.class);
                intent.putExtra("web_url", subGroup.getLinkUrl());
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FeedbackManager.getInstance().setCurrentPage("小分队");
        MobclickAgent.onPageStart("小分队");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("小分队");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
