package com.talverex.mooc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talverex.mooc.activity.MyCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCommentTest {

    private static int rows(Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void myCommentsAreListedByCategory() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        final Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyCommentActivity.class), 300);
        waitFor("my topics", () -> rows(screen) > 0);
        String shown = Screens.describe(screen);
        assertTrue(shown, shown.contains("话题") && shown.contains("回复") && shown.contains("慕课学员"));
    }
}
