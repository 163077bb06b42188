/*
 * Checks that the app's config and the short-video categories are loaded from the server, and that
 * a config load with the server switched off fails with an error naming 503. The config test runs
 * with the server up. The failure test switches it off, and the @After hook switches it back on.
 */
package com.talverex.mooc;

import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.ShortVideoCategory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    /**
     * Runs after every test, even one that failed midway, because TestServer.SERVER is a static
     * object shared by all tests.
     */
    @After
    public void serverBackUp() {
        TestServer.SERVER.setAvailable(true);
    }

    @Test
    public void configAndCategoriesComeFromTheServer() {
        Config config = ConfigManager.loadConfig(RuntimeEnvironment.getApplication()).toBlocking().first();
        assertEquals(TestServer.SERVER.getBaseUrl() + "/h5/translate_rank.html", config.getTranslateRankUrl());
        // The loaded config is also written to the "config" shared preferences under the key
        // "config". The check only looks for the rank page's file name inside that stored text.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0)
                .getString("config", "").contains("translate_rank.html"));

        List<ShortVideoCategory> categories = VideoModule.getInstance().getShortVideoCategories().toBlocking().first();
        assertEquals(3, categories.size());
        assertEquals("演讲", categories.get(2).getName());
    }

    @Test
    public void aServerThatIsDownGivesAnError() {
        TestServer.SERVER.setAvailable(false);
        try {
            ConfigManager.loadConfig(RuntimeEnvironment.getApplication()).toBlocking().first();
            fail();
        } catch (RuntimeException expected) {
            // String.valueOf keeps the failure message printable if getMessage() is null. The
            // contains call would then throw instead.
            assertTrue(String.valueOf(expected.getMessage()), expected.getMessage().contains("503"));
        }
    }
}
