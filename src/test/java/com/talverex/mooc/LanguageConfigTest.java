/*
 * Checks that the language screen of a logged-in user lists each language it shows with its
 * passed-test level.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Intent;

import com.talverex.mooc.activity.LanguageConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LanguageConfigTest {

    @Test
    public void thePassedLanguagesAreListedWithTheirLevels() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        final Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LanguageConfigActivity.class), 300);
        // Both texts are rechecked on each call of the condition, so the wait ends only once the
        // language and its level are shown together.
        waitFor("the languages", () -> Screens.describe(screen).contains("英语") && Screens.describe(screen).contains("通过测试 等级2"));
    }
}
