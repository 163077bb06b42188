/*
 * Drives the account screens of the user module end to end against the test server: login,
 * registration, password reset and change, third-party and token logins, profile and avatar edits.
 * The private helpers type into fields, read the latest toast and turn module callbacks into
 * strings held in an AtomicReference. Tests then poll `Screens.waitFor` until a screen finishes, a
 * toast appears or a callback fills its reference. `register` and `resetPassword` click through
 * the screens in the same order a person does: request a code, read it back from `TestServer`,
 * then submit.
 */
package com.talverex.mooc;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.net.obj.NetUserObject;
import com.midero.usermodule.ui.FindPasswordActivity;
import com.midero.usermodule.ui.LoginActivity;
import com.midero.usermodule.ui.RegisterActivity;
import com.midero.usermodule.ui.UpdatePasswordActivity;
import com.midero.usermodule.ui.UpdateUserInfoActivity;
import com.talverex.mooc.wxapi.WXEntryActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.talverex.mooc.Screens.login;
import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Counter behind the phone numbers that `register` and the orphaned-register test create. It
     * is incremented before formatting, so the first number is 13900000001; past 9999 the `%04d`
     * padding no longer keeps the number at eleven digits.
     */
    private static int users;

    /**
     * Sets the text directly on the `EditText` with that id; the cast fails if the view is of
     * another type.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean toastSays(String text) {
        // `String.valueOf` turns "no toast yet" into the string "null", so a missing toast reads
        // as a mismatch instead of throwing. The check is a substring match on the most recent
        // toast only.
        return String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text);
    }

    /**
     * Adapts a post callback to a polled value: success stores "ok" and failure stores the error
     * text. Tests treat a non-null reference as "answered".
     */
    private static UserModule.OnPostListener<Boolean> into(final AtomicReference<String> answer) {
        return new UserModule.OnPostListener<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                answer.set("ok");
            }

            @Override
            public void onFailure(String error) {
                answer.set(error);
            }
        };
    }

    /**
     * Unlike `into`, a failure is stored with a "failure " prefix and a cancel as "cancel". That
     * lets tests tell the three outcomes apart with `startsWith`.
     */
    private static UserModule.OnLoginListener<Boolean> loginInto(final AtomicReference<String> answer) {
        return new UserModule.OnLoginListener<Boolean>() {
            public void onCancel() {
                answer.set("cancel");
            }

            public void onFailure(String error) {
                answer.set("failure " + error);
            }

            public void onSuccess(Boolean ok) {
                answer.set("ok");
            }
        };
    }

    /** Registers a new phone number through the register screen, as a person does. */
    /** Resets the password through the forgotten-password screen, with the code the server sent. */
    private static void resetPassword(String username, String password) throws Exception {
        // The code is read back from the server only after the sent-code toast appears. Reading it
        // earlier could return no code, or the code for a previous request.
        FindPasswordActivity screen = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(screen, R.id.username, username);
        screen.findViewById(R.id.get_verify_code).performClick();
        waitFor("code sent", () -> toastSays("验证码已发送"));
        type(screen, R.id.verify_code, TestServer.SERVER.lastVerifyCode(username));
        type(screen, R.id.password, password);
        screen.findViewById(R.id.ok).performClick();
        // A finishing screen is the only sign of success that the test waits on; a refused reset
        // would leave it open until `waitFor` gives up.
        waitFor("reset", screen::isFinishing);
    }

    private static String register(String password) throws Exception {
        // The phone number is built from the counter, for example 13900000003 on the third call,
        // so each registration uses a name the server has not seen.
        String phone = "1390000" + String.format("%04d", ++users);
        Activity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(screen, R.id.username, phone);
        screen.findViewById(R.id.get_verify_code).performClick();
        waitFor("code sent", () -> toastSays("验证码已发送"));
        type(screen, R.id.password, password);
        type(screen, R.id.verify_code, TestServer.SERVER.lastVerifyCode(phone));
        screen.findViewById(R.id.register).performClick();
        // The registered user stays logged in afterwards; tests that need a clean state call
        // `logout` themselves.
        waitFor("registered", screen::isFinishing);
        return phone;
    }

    @Test
    public void loginChecksItsFieldsAndThePassword() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.login).performClick();
        // The empty-field check answers at once with a toast, so no wait is needed before this
        // assertion.
        assertTrue(toastSays("请输入正确的手机号码或邮箱"));

        type(screen, R.id.username, "13800138000");
        type(screen, R.id.password, "wrongpass");
        screen.findViewById(R.id.login).performClick();
        waitFor("refusal", () -> toastSays("用户名或密码错误"));
        // A refused password must leave the module logged out; this is checked before the correct
        // password is tried on the same screen.
        assertFalse(UserModule.getInstance().isLogin());

        type(screen, R.id.password, "123456");
        screen.findViewById(R.id.login).performClick();
        waitFor("login", screen::isFinishing);
        // The login screen reports success to its caller through `RESULT_OK` as well as by
        // finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(UserModule.getInstance().isLogin());
        assertEquals("慕课学员", UserModule.getInstance().getUser().getNickname());
    }

    @Test
    public void registerRefusesATakenNameAndABadCode() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(screen, R.id.username, "13800138000");
        screen.findViewById(R.id.get_verify_code).performClick();
        // The seeded account name is already taken, so asking for a code for it is refused before
        // any code is sent.
        waitFor("taken", () -> toastSays("用户名已存在"));

        type(screen, R.id.username, "13911110000");
        screen.findViewById(R.id.get_verify_code).performClick();
        waitFor("code sent", () -> toastSays("验证码已发送"));
        String code = TestServer.SERVER.lastVerifyCode("13911110000");
        type(screen, R.id.password, "abcdef");
        // Guarantees a wrong code whatever the server sent: if the real code is 000000 the test
        // types 111111, otherwise 000000.
        type(screen, R.id.verify_code, code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.register).performClick();
        waitFor("bad code", () -> toastSays("验证码错误"));

        type(screen, R.id.verify_code, code);
        screen.findViewById(R.id.register).performClick();
        waitFor("registered", screen::isFinishing);
        assertTrue(UserModule.getInstance().isLogin());
        // After a successful registration the screen goes on to the profile editor.
        assertEquals(UpdateUserInfoActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheRegisterScreenBeforeTheAnswersStillLogsTheNewUserIn() throws Exception {
        // The list is obtained before the register click so that a login broadcast sent early is
        // not missed; the test treats a non-empty list as the broadcast having arrived.
        List<String> logins = Screens.broadcasts("com.aigo.usermodule.login");
        String phone = "1390000" + String.format("%04d", ++users);
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        Activity screen = controller.get();
        type(screen, R.id.username, phone);
        screen.findViewById(R.id.get_verify_code).performClick();
        waitFor("code sent", () -> toastSays("验证码已发送"));
        type(screen, R.id.password, "abcdef");
        type(screen, R.id.verify_code, TestServer.SERVER.lastVerifyCode(phone));
        screen.findViewById(R.id.register).performClick();
        // The screen is torn down right after the click and before the server answers. The login
        // must still complete and announce itself without the activity.
        controller.pause().stop().destroy();
        waitFor("login", () -> !logins.isEmpty());
        assertTrue(UserModule.getInstance().isLogin());
        assertEquals(phone, UserModule.getInstance().getUser().getUsername());
    }

    @Test
    public void anEmailNameWithAPlusSignResetsItsPasswordAndLogsIn() throws Exception {
        String mail = "learner+mooc@example.com";
        // An email name containing a plus sign goes through the reset and login paths unchanged,
        // and is stored as typed.
        resetPassword(mail, "newpass1");
        assertEquals("ok", login(mail, "newpass1"));
        assertEquals(mail, UserModule.getInstance().getUser().getUsername());
    }

    @Test
    public void aForgottenPasswordIsResetWithAVerifyCode() throws Exception {
        String phone = register("abcdef");
        // Logging out first makes the later logins start from no session.
        UserModule.getInstance().logout();
        resetPassword(phone, "newpass1");

        // After the reset, the old password must be refused with the server's error code and the
        // new one accepted.
        assertTrue(login(phone, "abcdef").contains("USERNAME_OR_PASSWORD_ERROR"));
        assertEquals("ok", login(phone, "newpass1"));
    }

    @Test
    public void changingThePasswordNeedsTheOldOne() throws Exception {
        String phone = register("abcdef");
        UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(screen, R.id.old_pwd, "bad000");
        type(screen, R.id.new_pwd, "654321");
        screen.findViewById(R.id.ok).performClick();
        // A wrong old password leaves the screen open with a toast. The same screen is then reused
        // with the right old password, keeping the new one already typed.
        waitFor("old password wrong", () -> toastSays("原密码错误"));
        type(screen, R.id.old_pwd, "abcdef");
        screen.findViewById(R.id.ok).performClick();
        waitFor("changed", screen::isFinishing);

        UserModule.getInstance().logout();
        assertEquals("ok", login(phone, "654321"));
    }

    @Test
    public void thirdPartyLogins() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<String> qq = new AtomicReference<>();
        // Each third-party login gets a fresh bare activity as its host; in this test environment
        // both are expected to report a failure rather than a cancel.
        UserModule.getInstance().loginQQ(Robolectric.buildActivity(Activity.class).setup().get(),
                loginInto(qq));
        waitFor("qq", () -> qq.get() != null);
        assertTrue(qq.get(), qq.get().startsWith("failure"));
        // The shared reference is cleared so the next `waitFor` only passes on the second login's
        // own answer.
        qq.set(null);
        UserModule.getInstance().loginWeiBo(Robolectric.buildActivity(Activity.class).setup().get(),
                loginInto(qq));
        waitFor("weibo", () -> qq.get() != null);
        assertTrue(qq.get(), qq.get().startsWith("failure"));
        assertFalse(UserModule.getInstance().isLogin());

        // Without WeChat on the device the WeChat screen cancels the login.
        final List<String> broadcasts = Screens.broadcasts("com.aigo.usermodule.login_cancel");
        // The extra marks the entry screen as started for a login; without the external app it
        // should cancel, broadcast the cancel and finish.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(app, WXEntryActivity.class).putExtra("fromLogin", true)).setup().get();
        waitFor("cancel", () -> !broadcasts.isEmpty());
        assertTrue(wx.isFinishing());

        // A WeChat profile signs in through the server's register-by-OAuth, the same user each time.
        NetUserObject profile = new NetUserObject();
        profile.setNickname("微信用户");
        AtomicReference<String> answer = new AtomicReference<>();
        UserModule.OnLoginListener<Boolean> listener = loginInto(answer);
        // The profile carries only a nickname. The openid and unionid strings identify the
        // account, so a second call with the same pair must return the same user id.
        UserModule.getInstance().loginWeiXin(profile, "openid-test", "union-test", listener);
        waitFor("oauth", () -> answer.get() != null);
        assertEquals("ok", answer.get());
        long id = UserModule.getInstance().getUser().getId();
        assertEquals("微信用户", UserModule.getInstance().getUser().getNickname());
        answer.set(null);
        UserModule.getInstance().loginWeiXin(profile, "openid-test", "union-test", listener);
        waitFor("oauth again", () -> answer.get() != null);
        assertEquals(id, UserModule.getInstance().getUser().getId());

        // The next start signs the WeChat user in again and tells the app once.
        final List<String> logins = Screens.broadcasts("com.aigo.usermodule.login");
        AtomicReference<String> auto = new AtomicReference<>();
        UserModule.getInstance().autoLogin(into(auto));
        // Both the callback and the login broadcast must arrive. The extra idle then gives a
        // duplicate broadcast time to show up before the count is checked.
        waitFor("auto login", () -> auto.get() != null && !logins.isEmpty());
        Screens.idle(300);
        assertEquals("ok", auto.get());
        assertEquals(1, logins.size());
    }

    @Test
    public void userInfoAndAvatarAreSavedOnTheServer() throws Exception {
        // A fresh user is registered so that the nickname suffix, built from `users`, differs from
        // any earlier run in this JVM.
        register("abcdef");
        Context app = RuntimeEnvironment.getApplication();
        final List<String> broadcasts = Screens.broadcasts("com.aigo.usermodule.user_info_update");
        // Storage permission is granted before the screen starts, so the avatar chooser can go
        // straight to its pickers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateUserInfoActivity screen = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
        type(screen, R.id.et_1_user_info_nickname, "新名字" + users);
        screen.findViewById(R.id.rb_1_user_info_woman).performClick();

        // The avatar: picked from the gallery, cropped with uCrop, uploaded to the server.
        screen.findViewById(R.id.iv_1_user_info_head).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the chooser dialog leads to the gallery (`ACTION_PICK`); row 0, used in the
        // next test, leads to the camera.
        choices.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picture = new File(app.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8x8 PNG is written so the upload has actual bytes, whose length is compared
            // with the uploaded copy at the end.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery result hands back a file URI of the picture; the screen answers by starting
        // the crop activity.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop result carries an empty intent; the progress-dialog wait below marks the end of
        // the upload it triggers.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The upload's progress dialog closes when the upload is done.
        waitFor("upload", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.btn_1_save).performClick();
        waitFor("saved", screen::isFinishing);

        assertEquals("新名字" + users, UserModule.getInstance().getUser().getNickname());
        // After a click on the radio button with the `woman` id, sex is stored as 0.
        assertEquals(0, UserModule.getInstance().getUser().getSex());
        String avatar = UserModule.getInstance().getUser().getAvatarUrl();
        // The avatar must now be served from the test server's upload path. Downloading it must
        // give back as many bytes as the picked file had.
        assertTrue(avatar, avatar.startsWith(TestServer.SERVER.getBaseUrl() + "/upload/"));
        try (InputStream in = new URL(avatar).openStream()) {
            assertEquals(picture.length(), in.readAllBytes().length);
        }
        // Saving must also have sent the user-info-update broadcast.
        assertFalse(broadcasts.isEmpty());
    }

    @Test
    public void takingAnAvatarPhotoHandsTheCameraAContentUriOfTheTempFile() throws Exception {
        assertEquals("ok", login("13800138000", "123456"));
        // Mounted external storage plus camera permission let the camera path run without any
        // permission request.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UpdateUserInfoActivity screen = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
        screen.findViewById(R.id.iv_1_user_info_head).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera receives a `content` URI rather than a file URI for its output.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // the app's provider resolves the URI to the temp file that the crop reads
        File temp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Querying the URI through the content resolver shows that the provider reports this temp
        // file's display name and size.
        try (Cursor file = screen.getContentResolver().query(output, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("temp_photo.jpg", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        // Cameras that write to `EXTRA_OUTPUT` may return no data, so a null result intent must
        // still lead to the crop. The crop's input is the temp file as a file URI.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(temp), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void tokenAutoLoginAndLogout() throws Exception {
        assertEquals("ok", login("13800138000", "123456"));
        String token = UserModule.getInstance().getTokenSync();
        assertTrue(token != null && !token.isEmpty());
        AtomicReference<String> received = new AtomicReference<>();
        // The token is expected synchronously: `received` is asserted right after the call without
        // waiting.
        UserModule.getInstance().getToken(new UserModule.OnReceiveTokenListener() {
            public void onReceive(String t, String loginMode) {
                received.set(t);
            }

            public void onError(String e) {
                received.set("error " + e);
            }
        });
        assertEquals(token, received.get());
        AtomicReference<String> auto = new AtomicReference<>();
        UserModule.getInstance().autoLogin(into(auto));
        waitFor("auto login", () -> auto.get() != null);
        assertEquals("ok", auto.get());

        // Logout clears both the session and the stored token.
        UserModule.getInstance().logout();
        assertFalse(UserModule.getInstance().isLogin());
        assertEquals(null, UserModule.getInstance().getTokenSync());
        AtomicReference<String> again = new AtomicReference<>();
        // With no stored login, `autoLogin` fails at once with "FAIL_NET_NEVER_LOGIN", so no wait
        // precedes the assertion.
        UserModule.getInstance().autoLogin(into(again));
        assertEquals("FAIL_NET_NEVER_LOGIN", again.get());
    }
}
