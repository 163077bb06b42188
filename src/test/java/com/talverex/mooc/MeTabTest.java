/*
 * Tests the fourth tab of MainActivity, the user's own page. A logged-in account's level,
 * nickname, sign and team are shown, and a new sign entered in the dialog is shown and kept when
 * the screen is opened again. Logged out, the nickname is empty and tapping the user area opens
 * the pending login. A scan started from the toolbar and answered with a decoded code leads to a
 * success toast.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.midero.usermodule.business.UserModule;
import com.talverex.mooc.activity.MainActivity;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.activity.PendingLoginActivity;
import com.talverex.mooc.activity.QRCodeScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new MainActivity on tab index 3, so a second call reads the profile
     * afresh instead of reusing the first screen.
     */
    private Activity openMeTab() throws Exception {
        return Screens.open(new Intent(app, MainActivity.class).putExtra("index", 3), 300);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabShowsTheProfileAndSavesANewSign() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        final Activity screen = openMeTab();
        waitFor("the profile", () -> text(screen, R.id.text_lv).equals("Lv2"));
        assertEquals("慕课学员", text(screen, R.id.text_nickname));
        assertEquals("一起学习，一起翻译", text(screen, R.id.text_sign));
        assertTrue(text(screen, R.id.text_translate_team).startsWith("【机器学习】字幕组"));

        screen.findViewById(R.id.layout_sign).performClick();
        // Idling lets the dialog show so ShadowDialog can return it.
        Screens.idle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("每天一段字幕");
        // The six characters typed give a count of 12 out of 24, so each of them counts as two.
        assertEquals("12/24", ((TextView) dialog.findViewById(R.id.text_count)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        waitFor("the new sign", () -> text(screen, R.id.text_sign).equals("每天一段字幕"));
        // A second screen proves the sign was stored, not only put into the first screen's view.
        Activity again = openMeTab();
        waitFor("the stored sign", () -> text(again, R.id.text_sign).equals("每天一段字幕"));
        // Puts the original sign back on the server, waiting for the update, so other tests
        // reading this profile see the expected text.
        AccountManager.getInstance().updateSign("一起学习，一起翻译").toBlocking().single();
    }

    @Test
    public void loggedOutTheMeTabOffersTheLogin() throws Exception {
        // Logging out first makes the test independent of any login left by an earlier test.
        UserModule.getInstance().logout();
        Activity screen = openMeTab();
        assertEquals("", text(screen, R.id.text_nickname));
        screen.findViewById(R.id.layout_user_info).performClick();
        Screens.idle(0);
        assertEquals(PendingLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScannedCodeIsSubmitted() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // The camera permission is granted up front for the scan action.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity home = openMeTab();
        ((android.support.v7.widget.Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_scan, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(QRCodeScanActivity.class.getName(), started.intent.getComponent().getClassName());

        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class, started.intent).setup().get();
        // The decoded result is handed straight to the scanner's callback, so no camera frames are
        // needed.
        scanner.barcodeResult(new BarcodeResult(new Result("login:8f3a", null, null, BarcodeFormat.QR_CODE), null));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner's own result intent is passed back to the home screen as the answer to the
        // request it made.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        waitFor("the answer", () -> "扫描成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
