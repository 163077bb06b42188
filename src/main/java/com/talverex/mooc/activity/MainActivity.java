package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talverex.mooc.R;
import com.talverex.mooc.obj.BottomTabChangedEvent;
import com.talverex.mooc.obj.TabReselectedEvent;

import de.greenrobot.event.EventBus;

/**
 * The home screen: the bottom tabs Course, Discover, Translator and Me, each showing its own
 * fragment above the tab bar. The "index" extra picks the tab to open on.
 */
public class MainActivity extends BaseActivity {
    private static final int[] TAB_TITLES = {R.string.tab_course, R.string.tab_discover,
            R.string.tab_translator, R.string.tab_mine};

    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The downloads and their notification, and the sync on connectivity changes.
        startService(new android.content.Intent(this, com.talverex.mooc.service.CoreService.class));
        tabLayout = (TabLayout) findViewById(R.id.main_tabs);
        for (int title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
                EventBus.getDefault().post(new BottomTabChangedEvent(String.valueOf(tab.getText())));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                EventBus.getDefault().post(new TabReselectedEvent(String.valueOf(tab.getText())));
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        tabLayout.getTabAt(index >= 0 && index < TAB_TITLES.length ? index : 0).select();
        registerReceiver(translatorStateChanged, new android.content.IntentFilter("com.talverex.mooc.BROADCAST_STATE_CHANGED"));
    }

    /** The translator state changed: the Translator tab is made again for the new state. */
    private final android.content.BroadcastReceiver translatorStateChanged = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            Fragment tab = getSupportFragmentManager().findFragmentByTag("tab2");
            if (tab != null) {
                getSupportFragmentManager().beginTransaction().remove(tab).commitNowAllowingStateLoss();
            }
            if (tabLayout.getSelectedTabPosition() == 2) {
                showTab(2);
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(translatorStateChanged);
        super.onDestroy();
    }

    /** Shows the tab's fragment, made once and then kept, and hides the others. */
    private void showTab(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            if (i == position && fragment == null) {
                fragment = createTab(i);
                if (fragment != null) transaction.add(R.id.main_container, fragment, "tab" + i);
            } else if (fragment != null) {
                if (i == position) transaction.show(fragment);
                else transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /** The fragment of each tab; null for a tab whose screen is not built yet. */
    private Fragment createTab(int position) {
        switch (position) {
            case 0:
                return new com.talverex.mooc.fragment.CourseContainerFragment();
            case 1:
                return new com.talverex.mooc.fragment.ChannelContainerFragment();
            case 2:
                // A translator gets the translator zone, anyone else the page on becoming one.
                return com.talverex.mooc.business.module.AccountManager.getInstance().isTranslator()
                        ? com.talverex.mooc.fragment.TranslatorPremierFragment.newInstance(getString(TAB_TITLES[2]))
                        : new com.talverex.mooc.fragment.BecomeTranslatorFragment();
            case 3:
                return new com.talverex.mooc.fragment.MineFragment();
            default:
                return null;
        }
    }
}
