/*
 * Exercises SettingsActivity. openSettings gives the shadow ConnectivityManager a connected Wi-Fi
 * network before opening the screen. tap clicks a view and then runs the main looper, so the
 * posted handlers have run before each assertion. Results are read from PreferenceUtil, the
 * application's broadcasts, the latest dialog and the started activities. Covered are the
 * switches, cache clearing, the update check and logout.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.midero.usermodule.business.UserModule;
import com.talverex.mooc.activity.MainActivity;
import com.talverex.mooc.activity.SettingsActivity;
import com.talverex.mooc.business.module.CacheClearModule;
import com.talverex.mooc.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;

import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private Activity openSettings() throws Exception {
        // The network is set before the screen opens, so anything the screen reads about
        // connectivity at creation sees a connected Wi-Fi network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return Screens.open(new Intent(app, SettingsActivity.class), 300);
    }

    /** A tap, then the main looper runs what it posted (button clicks, ButterKnife's re-enabling). */
    private static void tap(View view) throws InterruptedException {
        view.performClick();
        Screens.idle(0);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theSwitchesAreStoredAndNightModeRestartsTheHomeScreen() throws Exception {
        Activity screen = openSettings();
        // The Wi-Fi-only download switch starts checked, and one tap clears it.
        assertTrue(((CheckBox) screen.findViewById(R.id.checkBoxWifi)).isChecked());
        tap(screen.findViewById(R.id.checkBoxWifi));
        assertFalse(PreferenceUtil.isWifiOnlyDownload(app));
        boolean told = false;
        // Any broadcast with the settings-changed action sets told; the other broadcasts leave it
        // unchanged.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "com.talverex.mooc.connect_setting_changed".equals(sent.getAction());
        }
        assertTrue(told);

        tap(screen.findViewById(R.id.checkBox_notification));
        // Turning notifications off asks first; the positive button confirms. The post-notify
        // switch then becomes disabled, since it depends on notifications.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(PreferenceUtil.isNotificationEnabled(app));
        assertFalse(screen.findViewById(R.id.checkBox_post_notify).isEnabled());

        // Switching night mode on stores it and restarts MainActivity with
        // FLAG_ACTIVITY_CLEAR_TASK.
        tap(screen.findViewById(R.id.checkBox_day_night));
        assertTrue(PreferenceUtil.isNightMode(app));
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsItsSize() throws Exception {
        // 2048 bytes in the cache directory show as "2.0K", that is 2048 / 1024 = 2.0 with one
        // decimal.
        FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "image.cache"));
        out.write(new byte[2048]);
        out.close();
        final Activity screen = openSettings();
        waitFor("the size", () -> text(screen, R.id.text_cache_size).equals("2.0K"));
        tap(screen.findViewById(R.id.layout_clear_cache));
        // After clearing, the size reads "0B" and the cache directory holds no files.
        waitFor("the empty cache", () -> text(screen, R.id.text_cache_size).equals("0B"));
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void checkingForAnUpdateOffersTheNewerVersion() throws Exception {
        Activity screen = openSettings();
        tap(screen.findViewById(R.id.layout_version));
        // The update check answers asynchronously, so the test waits until the latest dialog is a
        // showing AlertDialog.
        waitFor("the offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复若干问题", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        // Accepting the offer starts an activity whose data URI ends with the APK path.
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().endsWith("/apk/mooc-1.1.apk"));
    }

    @Test
    public void loggingOutClearsTheModulesAndReopensHome() throws Exception {
        // A logged-in user and one collection entry, so the test can show that logout clears both.
        assertEquals("ok", Screens.login("13800138000", "123456"));
        CacheClearModule.getInstance().addCollection("100201", "1002");
        Activity screen = openSettings();
        tap(screen.findViewById(R.id.logout));
        // After the logout is confirmed, the user is logged out, the collection is forgotten,
        // MainActivity is started and the settings screen finishes.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(UserModule.getInstance().isLogin());
        assertFalse(CacheClearModule.getInstance().isCollected("100201"));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
