/*
 * Exercises NewWebActivity and WebActivity: the URL they load, the cookie set for it, back and
 * close handling, and the WebAppInterface bridge a page calls. Each test starts logged in through
 * logIn(). A test then builds the bridge as an inner instance of the opened activity and calls its
 * methods as a page would. It checks the screen, the Intents started, or the app's article and
 * channel modules.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.talverex.mooc.activity.ChannelDetailActivity;
import com.talverex.mooc.activity.MarketDetailActivity;
import com.talverex.mooc.activity.UserCenterActivity;
import com.talverex.mooc.activity.WebActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.module.ArticleCollectionModule;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.config.AppConfig;
import com.talverex.mooc.fragment.WebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final android.app.Application APP = RuntimeEnvironment.getApplication();
    /**
     * Most tests open this page on AppConfig.SERVER_URL, so its loaded URL and its cookie can be
     * checked against it.
     */
    private static final String ABOUT = AppConfig.SERVER_URL + "/d/mooc/ResourceUrl.html?dataId=20";

    @Before
    public void logIn() throws Exception {
        // @Before runs before every test, so each one starts logged in as 13800138000;
        // aLoggedOutPageGetsNoUser logs out itself after opening the page.
        assertEquals("ok", Screens.login("13800138000", "123456"));
    }

    private static NewWebActivity open(String url) throws Exception {
        // The page's address goes in the "web_url" extra; the activity Screens.open returns is
        // cast, so the bridge can be built on it.
        return (NewWebActivity) Screens.open(new Intent(APP, NewWebActivity.class).putExtra("web_url", url), 200);
    }

    @Test
    public void settingsAboutPageLoadsWithTheServersCookieAndItsBridgeReadsTheUser() throws Exception {
        NewWebActivity activity = open(ABOUT);
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertEquals(ABOUT, shadowOf(webView).getLastLoadedUrl());
        // The cookie is read for the page's own URL and must carry appType=1 by the time the
        // screen has loaded it.
        assertTrue(CookieManager.getInstance().getCookie(ABOUT).contains("appType=1"));

        // "activity.new WebAppInterface()" binds the bridge to this activity, so its calls act on
        // this screen.
        NewWebActivity.WebAppInterface page = activity.new WebAppInterface();
        assertEquals("13800138000", page.getUsername());
        // The bridge hands the page the same token the user module holds for the logged-in user.
        assertEquals(com.midero.usermodule.business.UserModule.getInstance().getTokenSync(), page.getToken());
        page.setTitle("关于");
        assertEquals("关于", ((TextView) activity.findViewById(R.id.content)).getText().toString());
        page.showToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageOutsideTheAppOpensInTheBrowser() throws Exception {
        // The query browserType=out makes the screen pass the URL to an outside browser with
        // ACTION_VIEW and finish, instead of loading the page.
        String url = AppConfig.SERVER_URL + "/web/video.html?browserType=out";
        NewWebActivity activity = open(url);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePageDecidesBackAndConfirmsClose() throws Exception {
        NewWebActivity activity = open(ABOUT);
        NewWebActivity.WebAppInterface page = activity.new WebAppInterface();
        // With back disabled, the back button is hidden and a back press leaves the screen open.
        page.setBackEnabled(false);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_back).getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Once a close confirmation is set, the close button shows an AlertDialog instead of
        // finishing; only its positive button finishes the screen. Screens.idle(0) after each step
        // runs the work posted to the main looper before the next check.
        page.setCloseConfirm(true, "离开", "答题还没交");
        Screens.idle(0);
        activity.findViewById(R.id.btn_close).performClick();
        Screens.idle(0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertTrue(activity.isFinishing());

        NewWebActivity other = open(ABOUT);
        // A second screen checks closePage, which finishes with RESULT_OK.
        other.new WebAppInterface().closePage();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
    }

    @Test
    public void thePageOpensTheAppsScreens() throws Exception {
        NewWebActivity activity = open(ABOUT);
        NewWebActivity.WebAppInterface page = activity.new WebAppInterface();
        page.startCourse("1001");
        // Each start call's Intent is taken off the shadow before the next call, so each check
        // reads its own Intent.
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1001", course.getStringExtra("_courseId"));
        page.startChannel("ch2", "学术频道");
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("ch2", channel.getStringExtra("id"));
        page.startUserCenter("13800138000");
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("13800138000", user.getStringExtra(UserCenterActivity.usernameExtra));
    }

    @Test
    public void thePageCollectsArticlesAndSubscribesChannels() throws Exception {
        NewWebActivity activity = open(ABOUT);
        NewWebActivity.WebAppInterface page = activity.new WebAppInterface();
        page.collectionArticle("a9");
        assertTrue(page.isCollectionArticle("a9"));
        // The module agrees with the bridge, so the bridge and the app keep collection state in
        // the same store.
        assertTrue(ArticleCollectionModule.getInstance().isCollected("a9"));
        page.unCollectionArticle("a9");
        assertFalse(page.isCollectionArticle("a9"));

        page.subscribeChannel("ch9");
        assertTrue(ChannelModule.getInstance().isSubscribed("ch9"));
        // The ids come back quoted, so the check looks for "\"ch9\"" with its quotes.
        assertTrue(page.getSubscribeChannelIds().contains("\"ch9\""));
        page.unSubscribeChannel("ch9");
        assertFalse(ChannelModule.getInstance().isSubscribed("ch9"));
    }

    @Test
    public void aLoggedOutPageGetsNoUser() throws Exception {
        NewWebActivity activity = open(ABOUT);
        // The logout comes after the screen is open, so the bridge built next must answer null for
        // both the user and the token.
        com.midero.usermodule.business.UserModule.getInstance().logout();
        NewWebActivity.WebAppInterface page = activity.new WebAppInterface();
        assertNull(page.getUsername());
        assertNull(page.getToken());
    }

    @Test
    public void theWebScreenShowsItsPageAndGoesBackInIt() throws Exception {
        String url = AppConfig.SERVER_URL + "/web/video.html";
        // WebActivity takes its address in the "URL" extra; setup() takes it through create, start
        // and resume, and its WebFragment's root view is the WebView.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(APP, WebActivity.class).putExtra("URL", url)).setup().get();
        WebFragment fragment = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_web);
        WebView webView = (WebView) fragment.getView();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        activity.onTitleChanged("视频");
        assertEquals("视频", activity.getSupportActionBar().getTitle().toString());

        // The shadow's canGoBack decides the outcome: with history, back stays on the screen;
        // without it, back finishes the activity.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
