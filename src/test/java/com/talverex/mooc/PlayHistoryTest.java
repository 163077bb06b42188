package com.talverex.mooc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talverex.mooc.activity.MyPlayHistoryActivity;
import com.talverex.mooc.business.module.PlayPositionModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {

    @Test
    public void thePlayHistoryIsListed() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        PlayPositionModule.getInstance().fetchPlayHistory().toBlocking().single();
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyPlayHistoryActivity.class), 300);
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        String shown = Screens.describe(screen);
        assertTrue(shown, shown.contains("第二讲 线性回归") && shown.contains("斯坦福大学"));
    }

    @Test
    public void anEmptyHistoryShowsTheTip() throws Exception {
        PlayPositionModule.getInstance().clear();
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyPlayHistoryActivity.class), 100);
        assertTrue(Screens.describe(screen).contains("还没有播放记录"));
    }
}
