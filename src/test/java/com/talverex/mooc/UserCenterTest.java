/*
 * Opens the user page of 13800138000 while logged in as that account, and checks the profile
 * fields filled from the test server. It then checks that the translation row opens MyTaskActivity
 * for the same user. text() reads the current text of the TextView with the given id.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talverex.mooc.activity.MyTaskActivity;
import com.talverex.mooc.activity.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aUsersPageShowsTheProfileAndOpensTheirTasks() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class)
                .putExtra(UserCenterActivity.usernameExtra, "13800138000");
        final Activity screen = Screens.open(intent, 300);
        // The profile fills after the screen opens; once the level reads "Lv2", the other fields
        // are checked without waiting.
        waitFor("the profile", () -> text(screen, R.id.text_lv).equals("Lv2"));
        assertEquals("慕课学员", text(screen, R.id.text_nickname));
        assertEquals("一起学习，一起翻译", text(screen, R.id.text_sign));
        assertEquals("【机器学习】字幕组", text(screen, R.id.text_translate_team));

        screen.findViewById(R.id.layout_ta_translate).performClick();
        // idle(0) runs the work the click posted, so the started Intent is recorded before it is
        // read.
        Screens.idle(0);
        Intent tasks = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyTaskActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals("13800138000", tasks.getStringExtra("username"));
    }
}
