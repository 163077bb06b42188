/*
 * Tests the main screen's four bottom tabs. The test object subscribes to the default EventBus
 * before each test and unsubscribes after it, recording tab events as strings in the order they
 * are posted. The tests check that the "index" extra picks the starting tab, that a change and a
 * reselection post their events, and that an index out of range falls back to the first tab.
 */
package com.talverex.mooc;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.talverex.mooc.activity.MainActivity;
import com.talverex.mooc.obj.BottomTabChangedEvent;
import com.talverex.mooc.obj.TabReselectedEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Entries read "changed:" or "reselected:" plus the tab's title.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void listen() {
        // greenrobot EventBus finds the public onEvent methods by name; without the matching
        // unregister after each test the instance would stay subscribed and collect later tests'
        // events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(BottomTabChangedEvent event) {
        events.add("changed:" + event.getTab());
    }

    public void onEvent(TabReselectedEvent event) {
        // the tabs' own pages post their inner tabs' titles too; only the bottom tabs count here
        if ("课程 发现 译者 我".contains(event.getTab())) events.add("reselected:" + event.getTab());
    }

    @Test
    public void indexExtraPicksTheTabAndTabsPostTheirEvents() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.main_tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(3, tabs.getSelectedTabPosition());

        // The first select changes the tab; the second, on the tab already selected, is a
        // reselection.
        tabs.getTabAt(1).select();
        tabs.getTabAt(1).select();
        assertEquals(1, tabs.getSelectedTabPosition());
        // The first entry comes from the start on index 3, the fourth tab; then tab 1 posts a
        // change and a reselection.
        assertEquals("[changed:我, changed:发现, reselected:发现]", events.toString());
    }

    @Test
    public void anIndexOutOfRangeOpensTheFirstTab() {
        // With only four tabs, index 9 has no tab, and the screen starts on tab 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 9);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.main_tabs)).getSelectedTabPosition());
    }
}
